/*
 * Runs the star tab's user flows end to end in Robolectric through AppDriver. Each test starts a
 * fresh backend with starTab, loaded from the JSON that data() builds, which a test may edit
 * first. Tests act as the signed-in user on screen and act as other users by posting forms
 * straight to the backend with post. They check what is shown through see, which retries until the
 * value matches, and what the backend kept through store. CallScreens records the intents that
 * start the call screen, and dialogMessage and rowText read text from the latest dialog and from a
 * list row.
 */
package com.mm.star;

import static com.mm.testing.AppDriver.see;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.bill.MatchInfo;
import com.mm.ggmm.GgmmInfoActivity;
import com.mm.mianmian.VedioChattingActivity;
import com.mm.more.account.AccountActivity;
import com.mm.testing.AppDriver;
import com.mm.utils.AppDataUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stub.server.Store;

/** The star tab, a star's detail and bidding, a star's own auction, the intro pages, recharge. */
@RunWith(RobolectricTestRunner.class)
public class StarJobsTest {

	/**
	 * 小明 (10001, 500 beans) and 阿强 (10004) are viewers; 小红 (10002) is a star auctioning a dinner from 20 beans, where 阿强 bid 30;
	 * 小丽 (10003) is a star with no auction.
	 */
	static JSONObject data() throws Exception {
		// Keys are unquoted and strings single-quoted, which org.json accepts; the stun value is
		// itself a JSON string, so its inner quotes are escaped. Tests that change a value edit
		// the returned object before passing it to starTab.
		return new JSONObject("{users:[{uid:'10001',nick:'小明',sex:0,bean:500,pro:'广东省',city:'深圳市'},"
				+ "{uid:'10002',nick:'小红',sex:1,ulev:'2',cl:4,pro:'北京市',city:'北京市',stun:'{\"iceServers\":[]}'},"
				+ "{uid:'10003',nick:'小丽',sex:1,ulev:'2'},{uid:'10004',nick:'阿强',sex:0,bean:300,pro:'浙江省',city:'杭州市'}],"
				+ "auctions:[{aid:'1001',uid:'10002',sr:'共进晚餐',bp:20,time:3600,lt:1800}],bids:[{aid:'1001',uid:'10004',bi:30}]}");
	}

	/**
	 * Must come before the other helpers in a test: AppDriver.backend stops the previous backend
	 * and starts one holding only this data, so no state crosses tests. The signed-in launch waits
	 * out the splash, and the tab click settles until the list has loaded or failed.
	 */
	static AppDriver starTab(JSONObject data, String uid, int sex, String nick) throws Exception {
		AppDriver.backend(data);
		AppDriver app = new AppDriver();
		app.launchSignedIn(uid, sex, nick);
		app.click("tab_rb_3");
		return app;
	}

	/**
	 * Read anew on each use, because each call of AppDriver.backend replaces the backend and its
	 * store with it.
	 */
	static Store store() {
		return AppDriver.backend.store;
	}

