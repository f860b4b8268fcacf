/*
 * Robolectric test for the fans list opened from the More tab, with its data built by MoreTab
 * helpers. The list loads ten fans per page, newest first, after a header row. A footer row loads
 * the next page or reports that all fans are loaded. Each fan row can follow the fan back or undo
 * that, and clicking a row opens the fan's profile. A refresh reloads from the first page.
 */
package com.mm.more.fans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mm.ggmm.GgmmInfoActivity;
import com.mm.more.MoreTab;
import com.mm.testing.AppDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FansJobsTest {

	/**
	 * NAME is the name view inside each fan row; the fans list reuses the focus list's row layout.
	 */
	static final String LIST = "more_fragment_fans_lv", NAME = "more_fragment_focus_item_name";

	@Test
	public void fansComePageByPageAreFollowedBackFromTheirRowAndOpenTheirProfile() throws Exception {
		// eleven fans, the newest (10012) already followed back
		JSONObject data = new JSONObject().put("users", MoreTab.users(10002, 10012, "粉丝", "旅行"))
				.put("follows", MoreTab.links(10002, 10012, true).put(new JSONObject().put("uid1", "10001").put("uid2", "10012").put("tm", "2025-01-02 10:00:00")));
		AppDriver app = MoreTab.open(data);
		// The count comes from the eleven seeded follows whose target is 10001.
		assertEquals("11", app.text("more_fragment_fans_num"));
		app.click("more_fragment_fans_layout");

		List<String> names = MoreTab.texts(app, LIST, NAME);
		assertEquals(10, names.size());
		// The list is ordered newest first, so 10012 leads. Only that fan is followed back, so its
		// row shows the mutual marker and the next row shows the add button.
		assertEquals("粉丝10012", names.get(0));
		List<View> rows = MoreTab.rows(app, LIST);
		assertEquals(View.VISIBLE, rows.get(0).findViewById(app.id("more_fragment_focus_item_focus_each_layout")).getVisibility());
		assertEquals(View.VISIBLE, rows.get(1).findViewById(app.id("more_fragment_focus_item_focus_add_layout")).getVisibility());

		// the footer row loads the next page, and then says all are there
		app.row(LIST, 11);
		names = MoreTab.texts(app, LIST, NAME);
		assertEquals(11, names.size());
		assertEquals("粉丝10002", names.get(10));
		app.row(LIST, 12);
		assertEquals("已经全部加载完毕", app.toast());

		// follow a fan back from the row, then undo it
		rows.get(1).findViewById(app.id("more_fragment_focus_item_focus_layout")).performClick();
		app.settle();
		assertTrue(MoreTab.linked("follows", "10001", "10011"));
		// The rows are read again after settle, so the check sees the redrawn row.
		rows = MoreTab.rows(app, LIST);
		assertEquals(View.VISIBLE, rows.get(1).findViewById(app.id("more_fragment_focus_item_focus_each_layout")).getVisibility());
		rows.get(1).findViewById(app.id("more_fragment_focus_item_focus_layout")).performClick();
		app.settle();
		assertFalse(MoreTab.linked("follows", "10001", "10011"));

		// the header row opens nothing; a fan's row opens the fan's profile
		app.row(LIST, 0);
		assertEquals(FansActivity.class, app.current().getClass());
		// Row 2 is the second fan after the header, which is 10011.
		app.row(LIST, 2);
		assertEquals(GgmmInfoActivity.class, app.current().getClass());
		assertEquals("10011", app.current().getIntent().getStringExtra("userId"));

		// back on the list, a refresh starts again from the newest fan
		app.back();
		// With 10012's follow removed from the store, the refresh must start again from the first
		// page, so 10011 becomes the first of ten rows.
		AppDriver.backend.store.table("follows").removeIf(f -> f.optString("uid1").equals("10012"));
		((FansActivity) app.current()).onRefresh();
		app.settle();
		names = MoreTab.texts(app, LIST, NAME);
		assertEquals(10, names.size());
		assertEquals("粉丝10011", names.get(0));
	}
}
