/*
 * Runs the video call between an auction's star and its winner from each side, with the other side
 * played by a Peer. In the first test the star 小红 opens the bid screen, and the app itself calls
 * the bidder 阿强, whose peer answers. In the second the winner 小明 runs the app, and the star's peer
 * calls with kind '4'. The app shows the win before the chat starts. Both tests end with a video
 * record whose uid1 is the star.
 */
package com.mm.mianmian;

import static com.mm.mianmian.Peer.until;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.mm.testing.AppDriver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The call between a star and the winner of its auction, from the star's side and from the winner's. */
@RunWith(RobolectricTestRunner.class)
public class StarCallTest {

	/** 小红 (10002) is a star; 小明 (10001) and 阿强 (10004) are viewers. */
	static final String USERS = "users:[{uid:'10001',nick:'小明',sex:0},{uid:'10002',nick:'小红',sex:1,ulev:'2'},{uid:'10004',nick:'阿强',sex:0,bean:300}]";

	Peer peer;

	@After
	public void close() throws Exception {
		if (peer != null) peer.close();
	}

	/**
	 * Valid only while the call screen is in front; otherwise the cast fails.
	 */
	static VedioChattingActivity call(AppDriver app) {
		return (VedioChattingActivity) app.current();
	}

	@Test
	public void theStarCallsTheWinnerWhenTheAuctionEnds() throws Exception {
		Peer.newPhone();
		AppDriver.backend(new JSONObject("{" + USERS + ",auctions:[{aid:'1001',uid:'10002',sr:'共进晚餐',bp:20,time:60,lt:2}],"
				+ "bids:[{aid:'1001',uid:'10004',bi:30}]}"));
		peer = new Peer("10004");
		AppDriver app = new AppDriver();
		app.launchSignedIn("10002", 1, "小红");
		app.click("tab_rb_3");
		app.click("star_fragment_enter_bid");
		// The peer sees a call from 10002 of kind 4.
		until(app, () -> peer.events.contains("call:10002:4"), 15000);
		assertEquals("竞拍者：阿强", app.text("star_bid_succ_bided_person"));
		assertEquals("竞拍物品：共进晚餐", app.text("star_bid_succ_bided_goods"));
		assertEquals("出价面豆：30", app.text("star_bid_succ_bided_bean"));
		peer.answer();
		until(app, () -> call(app).inVideo, 15000);
		assertEquals("10002", AppDriver.backend.store.table("videoRecords").get(0).getString("uid1"));
	}

	@Test
	public void theWinnerTakesTheStarsCall() throws Exception {
		Peer.newPhone();
		AppDriver.backend(new JSONObject("{" + USERS + ",auctions:[{aid:'1001',uid:'10002',sr:'共进晚餐',bp:20,time:60,et:1,state:2,"
				+ "wid:'10001',wp:30,key:'k1',fetched:1}]}"));
		peer = new Peer("10002");
		AppDriver app = new AppDriver();
		app.launchSignedIn("10001", 0, "小明");
		peer.call("10001", '4');
		until(app, () -> app.current() instanceof VedioChattingActivity, 5000);
		assertEquals("小红", app.text("star_bid_succ_bided_name"));
		assertEquals("竞拍物品：共进晚餐", app.text("star_bid_succ_bided_goods"));
		assertEquals("出价面豆：30", app.text("star_bid_succ_bided_bean"));
		// The chat button is tapped only once the peer holds the app's confirm, and the offer
		// follows after the overlay has gone.
		until(app, () -> peer.events.contains("confirm:10001"), 5000);
		app.click("star_bid_succ_bided_chat_btn");
		assertEquals(View.GONE, app.current().findViewById(app.id("star_bid_succ_bided_layout")).getVisibility());
		peer.offer();
		until(app, () -> call(app).inVideo, 15000);
		// The star is uid1 here too, though here it is the peer that called.
		assertEquals("10002", AppDriver.backend.store.table("videoRecords").get(0).getString("uid1"));
	}
}
