/*
 * Robolectric tests of the signed-in user's own gift pages: exchanging received gifts for beans,
 * including a server refusal, the fans list ranked by contribution, and its paging. myGifts seeds
 * the backend, signs in as 10001 and walks to the my-gifts screen. The assertions check both the
 * screen and the backend store.
 */
package com.mm.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.testing.AppDriver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class GiftMyJobsTest {

	/** More tab → my page → gift tab → my gifts, as 小明. */
	static AppDriver myGifts(JSONObject data) throws Exception {
		AppDriver.backend(data);
		AppDriver app = new AppDriver();
		app.launchSignedIn("10001", 0, "小明");
		app.click("tab_rb_4");
		app.click("more_fragment_mine_layout");
		app.click("more_fragment_mine_rb_gift");
		app.click("more_fragment_mine_gift_fragment_check");
		return app;
	}

	static JSONObject data() throws Exception {
		// This is the same fixture file ProfileJobsTest reads, where 小明 starts with 60 beans.
		return new JSONObject(Files.readString(Paths.get("src/test/resources/ggmm-gift.json")));
	}

	@Test
	public void exchangeReceivedGiftsForBeans() throws Exception {
		AppDriver app = myGifts(data());
		GridView grid = (GridView) app.find("gift_receive_fragment_gv");
		// The fixture gives two kinds of received gift.
		assertEquals(2, grid.getChildCount());
		app.row("gift_receive_fragment_gv", 0);
		// The dialog title states the bean value of exchanging the first gift, here 8.
		assertEquals("能兑换 8 哈豆", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		app.dialogButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals("兑换礼物成功", app.toast());
		assertEquals(1, grid.getChildCount());
		assertEquals("香水", ((TextView) grid.getChildAt(0).findViewById(app.id("gift_item_name"))).getText().toString());
		// 60 starting beans plus 8 from the exchange gives 68 on the server.
		assertEquals(68, AppDriver.backend.store.user("10001").getInt("bean"));

		// exchanged meanwhile elsewhere: the refusal is shown, never a success
		ShadowToast.reset();
		// Every gift is marked exchanged on the server while the grid still shows one, so the next
		// exchange is refused.
		for (JSONObject g : AppDriver.backend.store.table("giftsSent")) g.put("ex", 1);
		app.row("gift_receive_fragment_gv", 0);
		app.dialogButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals("没有可兑换的礼物", app.toast());
		// Exactly one toast proves that no success toast also appeared.
		assertEquals(1, ShadowToast.shownToastCount());
		// The refused gift stays in the grid.
		assertEquals(1, grid.getChildCount());

		app.back();
		app.back();
		// Back on the account area, the balance shows the server's 68.
		assertEquals("68", app.text("more_fragment_account_num"));
	}

	@Test
	public void fansRankedByBeansFollowedAndOpened() throws Exception {
		AppDriver app = myGifts(data());
		app.click("gift_my_rb_fans");
		// The rank number and two spaces come before the nickname.
		assertEquals("1  小芳", app.text("gift_my_fans_fragment_item_name"));
		// The contribution text is set as the view's hint, not its text.
		assertEquals("贡献20个哈豆", ((TextView) app.find("gift_my_fans_fragment_item_intro")).getHint().toString());
		app.click("gift_my_fans_fragment_item_focus_layout");
		assertEquals("已关注", app.text("gift_my_fans_fragment_item_focus_each_layout"));
		// Checks the raw JSON of the follows table for a row with 10001 following 10003.
		assertTrue(AppDriver.backend.store.table("follows").toString().contains("{\"uid1\":\"10001\",\"uid2\":\"10003\""));
		// the pull header opens nobody
		Object page = app.current();
		// Index 0 is the pull-to-refresh header, and tapping it must not open another page.
		app.row("gift_my_fans_fragment_lv", 0);
		assertTrue(page == app.current());
		app.row("gift_my_fans_fragment_lv", 1);
		assertEquals("小芳", app.text("more_fragment_mine_viewpage_info_view_name"));
	}

	@Test
	public void fansComePageByPage() throws Exception {
		JSONArray users = new JSONArray().put(new JSONObject().put("uid", "10001").put("nick", "小明").put("sex", 0));
		JSONArray sent = new JSONArray();
		for (int i = 0; i < 12; i++) {
			users.put(new JSONObject().put("uid", String.valueOf(20000 + i)).put("nick", "用户" + i));
			// Twelve fans each send gift 2, with num falling from 20 to 9 as i rises.
			sent.put(new JSONObject().put("uid1", String.valueOf(20000 + i)).put("uid2", "10001").put("gid", 2).put("eb", 1).put("num", 20 - i));
		}
		AppDriver app = myGifts(new JSONObject().put("users", users).put("giftsSent", sent));
		app.click("gift_my_rb_fans");
		ListView list = (ListView) app.find("gift_my_fans_fragment_lv");
		// Subtracting 2 leaves out the header and footer, so the first page holds 10 fans.
		assertEquals(10, list.getAdapter().getCount() - 2);
		// Reaching index 11, past the header and 10 rows, loads the second page.
		app.row("gift_my_fans_fragment_lv", 11);
		assertEquals(12, list.getAdapter().getCount() - 2);
		// Item 12 is the last of 12 fans after the header at 0, and it is 用户11, who sent the
		// fewest.
		assertEquals("用户11", ((com.mm.bill.FanContribution) list.getAdapter().getItem(12)).getNick());
	}
}
