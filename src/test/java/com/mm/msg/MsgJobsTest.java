/*
 * Drives the Message tab for 小明. It covers the centre's three rows (video requests, single
 * recommendations, notices), the list screen behind each, paging, pull-to-refresh, failure and
 * retry, and the badges. data(n) builds a backend with n women who each sent one request, plus one
 * notice per woman; openTab installs it, signs in and waits for the three centre rows. The helpers
 * read centre rows by position and drive the refreshable lists with real touch events and their
 * footer. Failures come from backend.on replacing a request handler, and the tests call
 * backend(...) again before expecting success.
 */
package com.mm.msg;

import static com.mm.testing.AppDriver.see;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.ggmm.GgmmInfoActivity;
import com.mm.main.MainActivity;
import com.mm.testing.AppDriver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The message centre and its three lists, for 小明 (10001), from the Message tab. */
@RunWith(RobolectricTestRunner.class)
public class MsgJobsTest {

	/** 小明 and n women who each asked him for a video call, one notice each, at increasing times; 小丽 is married. */
	static JSONObject data(int n) throws Exception {
		// Base users. With data(2) only the two generated women are expected among the
		// recommendations, not 小丽.
		JSONObject d = new JSONObject("{users:[{uid:'10001',nick:'小明',sex:0},{uid:'10090',nick:'小丽',sex:1,lvst:'已婚'}]}");
		JSONArray users = d.getJSONArray("users"), calls = new JSONArray(), notices = new JSONArray();
		for (int i = 1; i <= n; i++) {
			// Woman i gets uid 10001+i and minute i, so i=1 is 10002 at 10:01:00 and i=12 is 10013
			// at 10:12:00.
			String uid = String.valueOf(10001 + i), time = String.format("2026-12-01 10:%02d:00", i);
			users.put(new JSONObject().put("uid", uid).put("nick", "女生" + i).put("sex", 1).put("tc", "音乐,电影"));
			// Each woman sends 10001 a video request, and 10001 gets a notice with the same time.
			calls.put(new JSONObject().put("uid1", uid).put("uid2", "10001").put("tm", time));
			notices.put(new JSONObject().put("uid", "10001").put("notice", "通知" + i).put("updtime", time));
		}
		return d.put("videoRequests", calls).put("notices", notices);
	}

	static AppDriver openTab(JSONObject data) throws Exception {
		AppDriver.backend(data);
		AppDriver app = new AppDriver();
		app.launchSignedIn("10001", 0, "小明");
		app.click("tab_rb_2");
		// Waits until the centre list has laid out its three rows.
		see(app, 3, () -> ((ListView) app.find("msg_fragment_lv")).getChildCount());
		return app;
	}

	/**
	 * Row n among the centre list's laid-out children: 0 is video requests, 1 single
	 * recommendations, 2 notices.
	 */
	static View row(AppDriver app, int n) {
		return ((ListView) app.find("msg_fragment_lv")).getChildAt(n);
	}

	/**
	 * Summary text of a centre row, held as the hint of its subtitle.
	 */
	static String hint(AppDriver app, int n) {
		return ((TextView) row(app, n).findViewById(R.id.msg_fragment_list_item_sub_title)).getHint().toString();
	}

	static String time(AppDriver app, int n) {
		return ((TextView) row(app, n).findViewById(R.id.msg_fragment_list_item_time)).getText().toString();
	}

	static boolean badge(AppDriver app, int n) {
		return row(app, n).findViewById(R.id.msg_fragment_list_item_red_point).getVisibility() == View.VISIBLE;
	}

	/** Pulls the list down past the refresh height and lets go, as a finger does. */
	static void pull(AppDriver app, String listId) throws Exception {
		ListView list = (ListView) app.find(listId);
		// Scrolls to the top first, so the drag starts on the pull header.
		list.setSelection(0);
		app.settle();
		long t = SystemClock.uptimeMillis();
		// Goes down at y=10, moves in 50-pixel steps from 60 to 410, idling the looper 20 ms after
		// each step, then lifts at 410. Every event shares downtime t, and each event time is t
		// plus its y.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 60; y <= 410; y += 50) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 410, 0));
		app.settle();
	}

