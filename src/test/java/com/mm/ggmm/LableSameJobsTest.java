/*
 * Robolectric tests of the list of users who share a profile label, reached from the search tab's
 * label grid. Each test seeds the stub backend through AppDriver.backend, signs in as user 10001,
 * and opens a label. The tests check row counts, follow toggling against the backend's follows
 * table, paging by ten, the end-of-list toast, and the empty state for a label nobody has.
 */
package com.mm.ggmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.mm.testing.AppDriver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LableSameJobsTest {

	/** Search → the label at index of the grid (可爱 0, 知性 2) for a signed-in man. */
	static AppDriver labelList(AppDriver app, int label) throws Exception {
		// Arguments are the user id, sex 0 and the nickname used throughout these tests.
		app.launchSignedIn("10001", 0, "小明");
		app.click("face_fragment_search");
		app.row("image_gv", label);
		return app;
	}

	static int rows(AppDriver app) {
		ListView list = (ListView) app.find("more_fragment_mine_lable_same_lv");
		// Counts only data rows, because the adapter's count includes header and footer views.
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void followFromARowAndOpenTheProfile() throws Exception {
		AppDriver.backend(ProfileJobsTest.data());
		AppDriver app = labelList(new AppDriver(), 0);
		assertEquals("可爱", app.text("actionbar_title"));
		// The shared fixture gives two users with the 可爱 label, and 小红 comes first.
		assertEquals(2, rows(app));
		assertEquals("小红", app.text("gift_my_fans_fragment_item_name"));

		app.click("gift_my_fans_fragment_item_focus_layout");
		assertTrue(ProfileJobsTest.follows(AppDriver.backend, "10001", "10002"));
		// 小红 already follows 小明 in the fixture, so following her shows the mutual-follow state.
		assertEquals("相互关注", app.text("gift_my_fans_fragment_item_focus_each_layout"));
		app.click("gift_my_fans_fragment_item_focus_layout");
		// A second tap unfollows her on the server, and the add-follow button is shown again.
		assertTrue(!ProfileJobsTest.follows(AppDriver.backend, "10001", "10002"));
		app.find("gift_my_fans_fragment_item_focus_add_layout");

		// The index counts the list's header, so index 2 is the second user, 小芳.
		app.row("more_fragment_mine_lable_same_lv", 2);
		assertEquals("小芳", app.text("more_fragment_mine_viewpage_info_view_name"));
	}

	@Test
	public void pagesFollowOneAnotherAndALabelNobodyHasSaysSo() throws Exception {
		JSONArray users = new JSONArray().put(new JSONObject().put("uid", "10001").put("nick", "小明").put("sex", 0));
		// Thirteen users, each tagged 可爱, make the list span two pages.
		for (int i = 0; i < 13; i++)
			users.put(new JSONObject().put("uid", String.valueOf(20000 + i)).put("nick", "用户" + i)
					.put("mark", new JSONArray().put(new JSONObject().put("tag", "可爱").put("x", "0.1").put("y", "0.1"))));
		AppDriver.backend(new JSONObject().put("users", users));
		AppDriver app = labelList(new AppDriver(), 0);
		// The first page holds 10 rows. Reaching index 11, past the header and those rows, loads
		// the remaining 3.
		assertEquals(10, rows(app));
		app.row("more_fragment_mine_lable_same_lv", 11);
		assertEquals(13, rows(app));
		// A further load finds nothing, shows the all-loaded toast and keeps the count at 13.
		app.row("more_fragment_mine_lable_same_lv", 14);
		assertEquals("已经全部加载完毕", app.toast());
		assertEquals(13, rows(app));

		app.back();
		app.row("image_gv", 2);
		// Grid index 2 is the 知性 label, which no user in this data has, so the no-data text
		// appears.
		assertEquals("暂无数据", app.text("more_fragment_mine_lable_same_no_data"));
	}
}
