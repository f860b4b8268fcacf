/*
 * Drives the app from the More tab's fans screen into a topic label. It checks that the topic
 * screen lists the users who share that topic, ten at a time, and that following from a row makes
 * the pair mutual. It also checks that tapping a user's row opens that user's profile. Test data
 * goes to the backend through MoreTab helpers, and the driver clicks views by id name and reads
 * back both screen text and the backend store.
 */
package com.mm.more.mine.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.mm.ggmm.GgmmInfoActivity;
import com.mm.more.MoreTab;
import com.mm.testing.AppDriver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopicSameJobsTest {

	/**
	 * Resource id names of the topic screen's list and of the name text inside each row, used to
	 * read rows back.
	 */
	static final String LIST = "more_fragment_mine_lable_same_lv", NAME = "gift_my_fans_fragment_item_name";

	@Test
	public void aTopicLabelListsItsUsersPageByPageWhoAreFollowedAndOpened() throws Exception {
		// eleven users share the topic 旅行; 10002 is also a fan of 10001
		JSONObject data = new JSONObject().put("users", MoreTab.users(10002, 10012, "旅友", "旅行"))
				.put("follows", new JSONArray().put(new JSONObject().put("uid1", "10002").put("uid2", "10001").put("tm", "2025-01-01 10:00:00")));
		AppDriver app = MoreTab.open(data);
		app.click("more_fragment_fans_layout");
		app.click("lable1");
		assertEquals(TopicSameActivity.class, app.current().getClass());
		assertEquals("旅行", app.text("actionbar_title"));

		List<String> names = MoreTab.texts(app, LIST, NAME);
		// The first page holds ten of the eleven users, starting with 10002.
		assertEquals(10, names.size());
		assertEquals("旅友10002", names.get(0));
		// Position 11 comes after the header at 0 and the ten users at 1 to 10, so tapping it
		// loads the next page, bringing in 10012.
		app.row(LIST, 11);
		names = MoreTab.texts(app, LIST, NAME);
		assertEquals(11, names.size());
		assertEquals("旅友10012", names.get(10));

		// follow the fan back from the row
		MoreTab.rows(app, LIST).get(0).findViewById(app.id("gift_my_fans_fragment_item_focus_layout")).performClick();
		app.settle();
		// The follow is checked in the backend store, not only on screen: 10001 now follows 10002.
		assertTrue(MoreTab.linked("follows", "10001", "10002"));
		assertEquals("相互关注", ((TextView) MoreTab.rows(app, LIST).get(0).findViewById(app.id("gift_my_fans_fragment_item_focus_each_layout"))).getText().toString());

		// the header row opens nothing; a user's row opens the profile
		app.row(LIST, 0);
		assertEquals(TopicSameActivity.class, app.current().getClass());
		app.row(LIST, 1);
		assertEquals(GgmmInfoActivity.class, app.current().getClass());
		// Row 1 is the first user, 10002, whose id reaches the profile as the userId extra.
		assertEquals("10002", app.current().getIntent().getStringExtra("userId"));
	}
}
