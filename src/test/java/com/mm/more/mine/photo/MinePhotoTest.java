/*
 * Checks the photo grid on the user's own page. Photos added from camera or gallery reach the
 * backend's pic2 list, the viewer deletes one, and nine photos is the limit. The grid holds one
 * add tile before the photos, and add taps it to open the source popup. The backend user record is
 * read back after each step.
 */
package com.mm.more.mine.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.mm.more.mine.MinePageTest;
import com.mm.testing.AppDriver;
import com.mm.utils.photo_see.MineSeePhotoActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MinePhotoTest {

	AppDriver app;

	/**
	 * The signed-in user's record (10001) in the backend store, read fresh on each call.
	 */
	JSONObject me() {
		return AppDriver.backend.store.user("10001");
	}

	int tiles() {
		return ((GridView) app.find("more_fragment_mine_photo_gv")).getCount();
	}

	/**
	 * Adds one photo: taps the add tile at position 0, picks the popup source named by from
	 * ("camera" or "gallery"), supplies a one-colour PNG, then waits 500 ms.
	 */
	void add(String from, int color) throws Exception {
		app.row("more_fragment_mine_photo_gv", 0);
		app.click("more_fragment_mine_edit_info_bg_popup_" + from);
		app.pick(MinePageTest.png(color));
		app.waitFor(500);
	}

	@Test
	public void photosAreAddedViewedAndDeleted() throws Exception {
		app = MinePageTest.openMyPage("", "");
		app.click("more_fragment_mine_rb_photo");
		add("camera", 0xFF884422);
		add("gallery", 0xFF228844);
		// Two photos plus the add tile make three tiles, and pic2 holds two comma-separated names.
		assertEquals(3, tiles());
		assertEquals(2, me().getString("pic2").split(",").length);

		// Position 2 is the second photo, so the viewer opens at 2/2.
		app.row("more_fragment_mine_photo_gv", 2);
		assertTrue(app.current() instanceof MineSeePhotoActivity);
		assertEquals("2/2", app.text("photo_look_page_txt"));
		String second = me().getString("pic2").split(",")[1];
		app.click("photo_look_delete");
		assertEquals("1/1", app.text("photo_look_page_txt"));
		// After the second photo is deleted, pic2 is exactly its first name, with no comma left.
		assertEquals(me().getString("pic2").split(",")[0], me().getString("pic2"));
		assertTrue(!me().getString("pic2").contains(second));
		app.back();
		assertEquals(2, tiles());
	}

	@Test
	public void ninePhotosAreTheMost() throws Exception {
		app = MinePageTest.openMyPage(",pic1:'1.png,2.png,3.png,4.png,5.png,6.png,7.png,8.png',pic2:'1.png,2.png,3.png,4.png,5.png,6.png,7.png,8.png'", "");
		app.click("more_fragment_mine_rb_photo");
		// The ninth photo is put straight into the backend store, so the page loaded earlier still
		// shows eight photos plus the add tile when the add is refused.
		me().put("pic1", me().getString("pic1") + ",9.png").put("pic2", me().getString("pic2") + ",9.png");
		add("camera", 0xFF884422);
		assertEquals("最多只能只能上传9张图片", app.toast());
		assertEquals(9, tiles());

		app.back();
		app.click("more_fragment_mine_layout");
		app.click("more_fragment_mine_rb_photo");
		// Reopening the page loads all nine photos, so there are ten tiles, and the add tile
		// itself now refuses with a second message.
		assertEquals(10, tiles());
		app.row("more_fragment_mine_photo_gv", 0);
		assertEquals("最多只能上传九张照片", app.toast());
	}
}
