/*
 * Checks the call-record screen opened from the More tab. It covers the count, the row order, the
 * labels each row shows, where a row tap leads, and the empty screen shown when there are no
 * records. Each record names two users, and the row shows the one who is not 10001, whether 10001
 * placed the call or received it.
 */
package com.mm.more.record;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.mm.ggmm.GgmmInfoActivity;
import com.mm.more.MoreTab;
import com.mm.testing.AppDriver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest {

	static final String LIST = "more_fragment_record_lv";

	@Test
	public void callRecordsShowTheOtherUserNewestFirstAndOpenTheirProfile() throws Exception {
		// 10001 called 10002, later 10003 called 10001
		JSONObject data = new JSONObject().put("users", MoreTab.users(10002, 10003, "好友", "音乐,旅行"))
				.put("videoRecords", new JSONArray()
						.put(new JSONObject().put("uid1", "10001").put("uid2", "10002").put("tm", "2025-02-01 20:00:00"))
						.put(new JSONObject().put("uid1", "10003").put("uid2", "10001").put("tm", "2025-02-02 21:00:00")));
		AppDriver app = MoreTab.open(data);
		// The More tab counts both records.
		assertEquals("2", app.text("more_fragment_record_num"));
		app.click("more_fragment_record_layout");

		// Newest first: the 2025-02-02 call from 10003 comes before the earlier call to 10002.
		assertEquals(Arrays.asList("好友10003", "好友10002"), MoreTab.texts(app, LIST, "more_fragment_record_item_name"));
		assertEquals(Arrays.asList("2025-02-02 21:00:00", "2025-02-01 20:00:00"), MoreTab.texts(app, LIST, "more_fragment_record_item_time"));
		// the labels are the other user's topics
		View row = MoreTab.rows(app, LIST).get(0);
		assertEquals("音乐", ((TextView) row.findViewById(app.id("lable1"))).getText().toString());
		assertEquals("旅行", ((TextView) row.findViewById(app.id("lable2"))).getText().toString());

		// Position 2 opens 10002, the second record, so the records start at position 1.
		app.row(LIST, 2);
		assertEquals(GgmmInfoActivity.class, app.current().getClass());
		assertEquals("10002", app.current().getIntent().getStringExtra("userId"));
	}

	@Test
	public void withNoCallsTheListSaysSo() throws Exception {
		// No videoRecords are given, so the record list has nothing to show.
		AppDriver app = MoreTab.open(new JSONObject().put("users", MoreTab.users(0, -1, "", "")));
		app.click("more_fragment_record_layout");
		// With no records, the no-data view is visible and the list itself is gone.
		assertEquals(View.VISIBLE, app.find("more_fragment_record_no_data").getVisibility());
		assertEquals(View.GONE, app.current().findViewById(app.id(LIST)).getVisibility());
	}
}
