/*
 * Covers direct calls between users: calling a user from their profile, answering an incoming
 * call, a call reaching an app that was closed, and calls refused because the callee is offline or
 * busy. The app is driven through its screens while a Peer plays the other user over the backend's
 * call relay, and each step waits on relay events such as call:, confirm: and hangup: recorded by
 * the peer. start must come before launch, as it resets the phone, seeds the backend and registers
 * 10002.
 */
package com.mm.mianmian;

import static com.mm.mianmian.Peer.showControls;
import static com.mm.mianmian.Peer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.testing.AppDriver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class NormalCallTest {

	/**
	 * 10003 is only used as the busy caller in the last test.
	 */
	static final String DATA = "{users:[{uid:'10001',nick:'小明',sex:0,tc:'旅行'},{uid:'10002',nick:'小红',sex:1,sd:'s2',tc:'音乐,电影'},{uid:'10003',nick:'阿强',sex:0}]}";

	Peer peer;

	@After
	public void close() throws Exception {
		if (peer != null) peer.close();
	}

	/** From the face tab's search to the profile of the user named nick. */
	static void openProfile(AppDriver app, String nick) throws Exception {
		app.click("face_fragment_search");
		// The query is submitted through the editor's search action; row 1 of the results then
		// opens the profile.
		app.type("mianmian_fragment_search_user_search", nick);
		((TextView) app.find("mianmian_fragment_search_user_search")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		app.settle();
		app.row("mianmian_fragment_search_fruzzy_lv", 1);
	}

	AppDriver start() throws Exception {
		Peer.newPhone();
		AppDriver.backend(new JSONObject(DATA));
		peer = new Peer("10002");
		return new AppDriver();
	}

	@Test
	public void callingAUserWhoAnswersAndHangsUp() throws Exception {
		AppDriver app = start();
		Backend backend = AppDriver.backend;
		// A follow from 10001 to 10002 is stored before launch, so the call screen shows the
		// followed state and a tap removes it.
		backend.store.table("follows").add(new JSONObject("{uid1:'10001',uid2:'10002'}"));
		app.launchSignedIn("10001", 0, "小明");
		openProfile(app, "小红");
		app.click("ggmm_info_btn");
		// The dialog's negative button goes on to the calling screen, which shows the callee's
		// name.
		app.dialogButton(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("小红", app.text("normal_call_zhujiao_name"));
		// call:10001:0 is the peer's record of a type 0 call from the app's user.
		until(app, () -> peer.events.contains("call:10001:0"), 5000);
		peer.answer();
		// inVideo is polled for up to 15 s of real time while the peer connection is set up.
		until(app, () -> ((VedioChattingActivity) app.current()).inVideo, 15000);
		// already following: the button shows it, and a tap unfollows
		showControls(app);
		assertEquals(InCallTest.look(app, R.drawable.mm_vedio_chatting_focus_selected_tv), app.find("mm_vedio_chatting_focus_tv").getBackground().getConstantState());
		app.click("mm_vedio_chatting_focus_tv");
		assertEquals("取消关注成功", app.toast());
		assertTrue(backend.store.table("follows").isEmpty());
		peer.hangup();
		until(app, () -> !(app.current() instanceof VedioChattingActivity), 5000);
		// A hangup from the peer closes the call screen with a toast.
		assertEquals("对方视频已终止！", app.toast());
	}

	@Test
	public void answeringACallAndHangingUp() throws Exception {
		AppDriver app = start();
		app.launchSignedIn("10001", 0, "小明");
		// The peer calls with type '0'; connecting sends confirm:10001, after which the peer sends
		// its topic, mask, key and offer.
		peer.call("10001", '0');
		until(app, () -> app.current() instanceof VedioChattingActivity, 5000);
		assertEquals("小红", app.text("normal_call_beijiao_name"));
		app.click("normal_call_beijiao_connect_btn");
		until(app, () -> peer.events.contains("confirm:10001"), 5000);
		peer.offer();
		until(app, () -> ((VedioChattingActivity) app.current()).inVideo, 15000);
		showControls(app);
		app.click("mm_vedio_chatting_exit_tv");
		// Exit leaves the call screen at once, before the relay's hangup is seen by the peer.
		assertTrue(!(app.current() instanceof VedioChattingActivity));
		until(app, () -> peer.events.contains("hangup:10001"), 5000);
	}

	@Test
	public void aCallWhileTheAppIsClosedStartsIt() throws Exception {
		AppDriver app = start();
		app.launchSignedIn("10001", 0, "小明");
		app.back();
		// After back nothing is left on the stack; the message prints the stack if that fails.
		assertTrue(app.stack.toString(), app.stack.isEmpty());
		// Wakes the keep-alive thread from its sleep so it registers again now; the test waits
		// until SipRelay has an account and pauses before the peer calls.
		Peer.keepAliveTick();
		until(app, () -> com.mm.sip.SipRelay.getAccount() != null, 5000);
		app.pause(500);
		peer.call("10001", '0');
		until(app, () -> app.current() instanceof VedioChattingActivity, 10000);
		assertEquals("小红", app.text("normal_call_beijiao_name"));
		app.click("normal_call_beijiao_reject_btn");
		until(app, () -> peer.events.contains("hangup:10001"), 5000);
	}

	@Test
	public void callingAUserWhoIsOfflineOrInACall() throws Exception {
		AppDriver app = start();
		// With the peer closed and unregistered, the call is refused as offline.
		peer.close();
		peer = null;
		app.launchSignedIn("10001", 0, "小明");
		openProfile(app, "小红");
		app.click("ggmm_info_btn");
		app.dialogButton(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("对方不在线", app.toast());

		peer = new Peer("10002");
		Peer other = new Peer("10003");
		// 10003 calling 10002 makes the peer busy, so the next attempt is refused and the profile
		// screen stays current.
		other.call("10002", '0');
		app.click("ggmm_info_btn");
		app.dialogButton(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("对方正在通话中", app.toast());
		assertTrue(app.current() instanceof com.mm.ggmm.GgmmInfoActivity);
		other.close();
	}
}
