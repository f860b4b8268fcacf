package com.mm.more.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.mm.main.MainActivity;
import com.mm.more.MoreTab;
import com.mm.testing.AppDriver;
import com.mm.welcome.WelcomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

@RunWith(RobolectricTestRunner.class)
public class AboutJobsTest {

	static final String URL = "http://127.0.0.1/mianmian-1.0.3.apk";

	@Test
	public void aboutOffersTheNewerVersionAndShowsTheWelcomePagesAgain() throws Exception {
		AppDriver.backend(new JSONObject().put("users", MoreTab.users(0, -1, "", ""))
				.put("settings", new JSONObject().put("version", "1.0.3").put("url", URL)));
		AppDriver app = new AppDriver();
		app.launchSignedIn("10001", 0, "小明");
		// the start offers the newer version first: later
		app.dialogButton(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(MainActivity.class, app.current().getClass());
		app.click("tab_rb_4");
		app.click("more_fragment_setting_layout");
		app.click("more_fragment_setting_about_layout");

		app.click("more_fragment_setting_about_version_state");
		// the download goes to another app, which the driver does not follow: looked at as the tap starts it
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent download = shadowOf(app.app()).peekNextStartedActivity();
		app.settle();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals(URL, download.getDataString());

		app.click("more_fragment_setting_about_welcome_layout");
		assertEquals(WelcomeActivity.class, app.current().getClass());
		app.back();
		assertEquals(AboutActivity.class, app.current().getClass());
	}

	@Test
	public void theLatestVersionIsSaidSoHelpAndTermsShowAndSharesGoToQqAndWeChat() throws Exception {
		System.setProperty("MM_WX_CODE", "wx-code");
		try {
			AppDriver app = MoreTab.open(new JSONObject().put("users", MoreTab.users(0, -1, "", "")));
			app.click("more_fragment_setting_layout");
			app.click("more_fragment_setting_about_layout");
			app.click("more_fragment_setting_about_version_state");
			assertEquals("当前已是最新版本", app.toast());
			app.back();
			app.click("more_fragment_setting_help_layout");
			assertEquals("帮助", app.text("actionbar_title"));
			app.back();
			app.click("more_fragment_setting_terms_layout");
			assertEquals("服务条款", app.text("actionbar_title"));
			app.back();

			app.click("more_fragment_setting_share_layout");
			app.click("more_fragment_setting_share_qzone");
			app.click("more_fragment_setting_share_friend");
			app.back();
			app.click("more_fragment_setting_invite_layout");
			app.click("more_fragment_setting_invite_weixin");
			assertTrue(logged("Tencent", "share to QQ: 面面"));
			assertTrue(logged("WXApi", "shares to timeline: 面面"));
			assertTrue(logged("WXApi", "shares to chat: 面面"));
		} finally {
			System.clearProperty("MM_WX_CODE");
		}
	}

	static boolean logged(String tag, String text) {
		for (LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.contains(text)) return true;
		return false;
	}
}
