/*
 * Checks the likes screen. Users who liked 10001 are listed from 10003 down to 10002, and the
 * follow button on a row records a follow in the backend and shows the mutual mark. A row tap
 * opens the liker's profile.
 */
package com.mm.more.zan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.mm.ggmm.GgmmInfoActivity;
import com.mm.more.MoreTab;
import com.mm.testing.AppDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ZanJobsTest {

	static final String LIST = "more_fragment_zan_lv";

	@Test
	public void likersAreListedFollowedFromTheirRowAndOpenTheirProfile() throws Exception {
		JSONObject data = new JSONObject().put("users", MoreTab.users(10002, 10003, "点赞", "旅行"))
				.put("zans", MoreTab.links(10002, 10003, true));
		AppDriver app = MoreTab.open(data);
		// the More tab hides its likes row, so the screen is opened as that row would open it
		app.start(new Intent(app.current(), ZanActivity.class));
		// Lets the started screen load its list before rows are read.
		app.settle();

		assertEquals(Arrays.asList("点赞10003", "点赞10002"), MoreTab.texts(app, LIST, "more_fragment_focus_item_name"));
		// Following 10003 from the first row stores the follow 10001→10003 and makes the mutual
		// marker visible.
		MoreTab.rows(app, LIST).get(0).findViewById(app.id("more_fragment_focus_item_focus_layout")).performClick();
		app.settle();
		assertTrue(MoreTab.linked("follows", "10001", "10003"));
		assertEquals(View.VISIBLE, MoreTab.rows(app, LIST).get(0).findViewById(app.id("more_fragment_focus_item_focus_each_layout")).getVisibility());

		// Position 2 opens the second liker, 10002, so the likers start at position 1.
		app.row(LIST, 2);
		assertEquals(GgmmInfoActivity.class, app.current().getClass());
		assertEquals("10002", app.current().getIntent().getStringExtra("userId"));
	}
}
