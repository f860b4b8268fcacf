/*
 * Exercises the edit-profile screen, reached from the More tab's settings, for 小明 (10001, sex 0,
 * region 广东 深圳, no head image). It checks the default male head on three screens and that nick,
 * region, head and background are saved to the backend. It also checks that sex can change once,
 * restarting the app through StartActivity, and that a second change is refused. Each test builds
 * a fresh backend through openEditInfo and reads the saved user back with me().
 */
package com.mm.more.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.mm.main.MainActivity;
import com.mm.more.MoreTab;
import com.mm.testing.AppDriver;
import com.mm.welcome.StartActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditInfoJobsTest {

	/**
	 * A drawable from the app's own resources, used as the picked image for head and background
	 * uploads.
	 */
	static final File PHOTO = new File("src/main/res/drawable/head_default_male.png");

	/**
	 * Opens the More tab with a single user, 10001, then goes to settings and on to edit profile.
	 */
	static AppDriver openEditInfo() throws Exception {
		AppDriver app = MoreTab.open(new JSONObject().put("users", new JSONArray()
				.put(new JSONObject().put("uid", "10001").put("nick", "小明").put("sex", 0).put("pro", "广东").put("city", "深圳"))));
		app.click("more_fragment_setting_layout");
		app.click("more_fragment_setting_edit_layout");
		return app;
	}

	/**
	 * The saved record of 10001 in the backend store.
	 */
	static JSONObject me() {
		return AppDriver.backend.store.users.get("10001");
	}

	/**
	 * Returns the resource id the ImageView's drawable was created from, read through the
	 * Robolectric shadow, which tells a default head from any other image.
	 */
	static int head(AppDriver app, String id) {
		return org.robolectric.Shadows.shadowOf(((android.widget.ImageView) app.find(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void aManWithoutAHeadImageSeesTheMaleDefaultHead() throws Exception {
		AppDriver app = openEditInfo();
		assertEquals(com.mianmian.R.drawable.head_default_male, head(app, "more_fragment_mine_edit_info_head_iv"));
		app.back();
		// Two backs return from edit profile and settings to the More tab, whose header must show
		// the same default head.
		app.back();
		assertEquals(com.mianmian.R.drawable.head_default_male, head(app, "more_fragment_mine_head"));
		app.click("more_fragment_mine_layout");
		assertEquals(com.mianmian.R.drawable.head_default_male, head(app, "more_fragment_mine_viewpage_info_view_head"));
	}

	@Test
	public void nickRegionHeadAndBackgroundAreSaved() throws Exception {
		AppDriver app = openEditInfo();
		assertEquals("广东 深圳", app.text("more_fragment_mine_edit_info_position"));

		app.click("more_fragment_mine_edit_info_name_layout");
		app.type("more_fragment_mine_edit_info_name_change_et", "大明");
		// actionbar_cancel is the button that saves the nick here: both the screen and the backend
		// show 大明 afterwards.
		app.click("actionbar_cancel");
		assertEquals("大明", app.text("more_fragment_mine_edit_info_name"));
		assertEquals("大明", me().getString("nick"));
		// an empty nick is refused by the server, and the old one stays
		app.click("more_fragment_mine_edit_info_name_layout");
		app.type("more_fragment_mine_edit_info_name_change_et", "");
		app.click("actionbar_cancel");
		// The empty nick is refused with a toast, and 大明 stays on screen.
		assertEquals("昵称不能为空", app.toast());
		assertEquals("大明", app.text("more_fragment_mine_edit_info_name"));

		// province, then city
		app.click("more_fragment_mine_edit_info_position_layout");
		// Position 0 of the first list picks 北京, then position 2 of the city list picks 朝阳区.
		app.row("more_fragment_mine_edit_info_position_select_lv", 0);
		app.row("more_fragment_mine_edit_info_position_select_lv", 2);
		assertEquals("北京 朝阳区", app.text("more_fragment_mine_edit_info_position"));
		assertEquals("朝阳区", me().getString("city"));
		// a province that is a single city of its own name is chosen with one tap
		app.click("more_fragment_mine_edit_info_position_layout");
		// Position 32 is 香港, which ends the choice at once: the city is saved empty, and the shown
		// text keeps a trailing space after the province.
		app.row("more_fragment_mine_edit_info_position_select_lv", 32);
		assertEquals("香港 ", app.text("more_fragment_mine_edit_info_position"));
		assertEquals("香港", me().getString("pro"));
		assertEquals("", me().getString("city"));

		app.click("more_fragment_mine_edit_info_head_iv");
		app.click("more_fragment_mine_edit_info_head_popup_gallery");
		// One head upload yields two files, named by upic1 and upic2, and both must exist in the
		// backend.
		app.pick(PHOTO);
		assertNotNull(AppDriver.backend.file(me().getString("upic2")));
		assertNotNull(AppDriver.backend.file(me().getString("upic1")));

		app.click("more_fragment_mine_edit_info_bg_iv");
		app.click("more_fragment_mine_edit_info_bg_popup_gallery");
		app.pick(PHOTO);
		// The background upload is checked only through bpic2.
		assertNotNull(AppDriver.backend.file(me().getString("bpic2")));
	}

	@Test
	public void sexChangesOnceAndRestartsTheApp() throws Exception {
		AppDriver app = openEditInfo();
		app.click("more_fragment_mine_edit_info_sex_layout");
		app.click("more_fragment_mine_edit_info_sex_popup_female_layout");
		// Confirming saves sex 1 and restarts at StartActivity. After four seconds, MainActivity
		// is the only activity on the stack.
		app.dialogButton(android.app.AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, me().getInt("sex"));
		assertEquals(StartActivity.class, app.current().getClass());
		app.waitFor(4000);
		assertEquals(MainActivity.class, app.current().getClass());
		assertEquals(1, app.stack.size());

		// a second change is refused
		app.click("tab_rb_4");
		app.click("more_fragment_setting_layout");
		app.click("more_fragment_setting_edit_layout");
		assertEquals("女", app.text("more_fragment_mine_edit_info_sex"));
		app.click("more_fragment_mine_edit_info_sex_layout");
		app.click("more_fragment_mine_edit_info_sex_popup_male_layout");
		app.dialogButton(android.app.AlertDialog.BUTTON_POSITIVE);
		// The second change is refused with a toast, the saved sex stays 1, and no restart
		// happens.
		assertEquals("修改用户性别次数已超过上限", app.toast());
		assertEquals(1, me().getInt("sex"));
		assertFalse(app.current() instanceof StartActivity);
	}
}
