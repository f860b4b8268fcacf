/*
 * Drives the face tab's random match while playing other users' phones through direct form posts
 * to the same backend. Each test signs a user in on WiFi, taps start, and uses until to let the
 * wait screen's own threads run until a condition holds; leaveWait closes that screen before a
 * test ends. The filter tests set a city or position, start a match, then ask as another user with
 * given region codes and read from that user's answer whether the two were paired. The position
 * tests set the MM_LOCATION property, which is cleared after each test.
 */
package com.mm.mianmian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.mm.main.MainActivity;
import com.mm.testing.AppDriver;
import com.mm.utils.AppHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stub.server.Backend;

/** Starting a random match from the face tab, with its filters. */
@RunWith(RobolectricTestRunner.class)
public class FaceTabJobsTest {

	/**
	 * The app's user is usually 10001 with sex 0; 10002 to 10004 play the other phones that queue
	 * for or ask about matches.
	 */
	static final String USERS = "{users:[{uid:'10001',nick:'Ming',sex:0},{uid:'10002',nick:'小红',sex:1},{uid:'10003',nick:'小兰',sex:1},"
			+ "{uid:'10004',nick:'Hong',sex:1}]}";
	/**
	 * Latitude, longitude, province and city: the form MM_LOCATION takes when a position lookup is
	 * to succeed and name a city in the filter hint.
	 */
	static final String SHENZHEN = "22.5431,114.0579,广东省,深圳市";

	@After
	public void noPosition() {
		// System properties outlive a single test, so a position set here must not reach the next
		// test.
		System.clearProperty("MM_LOCATION");
	}

	@Test
	public void tappingStartOpensTheWaitWithTheCountOfWaitingUsers() throws Exception {
		AppDriver.backend(new JSONObject(USERS));
		AppDriver app = signIn("10001", 0, "Ming");
		// 10002 queues first, so when the app's user starts, one other user is already waiting and
		// the hint shows that count.
		ask("10002", "2", "110000", "110100");

		app.click("face_fragment_tv");
		until(app, () -> app.current() instanceof WaitRandomActivity);
		assertEquals("1人正在等待匹配", ((TextView) app.find("mm_wait_random_number")).getHint().toString());
		assertEquals("Ming", app.text("mm_wait_random_name"));
		// Seen from a third user, the count rises to 2 once the app's own request is queued beside
		// 10002's.
		until(app, () -> count("10003").equals("2"));

		leaveWait(app);
		// After the wait screen is closed only 10002 is counted again, so leaving takes this
		// user's request out of the queue.
		assertEquals("1", count("10003"));
	}

	@Test
	public void startNeedsANetworkAsksOnMobileDataAndShowsRefusals() throws Exception {
		Backend backend = AppDriver.backend(new JSONObject(USERS));
		AppDriver app = signIn("10001", 0, "Ming");

		// With -1 there is no active network, so start only shows a toast and the app stays put.
		network(app, -1);
		app.click("face_fragment_tv");
		assertEquals("网络未连接，请检查网络设置", app.toast());

		// On mobile data start asks first: the positive button opens the WiFi settings, and after
		// settling the main screen is current again; the negative button goes on to the wait
		// screen.
		network(app, ConnectivityManager.TYPE_MOBILE);
		app.click("face_fragment_tv");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("当前不是WiFi网络，继续将使用手机流量", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app.current()).peekNextStartedActivity().getAction());
		app.settle();
		assertTrue(app.current() instanceof MainActivity);
		app.click("face_fragment_tv");
		app.dialogButton(AlertDialog.BUTTON_NEGATIVE);
		until(app, () -> app.current() instanceof WaitRandomActivity);
		leaveWait(app);

		network(app, ConnectivityManager.TYPE_WIFI);
		// With the signed-in user gone from the backend, start fails with the backend's error
		// toast, and the start button must be enabled again so the user can retry.
		backend.store.users.remove("10001");
		app.click("face_fragment_tv");
		assertEquals("用户不存在", app.toast());
		assertTrue(app.find("face_fragment_tv").isEnabled());

