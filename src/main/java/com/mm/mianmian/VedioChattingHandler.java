/*
 * Runs UI work for the video chat screen on the handler's thread, choosing each action by the
 * message's what code. Most codes change views and fields held on the activity: entering the call,
 * hanging up, timer and topic text, mask images, the received-gift animation and the popup for a
 * peer's mask-off request. That popup wires MaskOffYesClickListener and MaskOffNoClickListener to
 * this handler, so their clicks reach the activity's data channel and popup. Codes 13 and 14 carry
 * the peer's replies, and code 17 turns a screenshot into a report.
 */
package com.mm.mianmian;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mianmian.R;
import com.mm.bill.GiftItem;
import com.mm.utils.AppDataUtils;
import com.mm.utils.AppHelper;
import com.mm.utils.PhotoPicker;
import com.mm.utils.SoundPlayer;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

@SuppressLint("HandlerLeak")
public class VedioChattingHandler extends Handler {
	/**
	 * Strong reference to the first constructor argument; every case except 1 reads and writes
	 * through it.
	 */
	final VedioChattingActivity activity;
	private final int callType = 1;
	/**
	 * Weak reference to the second constructor argument; once it is collected, handleMessage skips
	 * the whole switch.
	 */
	private WeakReference activityRef;

	public VedioChattingHandler(VedioChattingActivity acitivity,VedioChattingActivity activity) {
		this.activity = acitivity;
		activityRef = new WeakReference(activity);
	}

	/**
	 * Queues code 1, which hides the activity's controls when the message is handled.
	 */
	public void sendRefresh() {
		obtainMessage(1).sendToTarget();
	}

