/*
 * Robolectric tests that drive the account screen through AppDriver against an in-memory backend
 * seeded from JSON, and buy a member or bean pack with the Alipay choice of the payment menu.
 * Whether a payment succeeds depends only on whether PayTask.answerNextPaid was called before the
 * purchase. Each test checks the toast, the screen text, the seeded user's fields in the backend
 * store and the rows written to the bills table.
 */
package com.mm.more.account;

import static org.junit.Assert.assertEquals;

import com.alipay.sdk.app.PayTask;
import com.mm.testing.AppDriver;
import com.mm.utils.SharedState;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class BuyTest {

	/**
	 * The JSON user must carry uid 10001, because the driver signs in as 10001 and the tests read
	 * that record back from the store. The backend is seeded before the driver is built.
	 */
	static AppDriver openAccount(String user) throws Exception {
		AppDriver.backend(new JSONObject("{users:[" + user + "]}"));
		AppDriver app = new AppDriver();
		app.launchSignedIn("10001", 0, "小明");
		app.click("tab_rb_4");
		app.click("more_fragment_account_layout");
		return app;
	}

	/**
	 * The first click opens the payment menu for the chosen pack and the second picks Alipay, so
	 * the purchase runs with no other step.
	 */
	static void buy(AppDriver app, String button) throws Exception {
		app.click(button);
		app.click("recharge_popup_menu_alipay");
	}

	/**
	 * A null start counts from now. Calendar.add on MONTH keeps the day of the month, or clamps it
	 * to the last day of a shorter month, so the expected date is built exactly the way the screen
	 * shows it.
	 */
	static String monthsLater(String from, int months) throws Exception {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		if (from != null) c.setTime(day.parse(from));
		c.add(Calendar.MONTH, months);
		return day.format(c.getTime());
	}

	@Test
	public void unpaidOrdersGrantNothingAndPaidOnesGrantVipAndBeans() throws Exception {
		AppDriver app = openAccount("{uid:'10001',nick:'小明',sex:0,bean:100}");
		JSONObject me = AppDriver.backend.store.user("10001");
		assertEquals("普通用户", app.text("more_fragment_account_vip_fragment_balance_vip"));

		buy(app, "bean_and_vip_vip_4_btn");
		// No paid answer was armed, so the purchase fails and the VIP label and the vt1 field stay
		// as seeded.
		assertEquals("支付失败", app.toast());
		assertEquals("普通用户", app.text("more_fragment_account_vip_fragment_balance_vip"));
		assertEquals("0", me.getString("vt1"));
		buy(app, "bean_and_vip_bean_4_btn");
		assertEquals("支付失败", app.toast());
		assertEquals("100", app.text("more_fragment_account_vip_fragment_balance_bean_txt"));
		assertEquals(100, me.getInt("bean"));

		// answerNextPaid is called again before the bean purchase, so each paid purchase here is
		// armed separately.
		PayTask.answerNextPaid();
		buy(app, "bean_and_vip_vip_4_btn");
		assertEquals("支付成功", app.toast());
		assertEquals("会员", app.text("more_fragment_account_vip_fragment_balance_vip"));
		assertEquals("会员到期时间：" + monthsLater(null, 1), app.text("more_fragment_account_vip_fragment_state_time"));
		assertEquals("1", me.getString("vt1"));

		PayTask.answerNextPaid();
		buy(app, "bean_and_vip_bean_4_btn");
		assertEquals("支付成功", app.toast());
		// 100 seeded beans plus the 120 that this pack adds gives 220, and the screen, the store
		// and SharedState.userModel must all agree.
		assertEquals("220哈豆", app.text("more_fragment_account_vip_fragment_balance_bean_txt"));
		assertEquals(220, me.getInt("bean"));
		assertEquals(220, SharedState.userModel.getBeanBalance());

		// four orders written, two of them paid
		List<JSONObject> bills = AppDriver.backend.store.table("bills");
		assertEquals(4, bills.size());
		// Bills keep their order of writing: the two failed orders have st 0 and the two paid ones
		// have st 1.
		assertEquals("[0,0,1,1]", bills.stream().map(b -> b.optString("st")).toList().toString().replace(" ", ""));
	}

	@Test
	public void aStarKeepsHerStatusAndARenewalAddsToTheEndDate() throws Exception {
		// The existing membership ends two months from now, so a renewal must extend that date and
		// not today's.
		String end = monthsLater(null, 2);
		AppDriver app = openAccount("{uid:'10001',nick:'小明',sex:0,vt1:'2',vt2:'" + end + "'}");
		assertEquals("明星", app.text("more_fragment_account_vip_fragment_balance_vip"));

		PayTask.answerNextPaid();
		buy(app, "bean_and_vip_vip_3_btn");
		assertEquals("支付成功", app.toast());
		assertEquals("明星", app.text("more_fragment_account_vip_fragment_balance_vip"));
		// The three-month pack adds to the stored end date, giving five months from now, and vt1
		// stays 2, so the higher status is kept.
		assertEquals("会员到期时间：" + monthsLater(end, 3), app.text("more_fragment_account_vip_fragment_state_time"));
		assertEquals("2", AppDriver.backend.store.user("10001").getString("vt1"));

		// the menu's cancel orders nothing
		app.click("bean_and_vip_vip_1_btn");
		app.click("recharge_popup_menu_cancel_btn");
		// Only the paid renewal wrote a bill, so the cancelled menu added no row.
		assertEquals(1, AppDriver.backend.store.table("bills").size());
	}
}
