/*
 * Drives a video call that user 10002, played by a Peer, places to the signed-in app user 10001,
 * then reports that peer from the call's controls. The report passes from the brief screen to the
 * detail screen and back to the call. The test checks the text limit, the remaining-count hint,
 * and the row and screenshot the backend keeps. A second round cancels on the detail screen and
 * must add no row.
 */
package com.mm.mianmian;

import static com.mm.mianmian.Peer.showControls;
import static com.mm.mianmian.Peer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.mm.testing.AppDriver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

	Peer peer;

	@After
	public void close() throws Exception {
		if (peer != null) peer.close();
	}

	@Test
	public void reportingThePeerWithTheScreen() throws Exception {
		Peer.newPhone();
		Backend backend = AppDriver.backend(new JSONObject(NormalCallTest.DATA));
		peer = new Peer("10002");
		AppDriver app = new AppDriver();
		app.launchSignedIn("10001", 0, "小明");
		peer.call("10001", '0');
		until(app, () -> app.current() instanceof VedioChattingActivity, 5000);
		app.click("normal_call_beijiao_connect_btn");
		// The offer is sent only after the app's confirm has reached the peer.
		until(app, () -> peer.events.contains("confirm:10001"), 5000);
		peer.offer();
		until(app, () -> ((VedioChattingActivity) app.current()).inVideo, 15000);

		showControls(app);
		app.click("mm_vedio_chatting_report");
		until(app, () -> app.current() instanceof ReportBriefActivity, 3000);
		app.click("mm_report_brief_2_tv");
		assertEquals("暴力", app.text("actionbar_title"));
		// 250 characters fill the box, and the one more typed at the end is refused, so the text
		// stays equal to full.
		String full = "打".repeat(250);
		app.type("mm_report_detail_content_et", full);
		app.typeAtEnd("mm_report_detail_content_et", "人");
		assertEquals(full, app.text("mm_report_detail_content_et"));
		app.type("mm_report_detail_content_et", "视频里动手打人");
		// Seven characters typed leave 250 - 7 = 243 in the hint.
		assertEquals("243/250", ((TextView) app.find("mm_report_detail_content_rest_num")).getHint().toString());
		app.click("mm_report_detail_content_submit");
		assertEquals("举报成功", app.toast());
		assertTrue(app.current() instanceof VedioChattingActivity);
		JSONObject report = backend.store.table("reports").get(0);
		assertEquals("10002", report.getString("uid2"));
		assertEquals("暴力", report.getString("tp"));
		assertEquals("视频里动手打人", report.getString("ct"));
		// Bytes 1 to 3 of a PNG file's signature spell PNG, so the uploaded screenshot is a PNG.
		byte[] png = backend.file(report.getString("fn"));
		assertEquals("PNG", new String(png, 1, 3));

		// cancel on the detail screen closes both screens too, and reports nothing
		showControls(app);
		app.click("mm_vedio_chatting_report");
		until(app, () -> app.current() instanceof ReportBriefActivity, 3000);
		app.click("mm_report_brief_4_tv");
		app.click("mm_report_detail_content_cancel");
		assertTrue(app.current() instanceof VedioChattingActivity);
		// Still the one row from the first report.
		assertEquals(1, backend.store.table("reports").size());
	}
}
