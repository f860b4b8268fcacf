package com.mm.mianmian;

import static com.mm.mianmian.Peer.showControls;
import static com.mm.mianmian.Peer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.testing.AppDriver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RandomMatchTest {

	static final String DATA = "{users:[{uid:'10001',nick:'小明',sex:0,tc:'旅行'},{uid:'10002',nick:'小红',sex:1,sd:'s2',tc:'音乐,电影',mark:[{tag:'运动'},{tag:'电影'}]}]}";

	Peer peer;

	@After
	public void close() throws Exception {
		if (peer != null) peer.close();
	}

	@Test
	public void twoWaitingUsersArePairedAndTalk() throws Exception {
		Peer.newPhone();
		AppDriver.backend(new JSONObject(DATA));
		// relay servers with their credentials make the match reply longer than 1 KB
		JSONArray servers = new JSONArray();
		for (int i = 0; i < 12; i++)
			servers.put(new JSONObject().put("urls", "turn:127.0.0.1:" + (3479 + i)).put("credential", "credential-of-relay-" + i));
		AppDriver.backend.store.user("10001").put("stun", new JSONObject().put("iceServers", servers).toString());
		peer = new Peer("10002");
		AppDriver app = new AppDriver();
		app.launchSignedIn("10001", 0, "小明");
		peer.match();
		app.click("face_fragment_tv");
		app.dialogButton(AlertDialog.BUTTON_NEGATIVE);
		until(app, () -> peer.events.contains("call:10001:1"), 10000);
		assertEquals("小红", app.text("mm_wait_answer_name"));
		assertEquals("电影", app.text("lable2"));
		// 小红 is not marked with the male sign (the sign went by the user's own sex)
		assertNull(((TextView) app.find("mm_wait_answer_name")).getCompoundDrawables()[2]);
		peer.answer();
		until(app, () -> app.text("mm_wait_answer_topic_tv").equals("音乐"), 3000);
		until(app, () -> ((VedioChattingActivity) app.current()).inVideo, 15000);
		assertTrue(peer.connected);

		// next person: the call ends on both sides and matching starts again
		showControls(app);
		app.click("change_layout");
		until(app, () -> peer.events.contains("hangup:10001"), 3000);
		assertTrue(app.current() instanceof WaitRandomActivity);
		// the user's own name (小明, sex 0) carries the male sign
		assertEquals(InCallTest.look(app, R.drawable.more_fragment_mine_viewpage_info_view_male),
				((TextView) app.find("mm_wait_random_name")).getCompoundDrawables()[2].getConstantState());

		// leaving the wait: the user is out of the queue at once, so a new asker finds no partner
		app.click("mm_wait_random_close");
		until(app, () -> !(app.current() instanceof WaitRandomActivity), 3000);
		assertEquals("2", Peer.post("SEND_RANDOM_AND_GET_INFO", "uid", "10002", "tp", "0", "id", "2").getString("rt"));
	}
}
