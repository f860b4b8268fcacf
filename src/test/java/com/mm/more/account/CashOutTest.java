/*
 * Robolectric tests for turning beans into cash, through the account screen's bean tab, a payout
 * form, the key screen and a closing dialog. The helpers chain in that order: openForm reaches the
 * form, fill submits it, and key submits the key on the key screen. The checks cover client-side
 * field rules, the server refusing a wrong key or too few beans, and the path that sets a key
 * first. Each success is verified by the user's bean count and the bill row in the backend store.
 */
package com.mm.more.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.mm.testing.AppDriver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CashOutTest {

	/** Signs in, opens the bean tab of the account screen, picks an amount and a way to be paid. */
	static AppDriver openForm(String user, int amountButton, String way) throws Exception {
		// amountButton picks the amount button by number (1 takes 1000 beans, 3 takes 5000, as the
		// bills show), and way is the suffix of the popup option that opens the matching form.
		AppDriver.backend(new JSONObject("{users:[" + user + "]}"));
		AppDriver app = new AppDriver();
		app.launchSignedIn("10001", 0, "小明");
		app.click("tab_rb_4");
		app.click("more_fragment_account_layout");
		app.click("more_fragment_account_rb_bean");
		app.click("more_fragment_account_bean_" + amountButton + "_bean_btn");
		app.click("more_fragment_account_bean_bean_popup_" + way);
		return app;
	}

	/**
	 * form is the id fragment of the opened payout form ("airpay", "bank" or "wx"). All three
	 * forms share the account, phone, name and btn ids under that prefix, and clicking btn submits
	 * the form.
	 */
	static void fill(AppDriver app, String form, String account, String phone, String name) throws Exception {
		String f = "more_fragment_account_bean_withdraw_" + form + "_";
		app.type(f + "account", account);
		app.type(f + "phone", phone);
		app.type(f + "name", name);
		app.click(f + "btn");
	}

	static void key(AppDriver app, String key) throws Exception {
		app.type("more_fragment_account_bean_gift_pw_et", key);
		app.click("more_fragment_account_bean_gift_pw_btn");
	}

	/**
	 * This reads the message view of the latest shown dialog, so it may only be called after an
	 * action that opened one.
	 */
	static String dialogMessage() {
		return ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void cashOutByAlipayTakesTheBeansWritesABillAndGoesToTheBills() throws Exception {
		AppDriver app = openForm("{uid:'10001',nick:'小明',sex:0,bean:5000,key:'key123'}", 1, "alipay");
		fill(app, "airpay", "13912345678", "13912345678", "张三");
		// A form that passes every check moves on to the key screen of this package.
		assertEquals(PasswordActivity.class, app.current().getClass());
		key(app, "key123");
		assertEquals("提现成功，接下来要？", dialogMessage());
		// The positive button opens the bill list on top of the account screen, as the next two
		// asserts check.
		app.dialogButton(AlertDialog.BUTTON_POSITIVE);

		assertEquals(BillActivity.class, app.current().getClass());
		assertEquals(AccountActivity.class, app.stack.get(app.stack.size() - 2).getClass());
		assertEquals("-1000", app.text("more_fragment_account_bill_item_price"));
		JSONObject me = AppDriver.backend.store.user("10001");
		// 5000 seeded beans minus the 1000 cashed out leaves 4000.
		assertEquals(4000, me.getInt("bean"));
		JSONObject bill = AppDriver.backend.store.table("bills").get(0);
		// For the Alipay form the bill has tp2 0 and tp1 0, and it stores the amount, the account
		// and the payee name.
		assertEquals("0|1000|0|13912345678|张三", bill.get("tp2") + "|" + bill.get("be") + "|" + bill.get("tp1") + "|" + bill.get("bn") + "|" + bill.get("nm"));
	}

	@Test
	public void theFormAndTheKeyAreCheckedAndTheServerRefusesTooFewBeansAndAWrongKey() throws Exception {
		// Amount button 3 takes 5000 beans, more than the 3000 seeded, so the final key check is
		// refused by the server.
		AppDriver app = openForm("{uid:'10001',nick:'小明',sex:0,bean:3000,key:'key123'}", 3, "bank");
		fill(app, "bank", "6222", "13912345678", "张三");
		// The checks run in order (account, phone, name), and each failure stops with its own
		// toast while the form stays open.
		assertEquals("支付宝账号是11-19位的字母或数字，请重新输入", app.toast());
		fill(app, "bank", "6222020200112233", "12912345678", "张三");
		assertEquals("手机格式填写错误，请重新输入", app.toast());
		fill(app, "bank", "6222020200112233", "13912345678", "");
		assertEquals("用户名的格式或字数(1-50)不对，请重新输入", app.toast());
		assertEquals(WithDrawActivity.class, app.current().getClass());
		// The bank form also takes a bank name and a branch, and both end up in the bill as ob and
		// br.
		app.type("more_fragment_account_bean_withdraw_bank_bank", "工商银行");
		app.type("more_fragment_account_bean_withdraw_bank_area", "深圳分行");
		fill(app, "bank", "6222020200112233", "13912345678", "张三");

		// An empty key and a key that is too short are refused on the client. A wrong key and too
		// few beans are refused by the server, which leaves the beans and the bills untouched.
		key(app, "");
		assertEquals("密钥不能为空", app.toast());
		key(app, "key12");
		assertEquals("密钥需是6-18位的字母是或数字，请重新输入。", app.toast());
		key(app, "key124");
		assertEquals("密钥错误，请重新输入", app.toast());
		key(app, "key123");
		assertEquals("面豆不足", app.toast());
		assertEquals(PasswordActivity.class, app.current().getClass());
		assertEquals(3000, AppDriver.backend.store.user("10001").getInt("bean"));
		assertTrue(AppDriver.backend.store.table("bills").isEmpty());

		// The stored balance is raised directly, so the same key screen can retry and succeed:
		// 6000 - 5000 = 1000.
		AppDriver.backend.store.user("10001").put("bean", 6000);
		key(app, "key123");
		JSONObject bill = AppDriver.backend.store.table("bills").get(0);
		assertEquals("2|5000|工商银行|深圳分行", bill.get("tp1") + "|" + bill.get("be") + "|" + bill.get("ob") + "|" + bill.get("br"));
		assertEquals(1000, AppDriver.backend.store.user("10001").getInt("bean"));
	}

	@Test
	public void withNoKeySetTheAppLeadsToSettingOneThenTheCashOutGoesThrough() throws Exception {
		// The seeded user has no key field, so the server answers the key submission with a dialog
		// that offers to set one.
		AppDriver app = openForm("{uid:'10001',nick:'小明',sex:0,bean:3000}", 1, "weixin");
		fill(app, "wx", "wx_zhangsan_01", "13912345678", "张三");
		key(app, "key123");
		assertEquals("您还没有填写提交过密钥，点击进行密钥填写？", dialogMessage());
		app.dialogButton(AlertDialog.BUTTON_POSITIVE);
		// The positive button opens the settings package's key screen, a different class from the
		// one in this package.
		assertEquals(com.mm.more.setting.PasswordActivity.class, app.current().getClass());
		app.type("more_fragment_account_bean_gift_pw_first_et", "key123");
		app.click("more_fragment_account_bean_gift_pw_first_btn");

		assertEquals(PasswordActivity.class, app.current().getClass());
		key(app, "key123");
		// The negative button of the success dialog goes back to the account screen instead of the
		// bills, and the cash-out is still recorded with tp1 1 for WeChat: 3000 - 1000 = 2000.
		app.dialogButton(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(AccountActivity.class, app.current().getClass());
		List<JSONObject> bills = AppDriver.backend.store.table("bills");
		assertEquals("1|wx_zhangsan_01", bills.get(0).get("tp1") + "|" + bills.get(0).get("bn"));
		assertEquals(2000, AppDriver.backend.store.user("10001").getInt("bean"));
	}
}
