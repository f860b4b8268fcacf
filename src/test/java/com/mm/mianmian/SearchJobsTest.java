/*
 * Exercises the face tab's search against a stub backend: opening users by topic and by tag, name
 * search with paging and pull-to-refresh, and the empty, failed and refused answers. Each test
 * seeds the backend, signs in as 10001 and opens the search. It then taps grid or list rows, or
 * calls search to type a name and send the keyboard's search action. Lists are read back with
 * rows, which counts adapter items without header and footer, and with texts, which walks the
 * visible views of every window for an id.
 */
package com.mm.mianmian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.ggmm.GgmmInfoActivity;
import com.mm.ggmm.LableSameActivity;
import com.mm.more.mine.detail.TopicSameActivity;
import com.mm.testing.AppDriver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Searching from the face tab by topic, by tag and by name. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

	static final String ME = "{uid:'10001',nick:'小明',sex:0}";

	@Test
	public void topicTagAndNameSearchOpenTheUsersProfile() throws Exception {
		AppDriver.backend(new JSONObject("{users:[" + ME + ",{uid:'10002',nick:'小红',sex:1,tc:'旅行,音乐',mark:[{tag:'可爱',x:0,y:0}]},"
				+ "{uid:'10003',nick:'小兰',sex:1,tc:'电影'},{uid:'10004',nick:'王芳',sex:1,tc:'旅行'}]}"));
		AppDriver app = new AppDriver();
		app.launchSignedIn("10001", 0, "小明");
		app.click("face_fragment_search");

		// Row 2 of the topic grid is 旅行 here; 小红 and 王芳 list it in tc, while 小兰 has only 电影.
		app.row("topic_gv", 2);
		assertTrue(app.current() instanceof TopicSameActivity);
		assertEquals("旅行", app.text("actionbar_title"));
		assertEquals(List.of("小红", "王芳"), texts(app, "gift_my_fans_fragment_item_name"));
		app.back();

		app.row("image_gv", 0);
		assertTrue(app.current() instanceof LableSameActivity);
		assertEquals("可爱", app.text("actionbar_title"));
		assertEquals(List.of("小红"), texts(app, "gift_my_fans_fragment_item_name"));
		app.back();

		// 小明, the searcher, is left out of the results, and 王芳 has no 小 in the nick.
		search(app, "小");
		assertEquals(List.of("小红", "小兰"), texts(app, "mianmian_fragment_search_fruzzy_item_name"));
		// Positions count the header as 0, so 2 is the second result, 小兰.
		app.row("mianmian_fragment_search_fruzzy_lv", 2);
		assertTrue(app.current() instanceof GgmmInfoActivity);
		assertEquals("10003", app.current().getIntent().getStringExtra("userId"));
		assertEquals("小兰", app.text("more_fragment_mine_viewpage_info_view_name"));
	}

	@Test
	public void resultsLoadPageByPageAndRefreshShowsNewUsers() throws Exception {
		JSONArray users = new JSONArray().put(new JSONObject(ME));
		for (int i = 1; i <= 12; i++)
			users.put(new JSONObject().put("uid", String.valueOf(10010 + i)).put("nick", "小" + i).put("sex", 1));
		stub.server.Backend backend = AppDriver.backend(new JSONObject().put("users", users));
		AppDriver app = new AppDriver();
		app.launchSignedIn("10001", 0, "小明");
		app.click("face_fragment_search");

		search(app, "小");
		assertEquals(10, rows(app, "mianmian_fragment_search_fruzzy_lv"));
		// Twelve users match but a page holds 10; position 11 is then the footer, which loads the
		// last 2.
		app.row("mianmian_fragment_search_fruzzy_lv", 11);
		assertEquals(12, rows(app, "mianmian_fragment_search_fruzzy_lv"));
		// With 12 rows the footer sits at 13; no page is left, so only a toast shows.
		app.row("mianmian_fragment_search_fruzzy_lv", 13);
		assertEquals("已经全部加载完毕", app.toast());
		assertEquals(12, rows(app, "mianmian_fragment_search_fruzzy_lv"));

		// matches needs the whole nick, so 小2 to 小12 go and 小1 stays.
		backend.store.users.values().removeIf(u -> u.optString("nick").matches("小([2-9]|1[0-2])"));
		backend.store.newUser().put("nick", "小新");
		pull(app, "mianmian_fragment_search_fruzzy_lv");
		assertEquals(List.of("小1", "小新"), texts(app, "mianmian_fragment_search_fruzzy_item_name"));
	}

	@Test
	public void noMatchFailedLoadRetryAndRefusalAreShown() throws Exception {
		String data = "{users:[" + ME + ",{uid:'10002',nick:'小红',sex:1}]}";
		stub.server.Backend backend = AppDriver.backend(new JSONObject(data));
		AppDriver app = new AppDriver();
		app.launchSignedIn("10001", 0, "小明");
		app.click("face_fragment_search");

		search(app, "没有这个人");
		assertEquals("没有找到用户", app.text("mianmian_fragment_search_fruzzy_no_data"));
		app.back();

		// With the backend stopped, the search request fails and the retry prompt shows.
		backend.stop();
		search(app, "小");
		assertEquals("加载失败，点击重试", app.text("mianmian_fragment_search_fruzzy_load_fail"));
		// The retry tap runs against a fresh backend with the same data.
		backend = AppDriver.backend(new JSONObject(data));
		app.click("mianmian_fragment_search_fruzzy_load_fail");
		assertEquals(List.of("小红"), texts(app, "mianmian_fragment_search_fruzzy_item_name"));
		app.back();

		// Without the signed-in user in the store, the search is refused with 用户不存在.
		backend.store.users.remove("10001");
		search(app, "小");
		assertEquals("用户不存在", app.toast());
	}

	/** Types into the search box and presses the keyboard's search key. */
	static void search(AppDriver app, String text) throws Exception {
		app.type("mianmian_fragment_search_user_search", text);
		((TextView) app.find("mianmian_fragment_search_user_search")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// settle lets the request and the new screen finish before the check.
		app.settle();
		assertTrue(app.current() instanceof SearchFruzzyActivity);
	}

	/** Drags a list down from its top, as a person pulls it to refresh, and lets the frames run that fold its header back. */
	static void pull(AppDriver app, String listId) throws Exception {
		View list = app.find(listId);
		long t = SystemClock.uptimeMillis();
		// The finger goes down near the list's top at y 10, then makes 16 moves of 40 px to 640,
		// idling 20 ms after each so the header can follow.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 40; y <= 640; y += 40) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 640, 0));
		app.settle();
		// After the lift, 40 frames of computeScroll at 20 ms each (800 ms in all) run the
		// scroller that folds the header back.
		for (int frame = 0; frame < 40; frame++) {
			list.computeScroll();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** The rows a list holds (a person sees them by scrolling), without its header and footer. */
	static int rows(AppDriver app, String listId) {
		ListView list = (ListView) app.find(listId);
		// The adapter count includes header and footer views; with one of each and 10 users this
		// gives 12 - 1 - 1 = 10.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The texts of the shown views with this id, topmost window first, top to bottom. */
	static List<String> texts(AppDriver app, String idName) {
		List<String> found = new ArrayList<>();
		for (View root : app.windows())
			collect(root, app.id(idName), found);
		return found;
	}

	static void collect(View v, int id, List<String> found) {
		// A view that is not VISIBLE is skipped together with all its children, so hidden screens
		// and rows add nothing.
		if (v.getVisibility() != View.VISIBLE) return;
		if (v.getId() == id && v instanceof TextView) found.add(((TextView) v).getText().toString());
		// Children are walked depth first, in child order.
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, found);
	}
}
