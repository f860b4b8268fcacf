/*
 * Robolectric tests for the "My page" screen reached from the More tab, and for the screens it
 * opens. Each test seeds the backend through openMyPage, keeps the driver and backend in fields,
 * and checks the screen against the stored user. The tests cover head and background uploads,
 * labels that are added, dragged, saved and deleted, the gift and VIP tabs, and playing,
 * uploading, deleting and vetting a video. Picked files are temporary files whose bytes or pixels
 * are compared with what the backend stored or the screen shows.
 */
package com.mm.more.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mm.gift.GiftMyActivity;
import com.mm.more.account.AccountActivity;
import com.mm.testing.AppDriver;
import com.mm.utils.AppHelper;
import com.mm.utils.photo_see.GgmmSeePhotoActivity;
import com.mm.web.ApiEndpoints;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import stub.server.Backend;

@RunWith(RobolectricTestRunner.class)
public class MinePageTest {

	/**
	 * The object is left open so that openMyPage can append sex and extra fields and then close
	 * it.
	 */
	static final String ME = "{uid:'10001',nick:'小明',pro:'广东省',city:'深圳市'";

	/**
	 * backend and app are set by open, and every helper below reads them.
	 */
	Backend backend;
	AppDriver app;

	/** Signs in as user 10001 (fields added to ME) with the given other data, and opens My page from the More tab. */
	public static AppDriver openMyPage(String me, String more) throws Exception {
		return openMyPage(0, me, more);
	}

	/**
	 * The me argument is appended inside user 10001's object and must start with a comma. The more
	 * argument is appended after the users array and must also start with a comma. A second user,
	 * 10002, is always seeded.
	 */
	public static AppDriver openMyPage(int sex, String me, String more) throws Exception {
		// External storage is marked as mounted before the app starts.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppDriver.backend(new JSONObject("{users:[" + ME + ",sex:" + sex + me + "},{uid:'10002',nick:'小红'}]" + more + "}"));
		AppDriver app = new AppDriver();
		app.launchSignedIn("10001", sex, "小明");
		app.click("tab_rb_4");
		app.click("more_fragment_mine_layout");
		return app;
	}

	/** A small picture of one colour, as a camera or gallery hands it over. */
	public static File png(int color) throws Exception {
		// The file is deleted when the JVM exits. PNG is lossless, so a colour read back from a
		// decoded image equals the colour written.
		File f = File.createTempFile("pick", ".png");
		f.deleteOnExit();
		Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f;
	}

	int shownColor(String idName) {
		// This samples pixel (5, 5) of the shown bitmap, and the view's drawable must be a
		// BitmapDrawable or the cast throws.
		return ((BitmapDrawable) ((ImageView) app.find(idName)).getDrawable()).getBitmap().getPixel(5, 5);
	}

	JSONObject me() {
		return backend.store.user("10001");
	}

	void open(String me, String more) throws Exception {
		open(0, me, more);
	}

	void open(int sex, String me, String more) throws Exception {
		// openMyPage replaces AppDriver.backend, so the field is copied only after the page is
		// opened.
		app = openMyPage(sex, me, more);
		backend = AppDriver.backend;
	}

