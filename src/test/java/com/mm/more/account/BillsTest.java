/*
 * Covers the account's bill list for user 10001: how each bill kind reads in its row, which detail
 * screen a row opens, paging by 10 through the footer, pull-to-refresh, and the empty case.
 * openBills seeds the backend and walks from More to the account and then to the bill list. rows,
 * rowText and hint read the list and the detail screens, and pull drags the list to refresh.
 */
package com.mm.more.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.testing.AppDriver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BillsTest {

	static final String LV = "more_fragment_account_bill_lv";

	static AppDriver openBills(JSONArray bills) throws Exception {
		// bills is put over the users-only data, so each test chooses its own bills.
		AppDriver.backend(new JSONObject("{users:[{uid:'10001',nick:'小明',sex:0},{uid:'10002',nick:'小红'}]}").put("bills", bills));
		AppDriver app = new AppDriver();
		app.launchSignedIn("10001", 0, "小明");
		app.click("tab_rb_4");
		app.click("more_fragment_account_layout");
		app.click("more_fragment_account_actionbar_bill");
		return app;
	}

	static int rows(AppDriver app) {
		// Takes off the two views that are not bills: the header at position 0 and the footer
		// after the last bill.
		return ((ListView) app.find(LV)).getAdapter().getCount() - 2;
	}

	/** Text of row n (from 1, under the list header) in a view of that row. */
	static String rowText(AppDriver app, int n, String id) {
		ListView lv = (ListView) app.find(LV);
		// getView with no recycled view builds a fresh row, so rows off screen can be read too.
		return ((TextView) lv.getAdapter().getView(n, null, lv).findViewById(app.id(id))).getText().toString();
	}

	static String hint(AppDriver app, String id) {
		return ((TextView) app.find(id)).getHint().toString();
	}

	/** Pulls the list down from its top, as a finger does to refresh it. */
	static void pull(AppDriver app) throws Exception {
		ListView lv = (ListView) app.find(LV);
		long t = SystemClock.uptimeMillis();
		// The finger goes down at y 100 and moves every 50 px to 600, with event times rising by
		// the same amount, then lifts at t + 700; settle then lets the refresh answer arrive.
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		for (int y = 150; y <= 600; y += 50) {
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
		app.settle();
	}

	@Test
	public void billsArePagedRefreshedAndEachOpensItsDetail() throws Exception {
		JSONArray bills = new JSONArray();
		for (int i = 0; i < 8; i++)
			bills.put(new JSONObject("{odid:2001" + i + ",uid:'10001',tp2:'4',st:1,tm1:'2026-10-0" + (i + 1) + " 10:00:00',be:'12'}"));
		bills.put(new JSONObject("{odid:200101,uid:'10001',tp2:'4',st:1,tm1:'2026-11-01 10:00:00',tm2:'',tm3:'',be:'30',ch:'0',tp1:'0',pn:'哈喽购买300颗哈豆',bd:'',mt:'',vt1:'',vt2:''}"));
		bills.put(new JSONObject("{odid:200102,uid:'10001',tp2:'3',st:1,tm1:'2026-11-02 10:00:00',tm2:'',tm3:'',be:'98',ch:'0',tp1:'0',pn:'哈喽会员续费1个月',bd:'',mt:'1',vt1:'2026-11-02',vt2:'2026-12-02'}"));
		bills.put(new JSONObject("{odid:200103,uid:'10001',tp2:'0',st:0,tm1:'2026-11-03 10:00:00',be:1000,tp1:2,bn:'6222020200112233',ph:'13912345678',nm:'张三',ob:'工商银行',br:'深圳分行'}"));
		bills.put(new JSONObject("{odid:200104,uid:'10001',tp2:'2',st:1,tm1:'2026-11-04 10:00:00',be:20000,sgid:1,gn:'手表',num:1,add1:'北京 朝阳区',add2:'建国路1号',ph:'13912345678',pc:'100020',nm:'张三'}"));
		// This bill is 10002's, so 10001 has 12 bills and the first page shows 10 of them.
		bills.put(new JSONObject("{odid:200105,uid:'10002',tp2:'4',st:1,tm1:'2026-11-05 10:00:00',be:'12'}"));
		AppDriver app = openBills(bills);

		assertEquals(10, rows(app));
		// Newest first: row 1 is bill 200104, a gift (tp2 2); row 2 is the withdrawal 200103 (tp2
		// 0, st 0); row 3 is the renewal 200102.
		assertEquals("超级礼物：手表|-20000|送货中", rowText(app, 1, "more_fragment_account_bill_item_name") + "|"
				+ rowText(app, 1, "more_fragment_account_bill_item_price") + "|" + rowText(app, 1, "more_fragment_account_bill_item_result"));
		assertEquals("提现|-1000|处理中", rowText(app, 2, "more_fragment_account_bill_item_name") + "|"
				+ rowText(app, 2, "more_fragment_account_bill_item_price") + "|" + rowText(app, 2, "more_fragment_account_bill_item_result"));
		// For the tp2 3 bill the price column holds the renewal term, not a sum.
		assertEquals("续费1个月|已完成", rowText(app, 3, "more_fragment_account_bill_item_price") + "|" + rowText(app, 3, "more_fragment_account_bill_item_result"));

		// The detail screen follows tp2: 2 opens the gift screen, 0 the withdrawal, 3 membership
		// and 4 the bean purchase.
		app.row(LV, 1);
		assertEquals(BillGiftActivity.class, app.current().getClass());
		assertEquals("手表|-20000哈豆|1件|200104|送货中", app.text("more_fragment_account_bill_gift_name") + "|" + app.text("more_fragment_account_bill_gift_bean")
				+ "|" + hint(app, "more_fragment_account_bill_gift_num") + "|" + hint(app, "more_fragment_account_bill_gift_orderid") + "|" + hint(app, "more_fragment_account_bill_gift_state"));
		app.back();
		app.row(LV, 2);
		assertEquals(BillWithdrawActivity.class, app.current().getClass());
		assertEquals("6222020200112233|银行卡号|-1000哈豆|处理中...", app.text("more_fragment_account_bill_withdraw_account") + "|"
				+ app.text("more_fragment_account_bill_withdraw_account_hint2") + "|" + app.text("more_fragment_account_bill_withdraw_bean") + "|" + app.text("more_fragment_account_bill_withdraw_result"));
		app.back();
		app.row(LV, 3);
		assertEquals(BillVipActivity.class, app.current().getClass());
		assertEquals("哈喽会员续费1个月|支付宝支付|2026-11-02|2026-12-02|交易完成", app.text("more_fragment_account_bill_withdraw_account") + "|"
				+ hint(app, "more_fragment_account_bill_recharge_vip_pay_type") + "|" + hint(app, "more_fragment_account_bill_recharge_vip_time_start") + "|"
				+ hint(app, "more_fragment_account_bill_recharge_vip_time_end") + "|" + app.text("more_fragment_account_bill_withdraw_result"));
		app.back();
		app.row(LV, 4);
		assertEquals(BillBeanActivity.class, app.current().getClass());
		assertEquals("- 30元|哈喽购买300颗哈豆|200101", app.text("more_fragment_account_bill_withdraw_bean") + "|"
				+ app.text("more_fragment_account_bill_withdraw_account") + "|" + hint(app, "more_fragment_account_bill_withdraw_orderid"));
		app.back();

		// the footer loads the next page, then there is no more
		app.row(LV, 11);
		assertEquals(12, rows(app));
		// The footer is now at 13, and no page is left.
		app.row(LV, 13);
		assertEquals("已经全部加载完毕", app.toast());
		assertEquals(12, rows(app));

		// a pull from the top loads the first page again, a new bill first
		AppDriver.backend.store.table("bills").add(new JSONObject("{odid:200106,uid:'10001',tp2:'0',st:0,tm1:'2026-11-06 10:00:00',be:3000}"));
		pull(app);
		assertEquals(10, rows(app));
		assertEquals("-3000", rowText(app, 1, "more_fragment_account_bill_item_price"));
	}

	@Test
	public void aUserWithNoBillsSeesThatThereAreNone() throws Exception {
		// The only bill belongs to 10002, so 10001 gets the no-bills text.
		AppDriver app = openBills(new JSONArray("[{odid:200105,uid:'10002',tp2:'4',st:1,tm1:'2026-11-05 10:00:00',be:'12'}]"));
		assertEquals("暂无账单", app.text("more_fragment_zan_no_data"));
	}
}
