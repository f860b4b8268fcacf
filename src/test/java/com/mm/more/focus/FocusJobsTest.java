/*
 * Robolectric test for the list of users that 10001 follows. It loads ten rows per page, newest
 * first, shows mutual and one-way follows with different labels, and lets a row unfollow and
 * follow again. A footer row loads the next page, and clicking a row opens that user's profile.
 */
package com.mm.more.focus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.mm.ggmm.GgmmInfoActivity;
import com.mm.more.MoreTab;
import com.mm.testing.AppDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FocusJobsTest {

	static final String LIST = "more_fragment_focus_lv";

	@Test
	public void followedUsersComePageByPageAreUnfollowedFromTheirRowAndOpenTheirProfile() throws Exception {
		// 10001 follows eleven users; the newest (10012) follows back
		JSONObject data = new JSONObject().put("users", MoreTab.users(10002, 10012, "关注", "音乐,旅行"))
				.put("follows", MoreTab.links(10002, 10012, false).put(new JSONObject().put("uid1", "10012").put("uid2", "10001").put("tm", "2025-01-02 10:00:00")));
		AppDriver app = MoreTab.open(data);
		app.click("more_fragment_focus_layout");

		List<View> rows = MoreTab.rows(app, LIST);
		assertEquals(10, rows.size());
		assertEquals("相互关注", ((TextView) rows.get(0).findViewById(app.id("more_fragment_focus_item_focus_each_layout"))).getText().toString());
		// The label view shows different text for a mutual follow and a one-way follow.
		assertEquals("已关注", ((TextView) rows.get(1).findViewById(app.id("more_fragment_focus_item_focus_each_layout"))).getText().toString());

		// unfollow from the row, then follow again
		rows.get(1).findViewById(app.id("more_fragment_focus_item_focus_layout")).performClick();
		app.settle();
		assertFalse(MoreTab.linked("follows", "10001", "10011"));
		// After unfollowing, the same row swaps its label for the add button, and a second click
		// restores the follow in the store.
		assertEquals(View.VISIBLE, MoreTab.rows(app, LIST).get(1).findViewById(app.id("more_fragment_focus_item_focus_add_layout")).getVisibility());
		MoreTab.rows(app, LIST).get(1).findViewById(app.id("more_fragment_focus_item_focus_layout")).performClick();
		app.settle();
		assertTrue(MoreTab.linked("follows", "10001", "10011"));

		// the footer row loads the next page, its rows with their topics
		app.row(LIST, 11);
		assertEquals(11, MoreTab.rows(app, LIST).size());
		// The first topic in each seeded user's list, "音乐,旅行", fills lable1.
		assertEquals("音乐", ((TextView) MoreTab.rows(app, LIST).get(10).findViewById(app.id("lable1"))).getText().toString());

		// Row 1 opens the newest followed user, 10012.
		app.row(LIST, 1);
		assertEquals(GgmmInfoActivity.class, app.current().getClass());
		assertEquals("10012", app.current().getIntent().getStringExtra("userId"));
	}
}