	@Override
	public void handleMessage(Message msg) {
		VedioChattingActivity ac =(VedioChattingActivity)activityRef.get();
		// Only the weakly held activity is null-checked; if it is gone no case runs, but
		// super.handleMessage still does.
		if(ac != null){
			switch (msg.what) {
			case 1:
				ac.hideControls();
				break;
			case 2:
				// Code 2 enters the call: the waiting layout and the three other pre-call layouts
				// are hidden and the call timer starts.
				activity.inVideo = true;
				activity.waitAnswerLayout.setVisibility(View.GONE);
				activity.normalZhujiaoLayout.setVisibility(View.GONE);
				activity.normalBeijiaoLayout.setVisibility(View.GONE);
				activity.starBidLayout.setVisibility(View.GONE);
				activity.startCallTimer();
				// Clearing inCallSession means a repeated code 2 does not release the sound player
				// a second time.
				if (activity.inCallSession) {
					SoundPlayer.release();
					activity.inCallSession = false;
				}
				// The focus button is highlighted while this user follows the peer (relation "0" or "1").
				if(activity.videoUserInfo.getFocusState().equals("0") || activity.videoUserInfo.getFocusState().equals("1")){
					activity.focusTv.setBackgroundResource(R.drawable.mm_vedio_chatting_focus_selected_tv);
				}
				// Sizes come from AppHelper with integer division; for example, a pageSize of 1080
				// gives a width of 1080*2/5 = 432.
				activity.myMaskLayout.setLayoutParams(new RelativeLayout.LayoutParams(AppHelper.pageSize*2/5, AppHelper.columnCount*2/7));
				activity.setGiftItemWidth(activity.maskMyIv);
				activity.setWidthFiveSixths(activity.maskIv);
				// Code 6 is then sent through mvcHandler to set up the mask images.
				activity.mvcHandler.sendEmptyMessage(6);
				break;

			case 3:
				activity.hangUp();
				PeerConnectionClient.mmSetClientState(0);
				activity.finish();
				break;
			case 4:
				activity.waitAnswerTimer.setText(activity.giftCount
						+ activity.getString(R.string.mm_wait_answer_timer));
				break;
			case 5:
				activity.topicTv.setText(activity.uid1);
				break;
			case 6:
				// These four video types show no masks; the break inside the if ends case 6 before
				// the mask index checks run.
				if (activity.videoType.equals("normal_zhujiao") ||activity.videoType.equals("normal_beijiao")|| activity.videoType.equals("star_zhujiao")|| activity.videoType.equals("star_beijiao")) {
					activity.maskIv.setVisibility(View.GONE);
					activity.maskMyIv.setVisibility(View.GONE);
					activity.videoChattingLayout.setVisibility(View.VISIBLE);
					activity.swapSurfaceOrder(activity.glView,activity.videoCaptureSurface);
					break;
				}
				// An index of -1 means no mask. Any other value indexes getMaskImageIds():
				// totalPages for maskIv and currentPage for maskMyIv.
				if (AppHelper.totalPages == -1) {
					activity.maskIv.setVisibility(View.GONE);
				} else {
					activity.maskOffTv.setVisibility(View.VISIBLE);
					activity.maskIv
							.setImageResource(AppHelper.getMaskImageIds()[AppHelper.totalPages]);
				}

				if (AppHelper.currentPage == -1) {
					activity.maskMyIv.setVisibility(View.GONE);
				} else {
					activity.maskOffTv.setVisibility(View.VISIBLE);
					activity.maskMyIv
							.setImageResource(AppHelper.getMaskImageIds()[AppHelper.currentPage]);
				}

				activity.videoChattingLayout.setVisibility(View.VISIBLE);
				activity.swapSurfaceOrder(activity.glView,activity.videoCaptureSurface);
				
				break;
				
			case 7:

				activity.callTimeTv.setText(AppHelper
						.formatDuration(activity.counter));
				break;
				
			case 8:
				// Unlike code 3, code 8 leaves the client state unchanged and opens
				// WaitRandomActivity after finishing.
				activity.hangUp();
				activity.finish();
				activity.startActivity(new Intent(activity, WaitRandomActivity.class));
				break;
			case 9:
				Bundle data = msg.getData();
				String num = data.getString("num");
				String giftId = data.getString("giftid");
				// Only the first gift whose id, as a string, equals giftid is marked shown and
				// supplies the image; if none matches, id stays 0.
				int id = 0;
				for (GiftItem gi : activity.giftList) {
					if (String.valueOf(gi.getId()).equals(giftId)) {
						gi.markShown();
						id = gi.getImageResId();
						break;
					}
				}
				
				// The layout is hidden first so the enter animation is attached before it becomes
				// visible again; GiftHideRunnable is posted to run 3000 ms later.
				activity.giftLayout.setVisibility(View.GONE);
				activity.giftIv.setImageResource(id);
				activity.giftTextView.setText("收到" + num + "个");

				Animation as = AnimationUtils
						.loadAnimation(activity, R.anim.gift_enter);
				activity.giftLayout.setAnimation(as);
				activity.giftLayout.setVisibility(View.VISIBLE);
				activity.mvcHandler.postDelayed(new GiftHideRunnable(activity), 3000);
				break;
			case 10:
				activity.gifView.setVisibility(View.GONE);
				break;
			case 12:
				// The popup is built only when none is showing, so a request that arrives while
				// one is open is dropped.
				if (activity.numPopup == null || !activity.numPopup.isShowing()) {
					View numLayout = View
							.inflate(
									activity,
									R.layout.mm_vedio_chatting_maskoff_receive_popup,
									null);
					TextView beanText = (TextView) numLayout
							.findViewById(R.id.mm_vedio_chatting_maskoff_receive_popup_bean);
					String money = msg.getData().getString("money");
					beanText.setText("对方给出" + money + activity.getString(R.string.bean) + "诚意");
					// Each button's listener holds this handler, which is how it reaches the data
					// channel and dismisses this numPopup.
					numLayout.findViewById(
							R.id.mm_vedio_chatting_maskoff_receive_popup_y)
							.setOnClickListener(new MaskOffYesClickListener(this));
					numLayout.findViewById(
							R.id.mm_vedio_chatting_maskoff_receive_popup_n)
							.setOnClickListener(new MaskOffNoClickListener(this));
					activity.numPopup = new PopupWindow(numLayout,
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT);
					activity.numPopup.setFocusable(true);
					activity.numPopup.setOutsideTouchable(false);
					activity.numPopup.setBackgroundDrawable(new BitmapDrawable());
					activity.numPopup.setAnimationStyle(R.style.record_popup);
					activity.numPopup.showAtLocation(activity.rootView,
							Gravity.CENTER, 0, 0);
				}
				break;
			case 13:
				data = msg.getData();
				// Code 13 is the peer's answer, read from the same iwill key the mask-off
				// listeners write; any value other than yes shows the refusal toast.
				if (data.getString("iwill").equals("yes")) {
					// On "yes", resends the amount currently typed in actionBtn2.
					activity.sendBeValue(activity.actionBtn2.getText().toString());
				} else {
					Toast.makeText(activity, "对方认为你的诚意不够，不愿意拆面具",
						Toast.LENGTH_SHORT).show();
				}
				break;
			case 14:
				data = msg.getData();
				// Code 14 reports the peer's removal result; only the string true hides maskMyIv
				// and the mask-off label.
				if (data.getString("state").equals("true")) {
					activity.maskMyIv.setVisibility(View.GONE);
					activity.maskOffTv.setVisibility(View.GONE);
				} else {
					Toast.makeText(activity, "对方没有成功拆除面具",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 15:
				// Code 15 hides maskIv together with the mask-off label.
				activity.maskIv.setVisibility(View.GONE);
				activity.maskOffTv.setVisibility(View.GONE);
				break;
			case 17:
				// Code 17 expects msg.obj to be a Bitmap.
				Bitmap b = (Bitmap) msg.obj;
				// scale the screenshot to 300 px wide, keeping its aspect ratio
				int bHeight = b.getHeight();
				int bWidth = b.getWidth();
				int newWidth = 300;
				// Integer division keeps the aspect ratio: a 1080x1920 bitmap gives 300*1920/1080
				// = 533, so the two scale factors come out near 0.278 and 0.276 rather than
				// exactly equal.
				int newHeight = newWidth * bHeight/bWidth;
				float scaleWidth = ((float) newWidth) / bWidth;
				float scaleHeight = ((float)newHeight)/bHeight;
				Matrix matrix = new Matrix();
				matrix.postScale(scaleWidth, scaleHeight);
				// 创建新的图片
				Bitmap resizedBitmap = Bitmap.createBitmap(b, 0, 0, bWidth,
						bHeight, matrix, true);
								
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// PNG is lossless, so the quality of 100 has no effect; the same compressed bytes
				// are saved to PhotoPicker.savePath and also passed to the report screen.
				resizedBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
				byte[] byteArray = stream.toByteArray();
				
				AppDataUtils.saveStream(stream, PhotoPicker.savePath);
				
				Intent intent = new Intent(activity, ReportBriefActivity.class);
				intent.putExtra("bitmap", byteArray);
				intent.putExtra("TargetUid", activity.targetUid);
				activity.startActivity(intent);
				activity.reportBtn.setVisibility(View.VISIBLE);
				break;
			default:
				break;

			}
		}
		// Runs for every message, including when the weakly held activity has been collected.
		super.handleMessage(msg);
	}
}