	@Test
	public void myPageShowsProfileChangesHeadAndBackgroundAndShares() throws Exception {
		open("", ",follows:[{uid1:'10002',uid2:'10001'}]");
		assertEquals("小明", app.text("more_fragment_mine_viewpage_info_view_name"));
		assertEquals("广东省 深圳市", app.text("more_fragment_mine_viewpage_info_view_area"));
		assertEquals("关注0 粉丝1", app.text("more_fragment_mine_viewpage_info_view_focus_fans"));

		app.click("more_fragment_mine_viewpage_info_view_head");
		app.click("more_fragment_mine_click_head_popup_check");
		// No head picture has been uploaded yet, so viewing it gives a toast instead of the
		// viewer.
		assertEquals("还没有上传头像哦，快点去上传吧", app.toast());

		File head = png(0xFF3366CC);
		app.click("more_fragment_mine_viewpage_info_view_head");
		app.click("more_fragment_mine_click_head_popup_change");
		app.click("more_fragment_mine_edit_info_head_popup_gallery");
		app.pick(head);
		// The upload stores the picked file's bytes unchanged, under the path saved in upic2.
		assertArrayEquals(Files.readAllBytes(head.toPath()), backend.file(me().getString("upic2")));
		assertEquals(0xFF3366CC, shownColor("more_fragment_mine_viewpage_info_view_head"));

		app.click("more_fragment_mine_viewpage_info_view_head");
		app.click("more_fragment_mine_click_head_popup_check");
		assertTrue(app.current() instanceof GgmmSeePhotoActivity);
		app.back();

		File cropped = png(0xFFAA8822);
		app.click("more_fragment_mine_viewpage_info_view");
		app.click("more_fragment_mine_edit_info_bg_popup_camera");
		// The camera path takes two picks, the photo and then the cropped result. Only the crop's
		// bytes are uploaded, as bpic2.
		app.pick(png(0xFF22AA44));
		app.pick(cropped);
		assertArrayEquals(Files.readAllBytes(cropped.toPath()), backend.file(me().getString("bpic2")));
		assertEquals(0xFFAA8822, shownColor("more_fragment_mine_bg"));

		app.click("actionbar_cancel");
		app.click("more_fragment_mine_share_popup_qq");
		app.click("actionbar_cancel");
		app.click("more_fragment_mine_share_popup_weixin");
		// After both share choices only one window remains, so neither popup stays open.
		assertEquals(1, app.windows().size());
	}

	void touch(View v, int action, float x) {
		// Down time and event time are the same and y is fixed at 10, so only x and the action
		// vary between calls.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 10, 0));
	}

	View label(String text) {
		// Only visible children count, so a hidden tag with the same text is skipped. The found
		// text view is returned, or null when none matches.
		ViewGroup tags = (ViewGroup) app.find("more_fragment_mine_viewpage_lable_view_tagview");
		for (int i = 0; i < tags.getChildCount(); i++) {
			android.widget.TextView t = tags.getChildAt(i).findViewById(app.id("more_fragment_mine_lable_view_txt"));
			if (tags.getChildAt(i).getVisibility() == View.VISIBLE && t.getText().toString().equals(text)) return t;
		}
		return null;
	}

	void tap(View v) throws Exception {
		// The down and up come at the same x, with no move between them, so this reads as a tap
		// and not a drag.
		touch(v, MotionEvent.ACTION_DOWN, 5);
		touch(v, MotionEvent.ACTION_UP, 5);
		app.settle();
	}

	@Test
	public void labelsAreAddedDraggedSavedAndDeleted() throws Exception {
		open(",mark:[{tag:'阳光',x:'0.2',y:'0.3'}]", "");
		// Page 1 of the pager holds the label view.
		app.swipe("more_fragment_mine_viewpage", 1);
		app.click("more_fragment_mine_viewpage_lable_view_add");
		app.back();
		assertTrue(app.current() instanceof MineActivity);

		// Tapping the label page first makes the add entry work again after backing out of the
		// chooser.
		tap((View) app.find("more_fragment_mine_viewpage_lable_view_tagview").getParent());
		app.click("more_fragment_mine_viewpage_lable_view_add");
		// User 10001 has sex 0 here, so the chooser lists the male labels less the one already on
		// the page.
		assertEquals(AppHelper.maleTagLabels.length - 1, ((android.widget.ListView) app.find("more_fragment_mine_lable_select_lv")).getCount());
		app.type("more_fragment_mine_lable_select_search", "幽");
		app.row("more_fragment_mine_lable_select_lv", 0);
		assertTrue(label("幽默") != null);

		View sun = label("阳光");
		touch(sun, MotionEvent.ACTION_DOWN, 5);
		// The label is dragged 32 pixels to the right, which makes the bar button read "保存" and
		// saves the new position (x goes from 0.2 to 0.3).
		touch(sun, MotionEvent.ACTION_MOVE, 37);
		touch(sun, MotionEvent.ACTION_UP, 37);
		assertEquals("保存", app.text("actionbar_cancel"));
		app.click("actionbar_cancel");
		// The moved label keeps its place, and the new one is appended after it.
		assertEquals("阳光", me().getJSONArray("mark").getJSONObject(0).getString("tag"));
		assertEquals("0.3", me().getJSONArray("mark").getJSONObject(0).getString("x"));
		assertEquals("幽默", me().getJSONArray("mark").getJSONObject(1).getString("tag"));

		tap(label("阳光"));
		// The delete popup saves at once, leaving one label in the store.
		app.click("more_fragment_mine_lable_view_delete_popup_delete");
		assertEquals(1, me().getJSONArray("mark").length());
		assertEquals(null, label("阳光"));
		assertTrue(label("幽默") != null);
	}

