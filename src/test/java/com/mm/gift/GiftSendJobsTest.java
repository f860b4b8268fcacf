/*
 * Robolectric tests of sending gifts from another user's gift screen. They cover choosing a count,
 * confirming the total, checks on the typed count, the recharge link, a refusal by the server, and
 * the received-gifts tab with and without data. giftScreen loads the shared fixture, signs in as
 * 10001 with 60 beans and walks to 小红's send screen, and sent reads the backend's giftsSent table.
 */
package com.mm.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.mm.more.account.AccountActivity;
import com.mm.testing.AppDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GiftSendJobsTest {

	/** 小明 (60 beans) signed in, on 小红's gift screen. */
	static AppDriver giftScreen() throws Exception {
		AppDriver.backend(new JSONObject(Files.readString(Paths.get("src/test/resources/ggmm-gift.json"))));
		AppDriver app = new AppDriver();
		app.launchSignedIn("10001", 0, "小明");
		app.click("tab_rb_4");
		app.click("more_fragment_fans_layout");
		app.row("more_fragment_fans_lv", 1);
		app.click("ggmm_info_rb_gift");
		app.click("ggmm_info_gift_fragment_tv");
		return app;
	}

	static List<JSONObject> sent() {
		return AppDriver.backend.store.table("giftsSent");
	}

	@Test
	public void sendThreeCakesPickedFromTheCountList() throws Exception {
		AppDriver app = giftScreen();
		assertEquals("60", app.text("gift_ggmm_send_fragment_balance_txt"));
		// Grid index 5 is the cake, priced at 10 beans.
		app.row("gift_ggmm_send_fragment_gv", 5);
		assertEquals("蛋糕", app.text("gift_ggmm_single_gift_name"));
		assertEquals("10哈豆", app.text("gift_ggmm_single_gift_bean"));

		// The arrow opens a dialog with a NumberPicker, and its value goes into the count field on
		// confirm.
		app.click("gift_ggmm_single_gift_arrow_down");
		((NumberPicker) app.find("numberPicker")).setValue(3);
		app.dialogButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals("3", app.text("gift_ggmm_single_gift_num_et"));
		app.click("gift_ggmm_single_gift_1_send");
		// The confirmation total is 3 cakes at 10 beans each, which is 30.
		assertEquals("礼物总的哈豆数为 30 哈豆,是否立即送出礼物？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		app.dialogButton(AlertDialog.BUTTON_POSITIVE);

		assertEquals("送出礼物成功", app.toast());
		assertTrue(app.current() instanceof GiftGgmmActivity);
		// The balance drops from 60 to 30 both on screen and on the server.
		assertEquals("30", app.text("gift_ggmm_send_fragment_balance_txt"));
		assertEquals(30, AppDriver.backend.store.user("10001").getInt("bean"));
		JSONObject last = sent().get(sent().size() - 1);
		// The new row records the recipient 10002, gift id 6 for the cake, and count 3.
		assertEquals("10002 6 3", last.getString("uid2") + " " + last.getInt("gid") + " " + last.getInt("num"));
	}

	@Test
	public void countsThatCannotBeSentAreRefusedAndTheRechargeLinkOpensTheAccount() throws Exception {
		AppDriver app = giftScreen();
		// Kept so that every refusal below can be shown to add no row.
		int before = sent().size();
		app.row("gift_ggmm_send_fragment_gv", 5);
		// An empty count, zero, and 7 cakes costing 70 of the 60 beans are each refused on the
		// phone before any dialog opens.
		app.type("gift_ggmm_single_gift_num_et", "");
		app.click("gift_ggmm_single_gift_1_send");
		assertEquals("请输入具体要送的礼物数量", app.toast());
		app.type("gift_ggmm_single_gift_num_et", "0");
		app.click("gift_ggmm_single_gift_1_send");
		assertEquals("礼物数量不能为0，请重新输入", app.toast());
		app.type("gift_ggmm_single_gift_num_et", "7");
		app.click("gift_ggmm_single_gift_1_send");
		assertEquals("哈豆数不足，请及时充值", app.toast());
		assertEquals(before, sent().size());

		// The recharge link opens the account screen, and back returns to the gift.
		app.click("gift_ggmm_single_gift_2_bean");
		assertTrue(app.current() instanceof AccountActivity);
		app.back();

		// the server knows fewer beans than the phone: its refusal is shown and the screen closes
		AppDriver.backend.store.user("10001").put("bean", 5);
		app.type("gift_ggmm_single_gift_num_et", "1");
		app.click("gift_ggmm_single_gift_1_send");
		app.dialogButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals("面豆不足", app.toast());
		assertTrue(app.current() instanceof GiftGgmmActivity);
		// After the refusal, the local balance stays 60 and nothing is recorded.
		assertEquals("60", app.text("gift_ggmm_send_fragment_balance_txt"));
		assertEquals(before, sent().size());
	}

	@Test
	public void receiveTabListsTheGiftsTheUserGotOrSaysThereAreNone() throws Exception {
		AppDriver app = giftScreen();
		app.click("gift_ggmm_rb_receive");
		GridView grid = (GridView) app.find("gift_receive_fragment_gv");
		// The fixture gives 小红 one kind of received gift, a cake received twice.
		assertEquals(1, grid.getChildCount());
		View cell = grid.getChildAt(0);
		assertEquals("蛋糕", ((TextView) cell.findViewById(app.id("gift_item_name"))).getText().toString());
		assertEquals("10哈豆", ((TextView) cell.findViewById(app.id("gift_item_price"))).getHint().toString());
		// Price and count are set as hints, with the count formatted as " x 2".
		assertEquals(" x 2", ((TextView) cell.findViewById(app.id("gift_item_num"))).getHint().toString());

		app.back();
		// Emptying giftsSent and reopening the gift screen makes the receive tab fetch again and
		// find nothing.
		sent().clear();
		app.click("ggmm_info_gift_fragment_tv");
		app.click("gift_ggmm_rb_receive");
		assertEquals("暂无数据", app.text("gift_receive_fragment_no_data"));
	}
}
