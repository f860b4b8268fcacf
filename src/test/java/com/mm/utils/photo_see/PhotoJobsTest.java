/*
 * Checks the photo viewer against a backend seeded from the gift JSON resource. It confirms that a
 * fan's profile head opens the viewer on that one head image with the title bar hidden. It
 * confirms that tapping the second grid photo opens the viewer at page 2 of the user's two photos.
 * It then confirms that holding the pager brings up the save dialog, and that the positive button
 * adds exactly one file under AppDataUtils.baseDir and shows the saved toast.
 */
package com.mm.utils.photo_see;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.mm.testing.AppDriver;
import com.mm.utils.AppDataUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class PhotoJobsTest {

	@Test
	public void photoTabOpensAPhotoFullSizeAndALongPressSavesIt() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Creates only the save folder's parent; the folder itself may still be absent, which the
		// final count treats as zero files.
		new File(AppDataUtils.baseDir).getParentFile().mkdirs();
		AppDriver.backend(new JSONObject(Files.readString(Paths.get("src/test/resources/ggmm-gift.json"))));
		AppDriver app = new AppDriver();
		app.launchSignedIn("10001", 0, "小明");
		app.click("tab_rb_4");
		app.click("more_fragment_fans_layout");
		app.row("more_fragment_fans_lv", 1);

		app.click("more_fragment_mine_viewpage_info_view_head");
		assertTrue(app.current() instanceof GgmmSeePhotoActivity);
		assertEquals("[head/h2.png]", app.current().getIntent().getStringArrayListExtra("imageUrls").toString());
		assertEquals(View.GONE, app.current().findViewById(app.id("photo_look_title_layout")).getVisibility());
		app.back();

		app.click("ggmm_info_rb_photo");
		GridView grid = (GridView) app.find("ggmm_info_photo_gv");
		assertEquals(2, grid.getChildCount());
		// Clicks the image inside the second cell, index 1, so the viewer is expected to open on
		// page 2 of 2.
		grid.getChildAt(1).findViewById(app.id("more_fragment_mine_photo_item_iv")).performClick();
		app.settle();
		assertEquals("2/2", app.text("photo_look_page_txt"));
		assertEquals("[photo10002/b1.png, photo10002/b2.png]", app.current().getIntent().getStringArrayListExtra("imageUrls").toString());

		View pager = app.find("photo_look_viewpage");
		long t = SystemClock.uptimeMillis();
		// Only a down event at the pager's centre is sent, never an up, so the press is still held
		// during the 1000 ms wait. The save dialog is expected to be showing after it.
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pager.getWidth() / 2f, pager.getHeight() / 2f, 0));
		app.waitFor(1000);
		assertEquals("保存图片", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// listFiles gives null when the folder does not exist yet, and the final check counts that
		// as zero.
		File[] before = new File(AppDataUtils.baseDir).listFiles();
		app.dialogButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals("文件已保存到 sdcard/mianmian/ 文件夹", app.toast());
		assertEquals((before == null ? 0 : before.length) + 1, new File(AppDataUtils.baseDir).listFiles().length);
	}
}
