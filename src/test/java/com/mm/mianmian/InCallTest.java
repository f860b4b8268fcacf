/*
 * Exercises the in-call screen after a random match with a Peer user on the far side. The first
 * test covers the call timer, following, sending and receiving gifts over the peer's data channel,
 * swapping the video windows and hanging up, reading beans, follows and call records from the
 * backend store. The second covers the mask-off bargain: an offer above the user's beans, a
 * refusal by the peer, an acceptance the backend cannot charge, and one that is paid. Each test
 * calls Peer.newPhone before seeding the backend and closes its peer afterwards.
 */
package com.mm.mianmian;

import static com.mm.mianmian.Peer.showControls;
import static com.mm.mianmian.Peer.touch;
import static com.mm.mianmian.Peer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.mianmian.R;
import com.mm.testing.AppDriver;
import com.mm.utils.AppHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class InCallTest {

	/**
	 * 10001 starts with 100 beans and 10002 with 10, and gift 3 costs 2 beans each; the bean
	 * checks below follow from these numbers.
	 */
	static final String DATA = "{users:[{uid:'10001',nick:'小明',sex:0,bean:100},{uid:'10002',nick:'小红',sex:1,sd:'s2',bean:10}],"
			+ "gifts:[{gid:2,gn:'棒棒糖',eb:1},{gid:3,gn:'咖啡',eb:2}]}";

	Peer peer;

	@After
	public void close() throws Exception {
		// Closing unregisters the peer from the relay and disposes its factory, so the next test's
		// peer begins alone.
		if (peer != null) peer.close();
	}

	@Test
	public void timerFollowGiftsAndHangUp() throws Exception {
		Peer.newPhone();
		Backend backend = AppDriver.backend(new JSONObject(DATA));
		peer = new Peer("10002");
		AppDriver app = new AppDriver();
		app.launchSignedIn("10001", 0, "小明");
		peer.randomCall(app);
		showControls(app);
		until(app, () -> app.text("mm_vedio_chatting_time").length() > 0, 3000);

		// Backgrounds are compared by drawable constant state: the unfollowed look before the tap,
		// the followed look after it.
		assertEquals(look(app, R.drawable.mm_vedio_chatting_focus_tv), app.find("mm_vedio_chatting_focus_tv").getBackground().getConstantState());
		app.click("mm_vedio_chatting_focus_tv");
		assertEquals("关注成功", app.toast());
		// The follow is stored with the peer as uid2.
		assertEquals("10002", backend.store.table("follows").get(0).getString("uid2"));
		assertEquals(look(app, R.drawable.mm_vedio_chatting_focus_selected_tv), app.find("mm_vedio_chatting_focus_tv").getBackground().getConstantState());

		app.click("mm_vedio_chatting_gift_tv");
		// Gift 3 is picked and the count set to 3, so 3 × 2 beans takes 10001 from 100 to 94 and
		// the peer's channel receives giftid 3 with num 3.
		app.find("mm_vedio_chatting_gift_popup_2_gift").findViewById(app.id("mm_vedio_chatting_gift_popup_item_iv")).performClick();
		app.click("mm_vedio_chatting_gift_popup_num_btn");
		app.type("mm_vedio_chatting_gift_num_et", "3");
		app.click("mm_vedio_chatting_num_sure_btn");
		app.click("mm_vedio_chatting_gift_popup_btn");
		assertEquals("礼物成功送出", app.toast());
		assertEquals("送出3个", app.text("mm_video_chatting_gift_tv"));
		assertEquals(94, backend.store.user("10001").getInt("bean"));
		until(app, () -> peer.lastData("send_gift") != null, 3000);
		assertEquals("3", peer.lastData("send_gift").getString("giftid"));
		assertEquals("3", peer.lastData("send_gift").getString("num"));

		// A gift sent from the peer shows on the call screen as a received count.
		peer.send(new JSONObject().put("type", "send_gift").put("giftid", "2").put("num", "5"));
		until(app, () -> app.text("mm_video_chatting_gift_tv").equals("收到5个"), 3000);

		// a double tap on the small window makes the peer's video the small one
		touch(app, "mm_vedio_chatting_mask_my_layout", 2);
		// After the swap the remote video view is two fifths of AppHelper.pageSize wide.
		assertEquals(AppHelper.pageSize * 2 / 5, app.find("mm_rtl_remote").getLayoutParams().width);

		touch(app, "mm_vedio_chatting_mask_my_layout", 1);
		app.click("mm_vedio_chatting_exit_tv");
		// Exit reaches the peer as hangup:10001, the app returns to the wait screen, and the
		// stored video record names the app's user as uid1.
		until(app, () -> peer.events.contains("hangup:10001"), 3000);
		assertTrue(app.current() instanceof WaitRandomActivity);
		app.click("mm_wait_random_close");
		assertEquals("10001", backend.store.table("videoRecords").get(0).getString("uid1"));
	}

	static Drawable.ConstantState look(AppDriver app, int drawable) {
		// Drawables loaded from the same resource share a constant state, which lets a view's
		// background be matched to its resource.
		return app.app().getDrawable(drawable).getConstantState();
	}

	/** Offers beans for the peer's mask through the mask-off popup. */
	static void offer(AppDriver app, String beans) throws Exception {
		// Opens the mask-off popup, types the offer into the count dialog, confirms it and sends.
		app.click("mm_vedio_chatting_mask_off");
		app.click("mm_vedio_chatting_maskoff_popup_num_btn");
		app.type("mm_vedio_chatting_gift_num_et", beans);
		app.click("mm_vedio_chatting_num_sure_btn");
		app.click("mm_vedio_chatting_maskoff_popup_btn");
	}

	@Test
	public void maskOffBargaining() throws Exception {
		Peer.newPhone();
		Backend backend = AppDriver.backend(new JSONObject(DATA));
		peer = new Peer("10002");
		// The peer answers with maskid 1, so the call shows the peer's mask, which the find below
		// requires.
		peer.mask = 1;
		AppDriver app = new AppDriver();
		app.launchSignedIn("10001", 0, "小明");
		peer.randomCall(app);
		app.find("mm_vedio_chatting_mask");

		// 200 is above the 100 beans, so the app refuses with a toast; 20 goes out as a mask_off
		// message with money 20.
		offer(app, "200");
		assertEquals("亲，剩余的哈豆不够了哦", app.toast());
		offer(app, "20");
		until(app, () -> peer.lastData("mask_off") != null, 3000);
		assertEquals("20", peer.lastData("mask_off").getString("money"));
		peer.send(new JSONObject().put("type", "maskoff_answer").put("iwill", "no"));
		until(app, () -> "对方认为你的诚意不够，不愿意拆面具".equals(app.toast()), 3000);

		// beans spent on another phone meanwhile: the backend refuses
		backend.store.user("10001").put("bean", 5);
		// 5 beans are below the 20 offered, so charging fails: the peer gets maskoff_paied with
		// state false and the mask stays.
		peer.send(new JSONObject().put("type", "maskoff_answer").put("iwill", "yes"));
		until(app, () -> peer.lastData("maskoff_paied") != null, 3000);
		assertEquals("false", peer.lastData("maskoff_paied").getString("state"));
		assertEquals("面豆数不够", app.toast());
		app.find("mm_vedio_chatting_mask");

		backend.store.user("10001").put("bean", 100);
		// Clearing the channel log makes the next lastData see only this round's reply, not the
		// earlier false.
		peer.channel.clear();
		peer.send(new JSONObject().put("type", "maskoff_answer").put("iwill", "yes"));
		until(app, () -> peer.lastData("maskoff_paied") != null, 3000);
		assertEquals("true", peer.lastData("maskoff_paied").getString("state"));
		// The 20 beans move from 10001 (100 to 80) to 10002 (10 to 30), and the peer's mask view
		// is hidden.
		assertEquals(80, backend.store.user("10001").getInt("bean"));
		assertEquals(30, backend.store.user("10002").getInt("bean"));
		assertEquals(View.GONE, app.current().findViewById(app.id("mm_vedio_chatting_mask")).getVisibility());

		// the peer offers beans for this user's mask: the offer is shown and taken
		peer.send(new JSONObject().put("type", "mask_off").put("money", "8"));
		until(app, () -> app.text("mm_vedio_chatting_maskoff_receive_popup_bean").contains("8"), 3000);
		app.click("mm_vedio_chatting_maskoff_receive_popup_y");
		until(app, () -> peer.lastData("maskoff_answer") != null, 3000);
		assertEquals("yes", peer.lastData("maskoff_answer").getString("iwill"));
	}
}
