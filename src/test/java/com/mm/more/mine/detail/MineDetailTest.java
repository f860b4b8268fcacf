/*
 * Robolectric tests for the profile detail screen, opened through MinePageTest.openMyPage. Love
 * status, education and languages are chosen from one shared list id, and topics from a list of
 * buttons. Each choice is saved separately to the backend, and an abandoned or refused choice
 * leaves both the store and the screen as they were.
 */
package com.mm.more.mine.detail;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.mm.more.mine.MinePageTest;
import com.mm.testing.AppDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineDetailTest {

	AppDriver app;

	JSONObject me() {
		return AppDriver.backend.store.user("10001");
	}

	/**
	 * getChildAt counts only the rows that are laid out, so row must be one that is currently on
	 * screen.
	 */
	void topic(int row) throws Exception {
		ListView list = (ListView) app.find("more_fragment_mine_detail_topic_lv");
		list.getChildAt(row).findViewById(app.id("more_fragment_mine_detail_topic_item_btn")).performClick();
	}

	@Test
	public void detailsAreChosenAndSavedOneByOne() throws Exception {
		app = MinePageTest.openMyPage(",lgg:'普通话'", "");
		app.click("more_fragment_mine_detail_love_layout");
		// Row 1 of the shared list is the chosen value, and actionbar_cancel confirms the choice
		// and saves it.
		app.row("more_fragment_mine_detail_language_lv", 1);
		app.click("actionbar_cancel");
		assertEquals("恋爱中", me().getString("lvst"));
		assertEquals("恋爱中", app.text("more_fragment_mine_detail_love_status"));

		app.click("more_fragment_mine_detail_education_layout");
		app.row("more_fragment_mine_detail_language_lv", 2);
		app.click("actionbar_cancel");
		assertEquals("本科", me().getString("est"));

		app.click("more_fragment_mine_detail_language_layout");
		// Languages are added to the existing "普通话", so the stored value joins both with a comma.
		app.row("more_fragment_mine_detail_language_lv", 2);
		app.click("actionbar_cancel");
		assertEquals("普通话,英语", me().getString("lgg"));
		assertEquals("普通话,英语", app.text("more_fragment_mine_detail_language_status"));

		app.click("more_fragment_mine_detail_topic_layout");
		// The fourth tap is refused with a toast, so only the first three topics are saved in the
		// order they were tapped.
		for (int i = 0; i < 4; i++)
			topic(i);
		assertEquals("最多只能选取3个话题", app.toast());
		app.click("actionbar_save");
		assertEquals("电影,音乐,旅行", me().getString("tc"));
		// The third topic fills lable3 on the screen.
		assertEquals("旅行", app.text("lable3"));
	}

	@Test
	public void aChoiceLeftOrRefusedChangesNothing() throws Exception {
		app = MinePageTest.openMyPage(",lvst:'单身',tc:'音乐'", "");
		app.click("more_fragment_mine_detail_love_layout");
		app.row("more_fragment_mine_detail_language_lv", 2);
		// actionbar_back leaves the chooser without saving. On the topic screen only
		// actionbar_save saves, so actionbar_cancel drops the tap.
		app.click("actionbar_back");
		app.click("more_fragment_mine_detail_topic_layout");
		topic(0);
		app.click("actionbar_cancel");
		assertEquals("单身", me().getString("lvst"));
		assertEquals("音乐", me().getString("tc"));

		// With the user removed from the store, the server refuses the save, and the screen keeps
		// "单身".
		AppDriver.backend.store.users.remove("10001");
		app.click("more_fragment_mine_detail_love_layout");
		app.row("more_fragment_mine_detail_language_lv", 2);
		app.click("actionbar_cancel");
		assertEquals("用户不存在", app.toast());
		assertEquals("单身", app.text("more_fragment_mine_detail_love_status"));
	}
}