	/** Posts a form to an endpoint of the backend stand-in, as another user's phone does. */
	static JSONObject post(String key, String form) throws Exception {
		// Uses the same MM_SERVER variable and default as AppDriver.backend, so the form reaches
		// the server the app talks to. The body goes out as raw UTF-8, and the whole answer is
		// parsed as one JSON object.
		HttpURLConnection c = (HttpURLConnection) new URL(System.getenv().getOrDefault("MM_SERVER", "http://127.0.0.1:18080") + "/" + key).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/**
	 * Builds a fresh view for row n from the adapter, so rows off screen can be read too. Before
	 * the list has loaded this can throw, and see catches that and retries.
	 */
	static String rowText(AppDriver app, String listId, int n, int textId) {
		ListView list = (ListView) app.find(listId);
		return ((TextView) list.getAdapter().getView(n, null, list).findViewById(textId)).getText().toString();
	}

	/** Keeps the intents the call screen is started with. */
	static class CallScreens implements Application.ActivityLifecycleCallbacks {
		/**
		 * Filled in the order the call screens are created; the test owns the list and reads it
		 * after settling.
		 */
		final List<Intent> intents;

		CallScreens(List<Intent> intents) {
			this.intents = intents;
		}

		@Override
		public void onActivityCreated(Activity a, Bundle saved) {
			// Only the call screen's intents are kept; every other callback of this class does
			// nothing.
			if (a instanceof VedioChattingActivity) intents.add(a.getIntent());
		}

		public void onActivityStarted(Activity a) {}

		public void onActivityResumed(Activity a) {}

		public void onActivityPaused(Activity a) {}

		public void onActivityStopped(Activity a) {}

		public void onActivitySaveInstanceState(Activity a, Bundle out) {}

		public void onActivityDestroyed(Activity a) {}
	}

	/**
	 * Throws ClassCastException if the latest dialog is not an AlertDialog; only the message text
	 * is read.
	 */
	static String dialogMessage() {
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void starListOpensAStarsAuctionOrProfileAndChangesBatch() throws Exception {
		JSONObject data = data();
		// With 10002 and 10003 this makes twelve users with ulev '2': the list shows ten, and one
		// change shows the last two, whose second row is 明星9.
		for (int i = 0; i < 10; i++)
			data.getJSONArray("users").put(new JSONObject().put("uid", String.valueOf(10010 + i)).put("nick", "明星" + i).put("sex", 1).put("ulev", "2"));
		AppDriver app = starTab(data, "10001", 0, "小明");
		see(app, 10, () -> ((ListView) app.find("star_fragment_lv")).getCount());
		see(app, "小红", () -> rowText(app, "star_fragment_lv", 0, R.id.star_list_item_name));

		// Row 0 is 10002, who has an auction, so it opens StarInfoActivity; row 1 is 10003, who
		// has none, so it opens the profile screen with that uid.
		app.row("star_fragment_lv", 0);
		see(app, true, () -> app.current() instanceof StarInfoActivity);
		app.back();
		app.row("star_fragment_lv", 1);
		see(app, true, () -> app.current() instanceof GgmmInfoActivity);
		see(app, "10003", () -> app.current().getIntent().getStringExtra("userId"));
		app.back();

		app.click("star_fragment_change");
		see(app, 2, () -> ((ListView) app.find("star_fragment_lv")).getCount());
		see(app, "明星9", () -> rowText(app, "star_fragment_lv", 1, R.id.star_list_item_name));
		// A second change wraps back to the first batch.
		app.click("star_fragment_change");
		see(app, "小红", () -> rowText(app, "star_fragment_lv", 0, R.id.star_list_item_name));

		// a viewer's "enter bid" shows the rules
		app.click("star_fragment_enter_bid");
		see(app, true, () -> app.current() instanceof BidIntroActivity);
		app.click("actionbar_back");
		see(app, true, () -> app.current() instanceof com.mm.main.MainActivity);
	}

	@Test
	public void starListWithNoStarsOrAFailedLoad() throws Exception {
		AppDriver app = starTab(data(), "10002", 1, "小红");
		// Signed in as 10002, the list is empty even though 10003 also has ulev '2'.
		see(app, "暂无数据", () -> app.text("star_fragment_no_data"));

		// Only this backend has the failing handler; the fresh backend started below has none, so
		// the retry succeeds.
		AppDriver.backend.on("GET_STAR_LIST", (r, out) -> {
			throw new IllegalStateException("服务器故障");
		});
		app.click("star_fragment_change");
		see(app, "加载失败，点击重试", () -> app.text("star_fragment_load_fail"));
		JSONObject data = data();
		// Index 3 is 10004; with ulev '2' it becomes the first row once the list reloads.
		data.getJSONArray("users").getJSONObject(3).put("ulev", "2");
		AppDriver.backend(data);
		app.click("star_fragment_load_fail");
		see(app, "阿强", () -> rowText(app, "star_fragment_lv", 0, R.id.star_list_item_name));
	}

	@Test
	public void viewerBidsThenLeavesOnceOutbid() throws Exception {
		AppDriver app = starTab(data(), "10001", 0, "小明");
		app.row("star_fragment_lv", 0);
		see(app, "小红", () -> app.text("star_info_name"));
		see(app, "北京市 北京市", () -> app.text("star_info_position"));
		see(app, "20", () -> app.text("star_fragment_starinfo_mine_low_price_txt"));
		see(app, "30", () -> app.text("star_fragment_starinfo_mine_newst_price_txt"));
		// Accepts 30:00 or any 29:5x, so up to ten seconds of countdown may pass before the text
		// is read.
		see(app, true, () -> app.text("star_fragment_starinfo_mine_time_txt").matches("30:00|29:5\\d"));
		assertEquals(4f, ((RatingBar) app.find("star_info_star_ratingbar")).getRating(), 0f);

		app.click("star_fragment_starinfo_mine_bid_2");
		assertEquals("您此次竞标将花费40面豆，是否进行此次竞标？", dialogMessage());
		app.dialogButton(AlertDialog.BUTTON_POSITIVE);
		see(app, "出价成功！", () -> app.toast());
		// 500 at start minus the 40 the dialog named leaves 460 in the store.
		see(app, 460, () -> store().users.get("10001").getInt("bean"));
		see(app, "1001", () -> AppDataUtils.getAid(app.app()));
		// After the bid 10001 heads the ranking, which is why leaving is refused next.
		see(app, "小明", () -> rowText(app, "star_fragment_starinfo_opponent_lv", 0, R.id.star_fragment_starinfo_opponent_list_item_nickname));
		app.click("star_fragment_starinfo_exit");
		see(app, "当前为第一名，不可以退出竞拍！", () -> app.toast());

		app.click("star_info_rb_mine");
		see(app, "460", () -> app.text("star_fragment_starinfo_mine_useable"));
		see(app, "40", () -> app.text("star_fragment_starinfo_mine_mybid"));
		// With 460 beans available this bid is refused after it is confirmed.
		app.click("star_fragment_starinfo_mine_bid_6");
		app.dialogButton(AlertDialog.BUTTON_POSITIVE);
		see(app, "面豆不足", () -> app.toast());
		// recharge is bought on the account screen
		app.click("star_fragment_starinfo_mine_recharge_btn");
		see(app, true, () -> app.current() instanceof AccountActivity);
		app.back();
		app.click("star_info_rb_opponent");

		// 阿强 raises to 50; the next poll of the ranking puts 小明 second, who may now leave
		assertEquals("1", post("BID", "uid=10004&aid=1001&nbu=50").getString("rt"));
		// Ten seconds on the app's clock, in 100 ms looper steps, let the ranking poll run and
		// pick up the 50.
		app.waitFor(10000);
		see(app, "50", () -> app.text("star_fragment_starinfo_mine_newst_price_txt"));
		app.click("star_fragment_starinfo_exit");
		assertEquals("确定退出此次竞拍？", dialogMessage());
		app.dialogButton(AlertDialog.BUTTON_POSITIVE);
		see(app, "退出竞拍成功！", () -> app.toast());
		// Leaving hands back the 40: 460 + 40 = 500.
		see(app, 500, () -> store().users.get("10001").getInt("bean"));
		see(app, true, () -> app.current() instanceof com.mm.main.MainActivity);
	}

	@Test
	public void theOpponentPollStopsWhileTheAuctionIsLeftAndGoesOnOnReturn() throws Exception {
		AppDriver app = starTab(data(), "10001", 0, "小明");
		app.row("star_fragment_lv", 0);
		app.click("star_info_rb_opponent");
		see(app, "阿强", () -> rowText(app, "star_fragment_starinfo_opponent_lv", 0, R.id.star_fragment_starinfo_opponent_list_item_nickname));
		// Read from the static field to reach the fragment's handler and refreshTask directly.
		OpponentFragment opponents = (OpponentFragment) StarInfoActivity.opponentFragment;
		// a poll goes out, and the viewer opens recharge before its answer
		opponents.handler.handleMessage(opponents.handler.obtainMessage());
		// AppDriver.start pauses the covered activity, so the star screen is paused before the
		// poll's answer is settled.
		app.start(new Intent(app.current(), AccountActivity.class));
		app.settle();
		// While the screen is covered, no refreshTask waits in the handler.
		assertFalse(opponents.handler.hasCallbacks(opponents.refreshTask));
		app.back();
		// see retries until resuming has posted refreshTask again.
		see(app, true, () -> opponents.handler.hasCallbacks(opponents.refreshTask));
	}

	@Test
	public void starOpensAnAuctionLeavesItAndOpensAnother() throws Exception {
		AppDriver app = starTab(data(), "10003", 1, "小丽");
		app.click("star_fragment_enter_bid");
		see(app, true, () -> app.current() instanceof BidMineActivity);
		// With no running auction the action bar button reads 拍卖规则; with one it reads 更多, as the
		// star with an auction sees in a later test.
		see(app, "拍卖规则", () -> app.text("actionbar_cancel"));
		app.click("actionbar_cancel");
		app.click("star_bid_star_intro_become");
		see(app, true, () -> app.current() instanceof BidBecomeStarIntroActivity);
		app.click("actionbar_back");
		// Two backs: out of the become-star page, then out of the rules page.
		app.click("actionbar_back");
		see(app, true, () -> app.current() instanceof BidMineActivity);

		((Spinner) app.find("star_bid_mine_detail_goods_sp")).setSelection(3);
		((Spinner) app.find("star_bid_mine_detail_price_sp")).setSelection(1);
		app.click("star_bid_mine_detail_time_rb2");
		// Goods 3, price 1 and time rb2 come out as 陪我听歌, 200 and five minutes, matched below on
		// screen and in the stored auction.
		app.click("star_bid_mine_detail_btn");
		see(app, "陪我听歌", () -> app.text("star_bid_mine_biding_goods"));
		see(app, "200哈豆", () -> app.text("star_bid_mine_biding_baseprice"));
		see(app, "05", () -> app.text("star_bid_mine_biding_time_minute"));
		// Index 0 is auction 1001 from data(), so the new auction is at 1, with aid 1002, which
		// the post below bids on. The same object is read again after leaving, so the store
		// updates rows in place.
		JSONObject a = store().table("auctions").get(1);
		assertEquals("陪我听歌", a.getString("sr"));
		assertEquals(200, a.getInt("bp"));
		// 300 seconds, the 05 minutes shown above.
		assertEquals(300, a.getInt("time"));
		see(app, "暂无出价", () -> app.text("star_bid_mine_biding_list_no_data"));
		assertEquals("1", post("BID", "uid=10001&aid=1002&nbu=250").getString("rt"));
		app.waitFor(10000);
		see(app, "250哈豆", () -> app.text("star_bid_mine_biding_newestprice"));

		app.click("actionbar_cancel");
		app.click("bid_mine_exit_bid_popup_exit");
		see(app, "退出竞拍成功！", () -> app.toast());
		// Leaving sets the stored auction's state to 1, and the screen returns to the form with
		// the rules button.
		assertEquals(1, a.getInt("state"));
		see(app, "拍卖规则", () -> app.text("actionbar_cancel"));

		// a second auction counts down from its own time
		app.click("star_bid_mine_detail_time_rb1");
		app.click("star_bid_mine_detail_btn");
		// time_rb1 gives 180 seconds, that is 03:00.
		see(app, 180, () -> store().table("auctions").get(2).getInt("time"));
		see(app, "暂无出价", () -> app.text("star_bid_mine_biding_list_no_data"));
		see(app, "0哈豆", () -> app.text("star_bid_mine_biding_newestprice"));
		// The minutes and seconds shown, e.g. 02 and 55 giving 2·60 + 55 = 175, must lie in
		// 171..180: the countdown starts at 180, not at what was left of the first auction.
		int left = Integer.parseInt(app.text("star_bid_mine_biding_time_minute")) * 60 + Integer.parseInt(app.text("star_bid_mine_biding_time_second"));
		assertTrue(left > 170 && left <= 180);
	}

	@Test
	public void whenTheAuctionEndsTheStarIsCalledToTheWinnersVideo() throws Exception {
		JSONObject data = data();
		// The only change from data(): lt on auction 1001 is set to 2.
		data.getJSONArray("auctions").getJSONObject(0).put("lt", 2);
		AppDriver app = starTab(data, "10002", 1, "小红");
		List<Intent> calls = new ArrayList<>();
		// Registered before entering the bid screen, so the creation of the call screen is not
		// missed.
		app.app().registerActivityLifecycleCallbacks(new CallScreens(calls));
		app.click("star_fragment_enter_bid");
		see(app, "更多", () -> app.text("actionbar_cancel"));
		see(app, "共进晚餐", () -> app.text("star_bid_mine_biding_goods"));
		see(app, "30哈豆", () -> app.text("star_bid_mine_biding_newestprice"));
		see(app, "阿强", () -> rowText(app, "star_bid_mine_biding_list_lv", 0, R.id.star_fragment_starinfo_opponent_list_item_nickname));

		// the call screen itself is the calls' job: here only the start the app asks for
		see(app, true, () -> !calls.isEmpty());
		// The extras carry the video type and the winner's MatchInfo: 10004, who bid 30, with the
		// auction's goods.
		assertEquals("star_zhujiao", calls.get(0).getStringExtra("video_type"));
		MatchInfo winner = (MatchInfo) calls.get(0).getSerializableExtra("videoUserInfo");
		assertEquals("10004", winner.getUid());
		assertEquals("共进晚餐", winner.getGoods());
		// 10002 has no bean value in data(); the expected 30 is the winning bid of 10004.
		see(app, 30, () -> store().users.get("10002").getInt("bean"));
	}

	@Test
	public void anAuctionNobodyBidInEndsWithoutACall() throws Exception {
		JSONObject data = data();
		data.getJSONArray("auctions").getJSONObject(0).put("lt", 2);
		// No bids at all, so the end brings the toast and no call screen, and the star stays on
		// BidMineActivity.
		data.put("bids", new JSONArray());
		AppDriver app = starTab(data, "10002", 1, "小红");
		app.click("star_fragment_enter_bid");
		see(app, "本次竞拍无人出价", () -> app.toast());
		see(app, true, () -> app.current() instanceof BidMineActivity);
	}

	@Test
	public void starsRecordsOpenTheWinnerAndCanBeDeleted() throws Exception {
		JSONObject data = data();
		// A second, finished auction of 10002 with wid '10001'; its record is row 1 of the list.
		data.getJSONArray("auctions").put(new JSONObject("{aid:'1002',uid:'10002',sr:'陪我听歌',bp:100,time:180,et:1,etime:'2026-12-01 20:00:00',state:2,wid:'10001',wp:120}"));
		AppDriver app = starTab(data, "10002", 1, "小红");
		app.click("star_fragment_enter_bid");
		app.click("tab_rb_2");
		see(app, "小明", () -> rowText(app, "star_bid_mine_record_lv", 1, R.id.star_bid_mine_record_item_name));
		see(app, "2026-12-01 20:00:00", () -> rowText(app, "star_bid_mine_record_lv", 1, R.id.star_bid_mine_record_item_time));
		app.row("star_bid_mine_record_lv", 1);
		see(app, true, () -> app.current() instanceof GgmmInfoActivity);
		see(app, "10001", () -> app.current().getIntent().getStringExtra("userId"));
		app.back();

		ListView list = (ListView) app.find("star_bid_mine_record_lv");
		// AppDriver has no long-press helper, so the list's listener is called directly with
		// position 1, the view shown there and id 1.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
		assertEquals("确定要删除此条记录？", dialogMessage());
		app.dialogButton(AlertDialog.BUTTON_POSITIVE);
		see(app, "删除明星竞拍记录成功！", () -> app.toast());
		// Deleting leaves two rows, and the store keeps the auction at index 1 but marks it with
		// del 1.
		see(app, 2, () -> list.getAdapter().getCount());
		assertEquals(1, store().table("auctions").get(1).getInt("del"));
	}
}
