/*
 * Robolectric tests of another user's profile opened from the signed-in user's fans list. They
 * cover the displayed fields and labels, opening a topic, following and unfollowing from the
 * action-bar menu, server refusals, and sending a gift after another profile was opened and
 * closed. Fixture data comes from a JSON file loaded into the stub backend, and follows reads the
 * backend's follows table to check the server side of each action. The static helpers here are
 * also used by LableSameJobsTest.
 */
package com.mm.ggmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.mm.more.mine.TagView;
import com.mm.more.mine.detail.TopicSameActivity;
import com.mm.testing.AppDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import stub.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

	/** 小明 (10001, beans 60) signed in; 小红 (10002) follows him, 小芳 (10003) follows her. */
	static JSONObject data() throws Exception {
		// The path is relative to the working directory, so the tests must run from the module
		// root.
		return new JSONObject(Files.readString(Paths.get("src/test/resources/ggmm-gift.json")));
	}

	static AppDriver signedIn() throws Exception {
		AppDriver.backend(data());
		AppDriver app = new AppDriver();
		app.launchSignedIn("10001", 0, "小明");
		return app;
	}

	/** More tab → fans → 小红's row. */
	static void openProfile(AppDriver app) throws Exception {
		app.click("tab_rb_4");
		app.click("more_fragment_fans_layout");
		// Row 1 is 小红, the first fan below the list's header.
		app.row("more_fragment_fans_lv", 1);
	}

	static boolean follows(Backend b, String uid1, String uid2) {
		// Direction matters: a row counts only with uid1 as the follower and uid2 as the followed
		// user.
		for (JSONObject f : b.store.table("follows"))
			if (f.optString("uid1").equals(uid1) && f.optString("uid2").equals(uid2)) return true;
		return false;
	}

	@Test
	public void profileShowsTheUserAndATopicOpensUsersOfThatTopic() throws Exception {
		AppDriver app = signedIn();
		openProfile(app);
		assertEquals("小红", app.text("more_fragment_mine_viewpage_info_view_name"));
		assertEquals("北京市 北京市", app.text("more_fragment_mine_viewpage_info_view_area"));
		// Per the fixture, 小红 follows one user and has one fan.
		assertEquals("关注1 粉丝1", app.text("more_fragment_mine_viewpage_info_view_focus_fans"));
		app.find("more_fragment_mine_viewpage_info_view_star_iv");
		TagView tags = (TagView) app.find("more_fragment_mine_viewpage_lable_view_tagview");
		assertEquals(2, tags.getChildCount());
		// The second of the two tags must read 温柔.
		assertEquals("温柔", ((TextView) tags.getChildAt(1).findViewById(app.id("more_fragment_mine_lable_view_txt"))).getText().toString());
		assertEquals("单身", app.text("more_fragment_mine_detail_love_status"));
		assertEquals("本科", app.text("more_fragment_mine_detail_education_status"));
		assertEquals("读书", app.text("lable2"));

		// Tapping a topic opens TopicSameActivity with the topic as its title.
		app.click("lable2");
		assertTrue(app.current() instanceof TopicSameActivity);
		assertEquals("读书", app.text("actionbar_title"));
	}

	@Test
	public void profileTheServerNoLongerHasToastsAndOffersNoFollow() throws Exception {
		AppDriver app = signedIn();
		app.click("tab_rb_4");
		app.click("more_fragment_fans_layout");
		// 10002 is removed after the fans list has loaded but before the tap, so the row still
		// exists while the server lookup fails.
		AppDriver.backend.store.users.remove("10002");
		app.row("more_fragment_fans_lv", 1);
		assertEquals("用户不存在", app.toast());
		assertEquals("小红", app.text("more_fragment_mine_viewpage_info_view_name"));
		// The screen stays open with the name taken from the list, but the more button is hidden,
		// so no follow can be attempted.
		assertEquals(View.GONE, app.current().findViewById(app.id("ggmm_info_actionbar_more_btn")).getVisibility());
	}

	@Test
	public void followAndUnfollowFromTheMoreMenu() throws Exception {
		AppDriver app = signedIn();
		openProfile(app);
		app.click("ggmm_info_actionbar_more_btn");
		assertEquals("加关注", app.text("ggmm_info_more_popup_focus"));
		app.click("ggmm_info_more_popup_focus");
		assertEquals("关注成功", app.toast());
		assertTrue(follows(AppDriver.backend, "10001", "10002"));

		app.click("ggmm_info_actionbar_more_btn");
		// The menu label flips with the follow state after each successful request.
		assertEquals("取消关注", app.text("ggmm_info_more_popup_focus"));
		app.click("ggmm_info_more_popup_focus");
		assertEquals("取消关注成功", app.toast());
		assertFalse(follows(AppDriver.backend, "10001", "10002"));

		// refused by the server: the toast says why and the menu still offers to follow
		AppDriver.backend.store.users.remove("10002");
		app.click("ggmm_info_actionbar_more_btn");
		app.click("ggmm_info_more_popup_focus");
		assertEquals("用户不存在", app.toast());
		app.click("ggmm_info_actionbar_more_btn");
		assertEquals("加关注", app.text("ggmm_info_more_popup_focus"));
	}

	@Test
	public void aGiftFromAProfileOpenedAgainAfterAnotherGoesToItsOwnUser() throws Exception {
		AppDriver app = signedIn();
		openProfile(app);
		// lable1 opens the list of users sharing that label, where index 2 is 小芳's profile.
		app.click("lable1");
		app.row("more_fragment_mine_lable_same_lv", 2);
		assertEquals("小芳", app.text("more_fragment_mine_viewpage_info_view_name"));
		app.back();
		// Two backs close 小芳's profile and the label list, returning to 小红's profile.
		app.back();
		app.click("ggmm_info_rb_gift");
		app.click("ggmm_info_gift_fragment_tv");
		app.row("gift_ggmm_send_fragment_gv", 1);
		app.click("gift_ggmm_single_gift_1_send");
		app.dialogButton(android.app.AlertDialog.BUTTON_POSITIVE);
		List<JSONObject> sent = AppDriver.backend.store.table("giftsSent");
		// The newest giftsSent row must name 10002, so the gift goes to the profile it was sent
		// from and not to the one opened most recently.
		assertEquals("10002", sent.get(sent.size() - 1).getString("uid2"));
	}
}
