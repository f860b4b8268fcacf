package com.mm.mianmian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.mm.testing.AppDriver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.mm.mianmian.Peer.until;

@RunWith(RobolectricTestRunner.class)
public class RandomMatchTest {

	static final String DATA = "{users:[{uid:'10001',nick:'小明',sex:0,tc:'旅行'},{uid:'10002',nick:'小红',sex:1,sd:'s2',tc:'音乐,电影'}]}";

	Peer peer;

	@After
	public void close() throws Exception {
		if (peer != null) peer.close();
	}

	@Test
	public void twoWaitingUsersArePairedAndTalk() throws Exception {
		AppDriver.backend(new JSONObject(DATA));
		peer = new Peer("10002");
		AppDriver app = new AppDriver();
		app.launchSignedIn("10001", 0, "小明");
		peer.match();
		app.click("face_fragment_tv");
		app.dialogButton(AlertDialog.BUTTON_NEGATIVE);
		until(app, () -> peer.events.contains("call:10001:1"), 10000);
		assertEquals("小红", app.text("mm_wait_answer_name"));
		peer.answer();
		until(app, () -> ((VedioChattingActivity) app.current()).inVideo, 15000);
		assertTrue(peer.connected);
	}
}