	@Test
	public void aThirdLabelHidesTheAddEntryUnsavedLabelsGoLocallyARefusedDeleteIsShown() throws Exception {
		open(",mark:[{tag:'阳光',x:'0.2',y:'0.3'},{tag:'幽默',x:'0.5',y:'0.6'}]", "");
		app.swipe("more_fragment_mine_viewpage", 1);
		app.click("more_fragment_mine_viewpage_lable_view_add");
		// With two saved labels, a third picked from the chooser hides the add entry.
		app.row("more_fragment_mine_lable_select_lv", 0);
		View page = (View) app.find("more_fragment_mine_viewpage_lable_view_tagview").getParent();
		tap(page);
		assertEquals(View.GONE, page.findViewById(app.id("more_fragment_mine_viewpage_lable_view_add")).getVisibility());

		// "稳重" was never saved, so deleting it removes it only on the screen, and the store still
		// holds two labels.
		tap(label("稳重"));
		app.click("more_fragment_mine_lable_view_delete_popup_delete");
		assertEquals(null, label("稳重"));
		assertEquals(2, me().getJSONArray("mark").length());
		tap(page);
		assertEquals(View.VISIBLE, page.findViewById(app.id("more_fragment_mine_viewpage_lable_view_add")).getVisibility());

		// The store is emptied behind the app's back, so the server refuses the delete and its
		// message is shown.
		me().put("mark", new org.json.JSONArray());
		tap(label("阳光"));
		app.click("more_fragment_mine_lable_view_delete_popup_delete");
		assertEquals("标签不存在", app.toast());
	}

	@Test
	public void giftAndVipTabsOpenTheirScreens() throws Exception {
		// Sex 1 is used here, and a gift sent to 10001 makes the gift tab's red point visible.
		open(1, "", ",giftsSent:[{uid1:'10002',uid2:'10001',gid:2,gn:'玫瑰',eb:1,num:1}]");
		assertEquals(View.VISIBLE, app.find("gift_red_point").getVisibility());
		app.click("more_fragment_mine_rb_gift");
		app.click("more_fragment_mine_gift_fragment_check");
		assertTrue(app.current() instanceof GiftMyActivity);
		app.back();
		// Having seen the gifts, the red point becomes invisible on return.
		assertEquals(View.INVISIBLE, app.current().findViewById(app.id("gift_red_point")).getVisibility());
		app.click("more_fragment_mine_rb_vip");
		app.click("more_fragment_mine_vip_fragment_btn");
		assertTrue(app.current() instanceof AccountActivity);
	}

