/*
 * Checks the More tab for user 10001: name and id, bean balance, and the record, follow and fan
 * counts drawn from the backend tables. It also checks that each row opens its screen and how
 * often the counts are fetched. A second test has the counts refused, then restores the user
 * without a token, so the tab signs in again before counting.
 */
package com.mm.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.mm.testing.AppDriver;
import com.mm.utils.SharedState;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class MoreTabTest {

	/**
	 * 10001 follows 10002, and 10002 and 10003 follow 10001, so focus is 1 and fans 2; the one
	 * video record gives a record count of 1.
	 */
	static final String DATA = "{users:[{uid:'10001',nick:'小明',sex:0,bean:5000},{uid:'10002',nick:'小红'},{uid:'10003',nick:'小刚'},{uid:'10004',nick:'小丽'}],"
			+ "follows:[{uid1:'10001',uid2:'10002'},{uid1:'10002',uid2:'10001'},{uid1:'10003',uid2:'10001'}],"
			+ "videoRecords:[{uid1:'10002',uid2:'10001',tm:'2026-12-01 10:00:00'}]}";

	/**
	 * The tab's fragment is found by tag 3 in the current activity's fragment manager.
	 */
	static MoreFragment more(AppDriver app) {
		return (MoreFragment) ((android.support.v4.app.FragmentActivity) app.current()).getSupportFragmentManager().findFragmentByTag("3");
	}

	@Test
	public void moreTabShowsTheUserAndCountsAndEachRowOpensItsScreen() throws Exception {
		Backend backend = AppDriver.backend(new JSONObject(DATA));
		AppDriver app = new AppDriver();
		app.launchSignedIn("10001", 0, "小明");
		app.click("tab_rb_4");
		assertEquals("小明(10001)", app.text("more_fragment_mine_title"));
		assertEquals("5000", app.text("more_fragment_account_num"));
		assertEquals("1", app.text("more_fragment_record_num"));
		assertEquals("1", app.text("more_fragment_focus_num"));
		assertEquals("2", app.text("more_fragment_fans_num"));

		// Each pair maps a part of a layout id to the activity it opens, under com.mm.more.
		String[][] rows = {{"mine", "mine.MineActivity"}, {"account", "account.AccountActivity"}, {"fans", "fans.FansActivity"},
				{"focus", "focus.FocusActivity"}, {"record", "record.RecordActivity"}, {"starfriend", "star_friend.StarFriendActivity"},
				{"advice", "setting.AdviceActivity"}, {"setting", "setting.SettingActivity"}};
		for (String[] row : rows) {
			app.click("more_fragment_" + row[0] + "_layout");
			assertEquals("com.mm.more." + row[1], app.current().getClass().getName());
			app.back();
		}

		// counts are asked at most once a minute: a new fan shows only once the last answer is a minute old
		backend.store.table("follows").add(new JSONObject("{uid1:'10004',uid2:'10001'}"));
		// Leaving and re-opening the tab shows it again; within a minute of the last answer the
		// fan count stays 2, though 10004 now follows.
		app.click("tab_rb_2");
		app.click("tab_rb_4");
		assertEquals("2", app.text("more_fragment_fans_num"));
		// A long-past last request time lets the next showing fetch again, which gives 3.
		more(app).lastRequestTime = "2026/01/01 00:00:00";
		app.click("tab_rb_2");
		app.click("tab_rb_4");
		assertEquals("3", app.text("more_fragment_fans_num"));
	}

	@Test
	public void refusedCountsAreAskedAgainAndAMissingTokenSignsInAgain() throws Exception {
		Backend backend = AppDriver.backend(new JSONObject(DATA));
		AppDriver app = new AppDriver();
		app.launchSignedIn("10001", 0, "小明");
		// With 10001 gone from the store, the counts request is refused and the fan count stays 0.
		JSONObject me = backend.store.users.remove("10001");
		app.click("tab_rb_4");
		assertEquals("用户不存在", app.toast());
		assertEquals("0", app.text("more_fragment_fans_num"));

		backend.store.users.put("10001", me);
		SharedState.userModel.setSd(null); // as after a sign-in whose login2 answer never came
		app.click("tab_rb_2");
		app.click("tab_rb_4");
		assertEquals("2", app.text("more_fragment_fans_num"));
		assertNotNull(SharedState.userModel.getToken());
		// The new token is the sd the backend keeps for 10001, so the tab signed in again before
		// counting.
		assertEquals(me.getString("sd"), SharedState.userModel.getToken());
	}
}