	/** Scrolls to the end of the list and taps its "load more" footer. */
	static void more(AppDriver app, String listId) throws Exception {
		ListView list = (ListView) app.find(listId);
		// Selecting the last position brings the footer into view, so it can be found; the click
		// goes to its content view's parent.
		list.setSelection(list.getCount() - 1);
		app.settle();
		((View) app.find("xlistview_footer_content").getParent()).performClick();
		app.settle();
	}

	/** The text a view of row n shows (the pull header is row 0). */
	static String shown(AppDriver app, String listId, int n, int textId) {
		ListView list = (ListView) app.find(listId);
		// Builds row n's view straight from the adapter, so rows scrolled out of view can be read
		// too.
		return ((TextView) list.getAdapter().getView(n, null, list).findViewById(textId)).getText().toString();
	}

	static int rows(AppDriver app, String listId) {
		// Adapter count minus two, for the pull header and the load-more footer, which leaves the
		// data rows.
		return ((ListView) app.find(listId)).getAdapter().getCount() - 2;
	}

	@Test
	public void messageCentreShowsTheNewestOfEachListAndOpeningARowClearsItsBadge() throws Exception {
		AppDriver app = openTab(data(1));
		// With one woman, each centre row reports one item, and the request and notice rows carry
		// her 10:01 time.
		see(app, "有1条新的视频请求", () -> hint(app, 0));
		see(app, "2026-12-01 10:01:00", () -> time(app, 0));
		see(app, "为您推荐了1位单身用户", () -> hint(app, 1));
		see(app, "通知1", () -> hint(app, 2));
		see(app, "2026-12-01 10:01:00", () -> time(app, 2));
		see(app, true, () -> badge(app, 0) && badge(app, 1) && badge(app, 2));
		// The main activity's red point stays visible while some badges remain, and goes once all
		// three are cleared, as checked below.
		see(app, View.VISIBLE, () -> MainActivity.redPointView.getVisibility());

		app.row("msg_fragment_lv", 0);
		see(app, true, () -> app.current() instanceof WhoSendActivity);
		app.back();
		see(app, true, () -> !badge(app, 0) && badge(app, 1));
		see(app, View.VISIBLE, () -> MainActivity.redPointView.getVisibility());
		// within five minutes the centre is not fetched again: a new notice shows only later
		AppDriver.backend.store.table("notices").add(new JSONObject("{uid:'10001',notice:'新通知',updtime:'2026-12-02 08:00:00'}"));
		// Opening the recommendations row clears its badge.
		app.row("msg_fragment_lv", 1);
		app.back();
		app.row("msg_fragment_lv", 2);
		see(app, true, () -> app.current() instanceof NotificationCenterActivity);
		app.back();
		see(app, true, () -> !badge(app, 1) && !badge(app, 2));
		see(app, "通知1", () -> hint(app, 2));
		see(app, View.GONE, () -> MainActivity.redPointView.getVisibility());
	}