	/** The phone's surface and decoder for the player: the backend's clip decodes as a 5 s video of 320x240. */
	void videoSurface() throws Exception {
		// MediaInfo gives the clip a 5000 ms length and no preparation delay, and the create
		// listener sets the reported video size on each new shadow player.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(ApiEndpoints.webRoot + "video/clip.mp4"), new ShadowMediaPlayer.MediaInfo(5000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			ReflectionHelpers.setField(shadow, "videoWidth", 320);
			ReflectionHelpers.setField(shadow, "videoHeight", 240);
		});
		SurfaceView surface = (SurfaceView) app.find("star_info_surfaceview");
		// The surface callbacks are invoked by hand so that the player gets its surface, and
		// waitFor then lets the screen react.
		for (SurfaceHolder.Callback cb : Shadows.shadowOf(surface).getFakeSurfaceHolder().getCallbacks())
			cb.surfaceCreated(surface.getHolder());
		app.waitFor(500);
	}

	@Test
	public void starVideoPlaysUploadsAndDeletes() throws Exception {
		open(",ulev:'2',vdu:'video/clip.mp4',vst:'4'", "");
		app.click("more_fragment_mine_viewpage_info_view_video_iv");
		videoSurface();
		app.click("star_info_play_iv");
		app.waitFor(1000);
		// The activity's mediaPlayer field is read directly to confirm that playback started.
		assertTrue(((VideoUploadActivity) app.current()).mediaPlayer.isPlaying());
		app.click("star_info_surfaceview");
		// 5000 ms is shown as "00:05".
		assertEquals("00:05", app.text("star_info_play_control_alltime"));

		File clip = File.createTempFile("clip", ".mp4");
		clip.deleteOnExit();
		// 4096 zero bytes are enough for a picked video, and the backend must store them as they
		// are.
		Files.write(clip.toPath(), new byte[4096]);
		app.click("actionbar_cancel");
		app.pick(clip);
		assertEquals("视频上传成功", app.toast());
		assertEquals("上传的视频正在审核中，请耐心等待", app.text("more_fragment_mine_video_status"));
		assertArrayEquals(new byte[4096], backend.file(me().getString("vdu")));

		app.back();
		app.click("more_fragment_mine_viewpage_info_view_video_iv");
		app.click("more_fragment_mine_upload_video_del");
		// The positive button confirms the delete, and vdu becomes empty in the store.
		app.dialogButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals("删除视频成功", app.toast());
		assertEquals("暂时还没有上传视频", app.text("more_fragment_mine_video_status"));
		assertEquals("", me().getString("vdu"));
	}

	@Test
	public void videoStatusAndChosenFilesAreChecked() throws Exception {
		open(",ulev:'2',vdu:'video/clip.mp4',vst:'2'", "");
		String[] texts = {"上传的视频正在进行后台操作，请耐心等待", "上传的视频转码失败，请重新上传"};
		// vst 2 maps to texts[0] and vst 3 to texts[1]. The page is reopened each time so that it
		// reads the new value.
		for (int rcode = 2; rcode <= 3; rcode++) {
			me().put("vst", String.valueOf(rcode));
			app.click("more_fragment_mine_viewpage_info_view_video_iv");
			assertEquals(texts[rcode - 2], app.text("more_fragment_mine_video_status"));
			app.back();
		}
		me().put("vdu", "");
		app.click("more_fragment_mine_viewpage_info_view_video_iv");
		assertEquals("暂时还没有上传视频", app.text("more_fragment_mine_video_status"));

		File big = File.createTempFile("big", ".mp4");
		big.deleteOnExit();
		try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
			// 16 MiB is over the 15M limit named in the toast.
			f.setLength(16 * 1024 * 1024);
		}
		app.click("actionbar_cancel");
		app.pick(big);
		assertEquals("选择的视频文件需小于15M，重新选择", app.toast());
		app.click("actionbar_cancel");
		// A PNG is refused as not a video, so vdu stays empty.
		app.pick(png(0xFF000000));
		assertEquals("选择的不是视频文件", app.toast());
		assertEquals("", me().getString("vdu"));
	}
}
