/*
 * Robolectric tests for exchanging beans for a super gift. They go through the gift's address
 * screen, the address detail form with its area picker, and the key screen. The backend is seeded
 * with one user and three priced gifts, and openGift opens a gift by its number on the bean tab.
 * The helpers then fill the address, submit the key and answer the closing dialog. The checks
 * cover client-side address rules, the server asking for a key, rejecting a wrong one and refusing
 * too few beans, and the bill row and bean balance after an exchange.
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

@RunWith(RobolectricTestRunner.class)
public class SuperGiftTest {

	/**
	 * Gift number n on the bean tab matches sgid n here: gift 1 costs 20000 beans and gift 2 costs
	 * 40000, as the tests below show.
	 */
	static final String GIFTS = "superGifts:[{sgid:1,gn:'手表',be:20000},{sgid:2,gn:'手机',be:40000},{sgid:3,gn:'大屏手机',be:50000}]";
	static final String D = "more_fragment_account_bean_gift_address_detail_";

	static AppDriver openGift(String user, int gift) throws Exception {
		AppDriver.backend(new JSONObject("{users:[" + user + "]," + GIFTS + "}"));
		AppDriver app = new AppDriver();
		app.launchSignedIn("10001", 0, "小明");
		app.click("tab_rb_4");
		app.click("more_fragment_account_layout");
		app.click("more_fragment_account_rb_bean");
		app.click("more_fragment_account_bean_" + gift + "_gift_layout");
		return app;
	}

	/**
	 * Each row is tapped in turn in the same picker list, first the top-level region and then a
	 * sub-area. Regions shown with no sub-area, such as row 32 below, take one row only.
	 */
	static void area(AppDriver app, int... rows) throws Exception {
		app.click(D + "area");
		for (int r : rows)
			app.row("more_fragment_mine_edit_info_position_select_lv", r);
	}

	/**
	 * save_btn submits the detail form. A valid form returns to the address info screen, and an
	 * invalid one stays with a toast.
	 */
	static void fill(AppDriver app, String address, String name, String mobile, String postcode) throws Exception {
		app.type(D + "address", address);
		app.type(D + "name", name);
		app.type(D + "mobile", mobile);
		app.type(D + "postcode", postcode);
		app.click("save_btn");
	}

	static void key(AppDriver app, String key) throws Exception {
		app.type("more_fragment_account_bean_gift_pw_et", key);
		app.click("more_fragment_account_bean_gift_pw_btn");
	}

	@Test
	public void aWatchIsExchangedForBeansAndShowsInTheBills() throws Exception {
		AppDriver app = openGift("{uid:'10001',nick:'小明',sex:0,bean:30000,key:'key123'}", 1);
		app.click("more_fragment_account_bean_gift_address_info_layout");
		// Row 0 and then row 2 give "北京 朝阳区" in the area title.
		area(app, 0, 2);
		assertEquals("北京 朝阳区", app.text(D + "area_title"));
		fill(app, "建国路1号", "张三", "13912345678", "100020");
		assertEquals(AddressInfoActivity.class, app.current().getClass());
		// The info screen's title joins the area and the street address with a space.
		assertEquals("北京 朝阳区 建国路1号", app.text("more_fragment_account_bean_gift_address_info_layout_title"));
		app.click("more_fragment_account_bean_gift_address_info_btn");
		key(app, "key123");
		app.dialogButton(AlertDialog.BUTTON_POSITIVE);

		assertEquals(BillActivity.class, app.current().getClass());
		assertEquals(AccountActivity.class, app.stack.get(app.stack.size() - 2).getClass());
		assertEquals("超级礼物：手表", app.text("more_fragment_account_bill_item_name"));
		assertEquals("-20000", app.text("more_fragment_account_bill_item_price"));
		// 30000 - 20000 = 10000 beans left after the watch.
		assertEquals(10000, AppDriver.backend.store.user("10001").getInt("bean"));
		JSONObject bill = AppDriver.backend.store.table("bills").get(0);
		// The bill records tp2 2 for a gift, the gift's sgid, a quantity of 1 and each address
		// field exactly as typed.
		assertEquals("2|1|1|北京 朝阳区|建国路1号|张三|13912345678|100020", bill.get("tp2") + "|" + bill.get("sgid") + "|" + bill.get("num") + "|"
				+ bill.get("add1") + "|" + bill.get("add2") + "|" + bill.get("nm") + "|" + bill.get("ph") + "|" + bill.get("pc"));
	}

	@Test
	public void theAddressIsCheckedAndTheServerAsksForAKeyThenTheRightKeyThenEnoughBeans() throws Exception {
		// This user has no key and only 1000 beans, so the server first asks for a key and later
		// refuses the 40000-bean phone.
		AppDriver app = openGift("{uid:'10001',nick:'小明',sex:0,bean:1000}", 2);
		app.click("more_fragment_account_bean_gift_address_info_layout");
		// Cancelling the address info screen returns to the account screen, and the gift must be
		// opened again from its tile.
		app.click("actionbar_cancel");
		assertEquals(AccountActivity.class, app.current().getClass());
		app.click("more_fragment_account_bean_2_gift_layout");
		app.click("more_fragment_account_bean_gift_address_info_layout");

		// With no area chosen, the area check fails first. The next checks refuse an empty
		// address, an empty name, a 10-digit mobile and a postcode that starts with 0.
		fill(app, "中环1号", "张三", "13912345678", "999077");
		assertEquals("所在地区填写错误，请重新输入", app.toast());
		area(app, 32);
		assertEquals("香港", app.text(D + "area_title"));
		fill(app, "", "张三", "13912345678", "999077");
		assertEquals("收货详细地址填写错误，请重新输入", app.toast());
		fill(app, "中环1号", "", "13912345678", "999077");
		assertEquals("收货人姓名填写错误，请重新输入", app.toast());
		fill(app, "中环1号", "张三", "1391234567", "999077");
		assertEquals("手机格式填写错误，请重新输入", app.toast());
		fill(app, "中环1号", "张三", "13912345678", "099077");
		assertEquals("邮编格式填写错误，请重新输入", app.toast());
		assertEquals(AddressDetailActivity.class, app.current().getClass());
		fill(app, "中环1号", "张三", "13912345678", "999077");
		app.click("more_fragment_account_bean_gift_address_info_btn");

		key(app, "key123");
		// The positive button of the no-key dialog leads to the settings package's key screen.
		// Setting a key there returns to this package's key screen.
		app.dialogButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals(com.mm.more.setting.PasswordActivity.class, app.current().getClass());
		app.type("more_fragment_account_bean_gift_pw_first_et", "key123");
		app.click("more_fragment_account_bean_gift_pw_first_btn");
		assertEquals(PasswordActivity.class, app.current().getClass());
		key(app, "key124");
		assertEquals("密钥错误，请重新输入", app.toast());
		key(app, "key123");
		assertEquals("面豆不足", app.toast());
		assertTrue(AppDriver.backend.store.table("bills").isEmpty());

		// Raising the stored balance lets the next key submission succeed: 45000 - 40000 = 5000.
		AppDriver.backend.store.user("10001").put("bean", 45000);
		key(app, "key123");
		app.dialogButton(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(AccountActivity.class, app.current().getClass());
		assertEquals("香港|手机", AppDriver.backend.store.table("bills").get(0).get("add1") + "|" + AppDriver.backend.store.table("bills").get(0).get("gn"));
		assertEquals(5000, AppDriver.backend.store.user("10001").getInt("bean"));
	}
}