		// With the backend stopped the request fails outright; the failure toast shows and the
		// button is re-enabled as before.
		backend.stop();
		app.click("face_fragment_tv");
		assertEquals("更新失败，请检查网络", app.toast());
		assertTrue(app.find("face_fragment_tv").isEnabled());
	}

	@Test
	public void aCityPickedInTheFilterIsSentWithTheMatch() throws Exception {
		AppDriver.backend(new JSONObject(USERS));
		AppDriver app = signIn("10001", 0, "Ming");

		app.click("face_fragment_filter");
		assertEquals("位置（全国）", app.text("mianmian_fragment_filter_popup_position_hint"));
		app.click("mianmian_fragment_filter_popup_rb3");
		assertTrue(app.current() instanceof LBSPositionSelectActivity);
		// Row 18 opens a province's cities; the item text at index 1 is the city, which row 1 then
		// picks, closing the picker and writing the city into the hint.
		app.row("more_fragment_mine_edit_info_position_select_lv", 18);
		assertEquals("深圳市", SearchJobsTest.texts(app, "more_fragment_mine_edit_info_position_select_item_txt").get(1));
		app.row("more_fragment_mine_edit_info_position_select_lv", 1);
		assertEquals("位置 (深圳市)", app.text("mianmian_fragment_filter_popup_position_hint"));
		app.click("mianmian_fragment_filter_popup_sure");

		// An asker with codes 110000/110100 gets no uid back, while one with 440000/440300 is
		// paired with 10001, so the picked city goes with the app's request.
		assertEquals("", matchAfterStart(app, "10003", "2", "110000", "110100").optString("uid"));
		assertEquals("10001", matchAfterStart(app, "10002", "2", "440000", "440300").optString("uid"));
	}

	@Test
	public void myPositionFilterAndBackToNationwide() throws Exception {
		AppDriver.backend(new JSONObject(USERS));
		AppDriver app = signIn("10001", 0, "Ming");
		app.click("face_fragment_filter");

		// rb2 asks for the phone's own position; with MM_LOCATION unset the lookup fails and a
		// toast is shown.
		app.click("mianmian_fragment_filter_popup_rb2");
		assertEquals("定位失败，请检查您的网络情况或在手机设置中打开定位权限！", app.toast());
		// A latitude,longitude pair without province and city still fails, and the hint stays
		// nationwide; the toast is reset so the check reads the new toast, not the earlier one.
		System.setProperty("MM_LOCATION", "40.7128,-74.0060");
		// Switching back to rb1 first makes the next rb2 tap a new choice, so the lookup runs
		// again.
		app.click("mianmian_fragment_filter_popup_rb1");
		ShadowToast.reset();
		app.click("mianmian_fragment_filter_popup_rb2");
		assertEquals("定位失败，请检查您的网络情况或在手机设置中打开定位权限！", app.toast());
		assertEquals("位置（全国）", app.text("mianmian_fragment_filter_popup_position_hint"));
		System.setProperty("MM_LOCATION", SHENZHEN);
		app.click("mianmian_fragment_filter_popup_rb1");
		app.click("mianmian_fragment_filter_popup_rb2");
		assertEquals("位置 (深圳市)", app.text("mianmian_fragment_filter_popup_position_hint"));
		app.click("mianmian_fragment_filter_popup_sure");
		// With the position filter on the city from SHENZHEN, 10004 asking with 110000/110100 and
		// tp 0 is not paired.
		assertEquals("", matchAfterStart(app, "10004", "0", "110000", "110100").optString("uid"));

		app.click("face_fragment_filter");
		app.click("mianmian_fragment_filter_popup_rb1");
		assertEquals("位置（全国）", app.text("mianmian_fragment_filter_popup_position_hint"));
		app.click("mianmian_fragment_filter_popup_sure");
		// Back on nationwide, the same request now pairs with 10001.
		assertEquals("10001", matchAfterStart(app, "10004", "0", "110000", "110100").optString("uid"));
	}

	@Test
	public void aWomanPicksTheMaskSheWearsInTheMatch() throws Exception {
		AppDriver.backend(new JSONObject(USERS));
		// 10004 has sex 1, so the mask row is used; each tap is followed by a 600 ms wait before
		// the next action.
		AppDriver app = signIn("10004", 1, "Hong");
		app.click("face_fragment_mask_iv4");
		app.waitFor(600);
		app.click("face_fragment_mask_iv3");
		app.waitFor(600);

		app.click("face_fragment_tv");
		until(app, () -> app.current() instanceof WaitRandomActivity);
		// iv3 was tapped last, and after start AppHelper.currentPage is expected to read 2.
		assertEquals(2, AppHelper.currentPage);
		leaveWait(app);
	}

	/**
	 * Sets WiFi after launch so that start goes ahead without the mobile-data question.
	 */
	static AppDriver signIn(String uid, int sex, String nick) throws Exception {
		AppDriver app = new AppDriver();
		app.launchSignedIn(uid, sex, nick);
		network(app, ConnectivityManager.TYPE_WIFI);
		return app;
	}

	/**
	 * Starts the match, waits until the app's request is queued, then asks as another user with that user's filter and
	 * leaves at once on both phones; answers what that user got (uid of the user it was paired with, or none).
	 */
	static JSONObject matchAfterStart(AppDriver app, String other, String tp, String pro, String city) throws Exception {
		app.click("face_fragment_tv");
		until(app, () -> app.current() instanceof WaitRandomActivity);
		// Count 1 as seen by other means the app's request is queued, so the ask that follows can
		// be paired with it.
		until(app, () -> count(other).equals("1"));
		JSONObject got = ask(other, tp, pro, city);
		// EXIT_RANDOM takes the other user out of the queue, so neither side is left waiting for
		// the next call of this helper.
		phone("EXIT_RANDOM", "uid=" + other);
		leaveWait(app);
		return got;
	}

	/** Closes the wait screen and lets it finish (it waits for its match thread). */
	static void leaveWait(AppDriver app) throws Exception {
		app.click("mm_wait_random_close");
		until(app, () -> !(app.current() instanceof WaitRandomActivity));
		// Leaving must not have led into the call screen.
		assertFalse(app.current() instanceof VedioChattingActivity);
	}

	/** Asks the backend for a random match as another user's phone would, with that user's filter. */
	static JSONObject ask(String uid, String tp, String pro, String city) throws Exception {
		// id and cntry are fixed; tp, pro and city carry the other user's filter.
		return phone("SEND_RANDOM_AND_GET_INFO", "uid=" + uid + "&id=120000&tp=" + tp + "&cntry=86&pro=" + pro + "&city=" + city);
	}

	/** How many users wait for a match, as another user's phone is told. */
	static String count(String uid) throws Exception {
		return phone("CAN_SEND_VIDOE_RANDOM", "uid=" + uid).getString("num");
	}

	/** A request from another user's phone to the backend stand-in. */
	static JSONObject phone(String key, String form) throws Exception {
		// MM_SERVER overrides the backend address; the form is the request body and the reply is
		// parsed as one JSON object.
		HttpURLConnection c = (HttpURLConnection) new URL(System.getenv().getOrDefault("MM_SERVER", "http://127.0.0.1:18080") + "/" + key).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
		return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	/** The phone's network: a connection type, or -1 for none. */
	static void network(AppDriver app, int type) {
		ConnectivityManager cm = (ConnectivityManager) app.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// No connection is shown as a null active network; otherwise the active network is
		// connected, of the given type.
		shadowOf(cm).setActiveNetworkInfo(type < 0 ? null
				: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	interface Check {
		boolean ok() throws Exception;
	}

	/** Lets the app run until the check holds (the wait screen's threads run on their own clock). */
	static void until(AppDriver app, Check check) throws Exception {
		// At most 50 rounds of 100 ms sleep plus settle, about five seconds; the closing
		// assertTrue checks once more, so a check that never holds fails the test.
		for (int i = 0; i < 50 && !check.ok(); i++) {
			Thread.sleep(100);
			app.settle();
		}
		assertTrue(check.ok());
	}
}