	@Test
	public void whoSentMeVideoPagesRefreshesAndOpensTheSender() throws Exception {
		AppDriver app = openTab(data(12));
		app.row("msg_fragment_lv", 0);
		// Twelve requests: the first page holds ten, with 女生1 at position 1.
		see(app, 10, () -> rows(app, "msg_who_send_lv"));
		see(app, "女生1", () -> shown(app, "msg_who_send_lv", 1, R.id.msg_who_send_item_name));
		more(app, "msg_who_send_lv");
		see(app, 12, () -> rows(app, "msg_who_send_lv"));
		// Makes the video-list request fail, so the next pull fails.
		AppDriver.backend.on("GET_MSG_VIDEO_LIST", (r, out) -> {
			throw new IllegalStateException("服务器故障");
		});
		pull(app, "msg_who_send_lv");
		// Restores the backend with the same twelve requests.
		AppDriver.backend(data(12));
		more(app, "msg_who_send_lv");
		// After the failed pull the list still holds all twelve, so load more finds nothing left
		// and says so.
		see(app, 12, () -> rows(app, "msg_who_send_lv"));
		see(app, app.app().getString(R.string.web_progress_update_list_all), () -> app.toast());

		// A thirteenth request, from 小丽 at 11:00.
		AppDriver.backend.store.table("videoRequests").add(new JSONObject("{uid1:'10090',uid2:'10001',tm:'2026-12-01 11:00:00'}"));
		pull(app, "msg_who_send_lv");
		// The pull resets the list to the first ten, and load more then reaches all thirteen.
		see(app, 10, () -> rows(app, "msg_who_send_lv"));
		more(app, "msg_who_send_lv");
		see(app, 13, () -> rows(app, "msg_who_send_lv"));

		// Position 2 is 女生2 (10003), and both her uid and nick reach the profile.
		app.row("msg_who_send_lv", 2);
		see(app, true, () -> app.current() instanceof GgmmInfoActivity);
		see(app, "10003", () -> app.current().getIntent().getStringExtra("userId"));
		see(app, "女生2", () -> app.current().getIntent().getStringExtra("nick"));
	}

	@Test
	public void emptyListsShowNoDataAndAFailedLoadCanBeRetried() throws Exception {
		AppDriver app = openTab(data(0));
		app.row("msg_fragment_lv", 0);
		// With no women, the request list shows its no-data text.
		see(app, "暂无数据", () -> app.text("msg_who_send_no_data"));
		app.back();

		// Makes the notice-list request fail, so its screen offers a retry.
		AppDriver.backend.on("GET_MSG_NOTI_LIST", (r, out) -> {
			throw new IllegalStateException("服务器故障");
		});
		app.row("msg_fragment_lv", 2);
		see(app, "加载失败，点击重试", () -> app.text("msg_notification_center_load_fail"));
		// Retrying after restoring data with one notice shows 通知1.
		AppDriver.backend(data(1));
		app.click("msg_notification_center_load_fail");
		see(app, "通知1", () -> ((TextView) app.find("msg_notification_center_list_item_content")).getText().toString());
	}

	@Test
	public void singleRecommendationsAreSinglesOfTheOtherSexAndOpenTheirProfile() throws Exception {
		AppDriver app = openTab(data(2));
		app.row("msg_fragment_lv", 1);
		ListView list = (ListView) app.find("msg_single_recommend_lv");
		// The adapter holds two entries. Which woman sits at position 1 is not fixed, so either is
		// accepted.
		see(app, 2, () -> list.getAdapter().getCount());
		app.row("msg_single_recommend_lv", 1);
		see(app, true, () -> app.current() instanceof GgmmInfoActivity);
		String other = app.current().getIntent().getStringExtra("nick");
		see(app, true, () -> other.equals("女生1") || other.equals("女生2"));
	}

	@Test
	public void notificationsPageAndRefresh() throws Exception {
		AppDriver app = openTab(data(11));
		app.row("msg_fragment_lv", 2);
		// Eleven notices: ten on the first page, then the eleventh after load more, with the
		// newest, 通知11, at position 1.
		see(app, 10, () -> rows(app, "msg_notification_center_lv"));
		more(app, "msg_notification_center_lv");
		see(app, 11, () -> rows(app, "msg_notification_center_lv"));
		see(app, "通知11", () -> shown(app, "msg_notification_center_lv", 1, R.id.msg_notification_center_list_item_content));

		// A newer notice put into the backend shows at the top after a pull, which reloads the
		// first page of ten.
		AppDriver.backend.store.table("notices").add(new JSONObject("{uid:'10001',notice:'新通知',updtime:'2026-12-02 08:00:00'}"));
		pull(app, "msg_notification_center_lv");
		see(app, 10, () -> rows(app, "msg_notification_center_lv"));
		see(app, "新通知", () -> shown(app, "msg_notification_center_lv", 1, R.id.msg_notification_center_list_item_content));
	}
}
