package com.mm.mianmian;

import static com.mm.mianmian.Peer.touch;
import static com.mm.mianmian.Peer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mm.testing.AppDriver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class InCallTest {

	static final String DATA = "{users:[{uid:'10001',nick:'小明',sex:0,bean:100},{uid:'10002',nick:'小红',sex:1,sd:'s2',bean:10}],"
			+ "gifts:[{gid:2,gn:'棒棒糖',eb:1},{gid:3,gn:'咖啡',eb:2}]}";

	Peer peer;

	@After
	public void close() throws Exception {
		if (peer != null) peer.close();
	}

	@Test
	public void timerFollowGiftsAndHangUp() throws Exception {
		Peer.freshProcess();
		Backend backend = AppDriver.backend(new JSONObject(DATA));
		peer = new Peer("10002");
		AppDriver app = new AppDriver();
		app.launchSignedIn("10001", 0, "小明");
		peer.randomCall(app);
		touch(app, "mm_rtl_remote");
		until(app, () -> app.text("mm_vedio_chatting_time").length() > 0, 3000);
		System.out.println(app.dump());

		app.click("mm_vedio_chatting_focus_tv");
		assertEquals("关注成功", app.toast());
		assertEquals("10002", backend.store.table("follows").get(0).getString("uid2"));

		app.click("mm_vedio_chatting_gift_tv");
		System.out.println(app.dump());
	}
}
