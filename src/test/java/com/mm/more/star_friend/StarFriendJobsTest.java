/*
 * Checks the star-friend list from the More tab: its count of eleven, paging ten at a time from
 * the highest uid down, the end-of-list toast, and that a row opens the user's profile.
 */
package com.mm.more.star_friend;

import static org.junit.Assert.assertEquals;

import com.mm.ggmm.GgmmInfoActivity;
import com.mm.more.MoreTab;
import com.mm.testing.AppDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StarFriendJobsTest {

	static final String LIST = "more_fragment_star_lv", NAME = "more_fragment_focus_item_name";

	@Test
	public void starFriendsComePageByPageAndOpenTheirProfile() throws Exception {
		// Eleven users, 10002 to 10012, linked as star friends.
		JSONObject data = new JSONObject().put("users", MoreTab.users(10002, 10012, "明星", "电影"))
				.put("starFriends", MoreTab.links(10002, 10012, false));
		AppDriver app = MoreTab.open(data);
		assertEquals("11", app.text("more_fragment_starfriend_num"));
		app.click("more_fragment_starfriend_layout");

		List<String> names = MoreTab.texts(app, LIST, NAME);
		assertEquals(10, names.size());
		// The first page starts from 10012 and runs downward.
		assertEquals("明星10012", names.get(0));
		// Position 11, after the header and ten rows, loads the rest.
		app.row(LIST, 11);
		names = MoreTab.texts(app, LIST, NAME);
		assertEquals(11, names.size());
		assertEquals("明星10002", names.get(10));
		// With all eleven shown, position 12 reports that everything is loaded.
		app.row(LIST, 12);
		assertEquals("已经全部加载完毕", app.toast());

		// Position 11 is now the eleventh user, 10002.
		app.row(LIST, 11);
		assertEquals(GgmmInfoActivity.class, app.current().getClass());
		assertEquals("10002", app.current().getIntent().getStringExtra("userId"));
	}
}
