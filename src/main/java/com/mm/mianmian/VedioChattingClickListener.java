/*
 * Dispatches every click on the video chat screen by view id, reading and changing fields of the
 * owning activity. Leaving goes through the activity's mvcHandler: message 8 for changing partner,
 * and for exiting a random chat, and message 3 for closing. Gift and mask-off requests reach the
 * peer as JSON text over the data channel. One shared number editor serves two buttons, and
 * editingGiftNum and editingMaskNum decide which button receives the typed value.
 */
package com.mm.mianmian;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.mianmian.R;
import com.mm.main.MainActivity;
import com.mm.utils.SharedState;

import java.nio.ByteBuffer;

import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.VideoRendererGui;

class VedioChattingClickListener implements View.OnClickListener {
	
	final VedioChattingActivity activity;
	
	VedioChattingClickListener(VedioChattingActivity tactivity) {
		activity = tactivity;
	}
	
	@Override
	public void onClick(View view) {
		// Runs before the switch, so every click is reported to gifTimerHelper, even a click on an
		// id that has no case.
		activity.gifTimerHelper.markActive();
		// Cases match on the view id. Ids with no case fall to default and do nothing beyond the
		// timer call.
		switch (view.getId())
		{
			case R.id.change_layout:
				// The button is disabled at once, so further taps cannot post message 8 again
				// while the handler deals with the first one.
				activity.changeLayout.setEnabled(false);
				// Exiting follows one pattern: clear MainActivity.videoChattingActivity, set
				// hasStarted, then post a handler message. The exit and close buttons repeat it,
				// and only the message number differs.
				MainActivity.videoChattingActivity = null;
				activity.hasStarted = true;
				activity.mvcHandler.obtainMessage(8).sendToTarget();
				Log.e("", "^^^^^^^^^^^ 换人按钮已点击  ^^^^^^^^^^^^^");
				break;
			case R.id.mm_vedio_chatting_num_cancel_btn:
				// Cancel only hides the keyboard; the typed text is not copied anywhere.
				activity.imm.hideSoftInputFromWindow(activity.giftNumEt.getWindowToken(),0);
				break;
			case R.id.mm_vedio_chatting_num_sure_btn:
				// The typed text goes to giftNumBtn, to actionBtn2, or to both, depending on which
				// editing flags the two number buttons below have set.
				if(activity.editingGiftNum) {
					activity.giftNumBtn.setText(activity.giftNumEt.getText().toString());
				}
				if(activity.editingMaskNum) {
					activity.actionBtn2.setText(activity.giftNumEt.getText().toString());
				}
				activity.imm.hideSoftInputFromWindow(activity.giftNumEt.getWindowToken(),0);
				break;
			// Tags giftIv0 to giftIv12 map to selectedGiftIndex 0 to 12. The tapped item gets the
			// male highlight when getGender() is 0 and the female one otherwise, and every other
			// item gets the _false background. A tag matching none clears all highlights and keeps
			// the previous index. For example, tapping giftIv3 sets the index to 3 and highlights
			// only giftItemIv3.
			case R.id.mm_vedio_chatting_gift_popup_item_iv:
				// highlight the tapped gift and reset all others
				if("giftIv0".equals(view.getTag())) {
					activity.selectedGiftIndex = 0;
					if(SharedState.userModel.getGender() == 0) {
						activity.giftItemIv0.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_male);
					} else {
						activity.giftItemIv0.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_female);
					}
				} else {
					activity.giftItemIv0.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_false);
				}
				
				if("giftIv1".equals(view.getTag())) {
					activity.selectedGiftIndex = 1;
					if(SharedState.userModel.getGender() == 0) {
						activity.giftItemIv1.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_male);
					} else {
						activity.giftItemIv1.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_female);
					}
				} else {
					activity.giftItemIv1.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_false);
				}
				
				if("giftIv2".equals(view.getTag())) {
					activity.selectedGiftIndex = 2;
					if(SharedState.userModel.getGender() == 0) {
						activity.giftItemIv2.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_male);
					} else {
						activity.giftItemIv2.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_female);
					}
				} else {
					activity.giftItemIv2.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_false);
				}
				
				if("giftIv3".equals(view.getTag())) {
					activity.selectedGiftIndex = 3;
					if(SharedState.userModel.getGender() == 0) {
						activity.giftItemIv3.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_male);
					} else {
						activity.giftItemIv3.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_female);
					}
				} else {
					activity.giftItemIv3.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_false);
				}
				
				if("giftIv4".equals(view.getTag())) {
					activity.selectedGiftIndex = 4;
					if(SharedState.userModel.getGender() == 0) {
						activity.giftItemIv4.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_male);
					} else {
						activity.giftItemIv4.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_female);
					}
				} else {
					activity.giftItemIv4.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_false);
				}
				
				if("giftIv5".equals(view.getTag())) {
					activity.selectedGiftIndex = 5;
					if(SharedState.userModel.getGender() == 0) {
						activity.giftItemIv5.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_male);
					} else {
						activity.giftItemIv5.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_female);
					}
				} else {
					activity.giftItemIv5.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_false);
				}
				
				if("giftIv6".equals(view.getTag())) {
					activity.selectedGiftIndex = 6;
					if(SharedState.userModel.getGender() == 0) {
						activity.giftItemIv6.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_male);
					} else {
						activity.giftItemIv6.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_female);
					}
				} else {
					activity.giftItemIv6.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_false);
				}
				
				if("giftIv7".equals(view.getTag())) {
					activity.selectedGiftIndex = 7;
					if(SharedState.userModel.getGender() == 0) {
						activity.giftItemIv7.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_male);
					} else {
						activity.giftItemIv7.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_female);
					}
				} else {
					activity.giftItemIv7.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_false);
				}
				
				if("giftIv8".equals(view.getTag())) {
					activity.selectedGiftIndex = 8;
					if(SharedState.userModel.getGender() == 0) {
						activity.giftItemIv8.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_male);
					} else {
						activity.giftItemIv8.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_female);
					}
				} else {
					activity.giftItemIv8.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_false);
				}
				
				if("giftIv9".equals(view.getTag())) {
					activity.selectedGiftIndex = 9;
					if(SharedState.userModel.getGender() == 0) {
						activity.giftItemIv9.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_male);
					} else {
						activity.giftItemIv9.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_female);
					}
				} else {
					activity.giftItemIv9.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_false);
				}
				
				if("giftIv10".equals(view.getTag())) {
					activity.selectedGiftIndex = 10;
					if(SharedState.userModel.getGender() == 0) {
						activity.giftItemIv10.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_male);
					} else {
						activity.giftItemIv10.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_female);
					}
				} else {
					activity.giftItemIv10.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_false);
				}
				
				if("giftIv11".equals(view.getTag())) {
					activity.selectedGiftIndex = 11;
					if(SharedState.userModel.getGender() == 0) {
						activity.giftItemIv11.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_male);
					} else {
						activity.giftItemIv11.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_female);
					}
				} else {
					activity.giftItemIv11.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_false);
				}
				
				if("giftIv12".equals(view.getTag())) {
					activity.selectedGiftIndex = 12;
					if(SharedState.userModel.getGender() == 0) {
						activity.giftItemIv12.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_male);
					} else {
						activity.giftItemIv12.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_female);
					}
				} else {
					activity.giftItemIv12.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_false);
				}

				break;
			case R.id.mm_vedio_chatting_exit_tv:
				
				// Random chats exit through message 8, the same as the change-partner button.
				// Every other video type uses message 3, the same as the close buttons.
				if(activity.videoType.equals("random")) {
					MainActivity.videoChattingActivity = null;
					activity.hasStarted = true;
					activity.mvcHandler.obtainMessage(8).sendToTarget();
				} else {
					MainActivity.videoChattingActivity = null;
					activity.hasStarted = true;
					activity.mvcHandler.obtainMessage(3).sendToTarget();
				}
				break;
			case R.id.mm_vedio_chatting_gift_tv:
				activity.showGiftPopup(view);
				break;
			// These three buttons hang up and finish the activity directly, without posting
			// anything to mvcHandler.
			case R.id.normal_call_beijiao_reject_btn:
			case R.id.normal_call_zhujiao_hangup_btn:
			case R.id.normal_call_beijiao_hangup_btn:
				MainActivity.videoChattingActivity = null;
				activity.hangUp();
				activity.finish();
				break;
			case R.id.normal_call_beijiao_connect_btn:
				// Connecting swaps the connect and reject buttons for the hang-up button.
				activity.normalBeijiaoConnectBtn.setVisibility(View.GONE);
				activity.normalBeijiaoRejectBtn.setVisibility(View.GONE);
				activity.normalBeijiaoHangupBtn.setVisibility(View.VISIBLE);
				// Any previous client is closed before the field is replaced, so only one
				// PeerConnectionClient is held. mmSetCanReceiveCall is then called with the same
				// target uid.
				if(activity.peerClient != null)
					activity.peerClient.close();
				activity.peerClient = new PeerConnectionClient(false,
						activity.targetUid,
						activity.remoteRenderer,
						activity.localRenderer,
						"",activity);
				PeerConnectionClient.mmSetCanReceiveCall(activity.targetUid);
				activity.normalBeijiaoConnectBtn.setClickable(false);
				break;
			case R.id.mm_vedio_chatting_close_btn:
			case R.id.mm_wait_answer_close_btn:
				MainActivity.videoChattingActivity = null;
				activity.hasStarted = true;
				activity.mvcHandler.obtainMessage(3).sendToTarget();
				Log.e("", "^^^^^^^^^^^ 关闭按钮已点击  ^^^^^^^^^^^^^");
				break;
			case R.id.mm_vedio_chatting_mask_off:
				// Both mask images are hidden, whichever branch follows.
				activity.maskImageA.setVisibility(View.GONE);
				activity.maskImageB.setVisibility(View.GONE);
				// A visible maskIv opens a popup for entering an amount, and its two buttons are
				// wired back to this listener and handled below. Otherwise a dialog asks for
				// confirmation: its positive button runs MaskOffDialogListener and its negative
				// button only closes the dialog.
				if(activity.maskIv.getVisibility() == View.VISIBLE) {
					View popupView_numerical = View.inflate(activity, R.layout.mm_vedio_chatting_maskoff_popup, null);
					activity.actionBtn1 = (Button) popupView_numerical.findViewById(R.id.mm_vedio_chatting_maskoff_popup_btn);
					activity.actionBtn1.setOnClickListener(this);
					activity.actionBtn2 = (Button) popupView_numerical.findViewById(R.id.mm_vedio_chatting_maskoff_popup_num_btn);
					activity.actionBtn2.setOnClickListener(this);
					
					// The popup is made focusable and outside-touchable and given a background
					// drawable, so it takes input and can be dismissed by touching outside it.
					activity.numPopup = new PopupWindow(popupView_numerical, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
					activity.numPopup.setFocusable(true);
					activity.numPopup.setOutsideTouchable(true);
					activity.numPopup.setBackgroundDrawable(new BitmapDrawable());
					activity.numPopup.setAnimationStyle(R.style.record_popup);

					// The popup is anchored to the bottom of the window that holds the clicked
					// view, with no offset.
					activity.numPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
				} else {
					new AlertDialog.Builder(activity)
					.setTitle("拆面具")
					.setMessage("拆掉面具对方将能直接看到你哦，是否确定拆掉？")
					.setPositiveButton(activity.getString(R.string.sure),
							new MaskOffDialogListener(this))
					.setNegativeButton(activity.getString(R.string.cancel),
							null)
					.create()
					.show();
				}
				break;
			case R.id.mm_vedio_chatting_maskoff_popup_btn:
				if (activity.actionBtn2.getText().equals("")) {
					Toast.makeText(activity, "哈豆数量不能为空", Toast.LENGTH_SHORT).show();
				} else {
					// The amount is checked against SharedState's balance. With a balance of 20,
					// an amount of 30 only shows a toast and leaves the popup open, while 20 sends
					// mask_off and dismisses the popup.
					if(Integer.parseInt(activity.actionBtn2.getText().toString()) > SharedState.userModel.getBalance()) {
						Toast.makeText(activity, "亲，剩余的哈豆不够了哦", Toast.LENGTH_SHORT).show();
					} else {
						JSONObject obj_local=new JSONObject();
						PeerConnectionClient.putJson(obj_local, "type", "mask_off");
						// money carries the button text as entered, not the parsed number.
						PeerConnectionClient.putJson(obj_local, "money", activity.actionBtn2.getText());
						
						DataChannel.Buffer buffer = new DataChannel.Buffer(ByteBuffer.wrap(obj_local
								.toString().getBytes()), false);
						activity.peerClient.dataChannel.send(buffer);
						
						activity.numPopup.dismiss();
					}
				}
				break;
			case R.id.mm_vedio_chatting_maskoff_popup_num_btn:
				// The flag tells the sure button to copy the typed value back into actionBtn2. The
				// editor is prefilled with the current amount, and the cursor moves to its end,
				// before the keyboard is toggled.
				activity.editingMaskNum = true;
				activity.numLayout.setVisibility(View.VISIBLE);
				activity.giftNumEt.requestFocus();
				activity.giftNumEt.setText(activity.actionBtn2.getText());
				activity.giftNumEt.setSelection(activity.giftNumEt.getText().length());
				activity.imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			case R.id.star_bid_succ_bided_chat_btn:
				activity.starBidLayout.setVisibility(View.GONE);
				// The bid layout is hidden, and the target uid is passed on so the call can be
				// received.
				PeerConnectionClient.mmSetCanReceiveCall(activity.targetUid);
				break;
			case R.id.mm_vedio_chatting_focus_tv:
				// A focus state of "0" or "1" sends call record 1; any other value, such as "2",
				// sends 0.
				if(!activity.videoUserInfo.getFocusState().equals("0") && !activity.videoUserInfo.getFocusState().equals("1"))
					activity.sendCallRecord(0);
				else
					activity.sendCallRecord(1);
					
				break;
			case R.id.mm_vedio_chatting_report:
				synchronized(VideoRendererGui.bCaptureScreen) {
					// The report button is hidden before the renderer's capture flag is set, and
					// it stays hidden after this click.
					activity.reportBtn.setVisibility(View.INVISIBLE);
					VideoRendererGui.bCaptureScreen = true;
				}
				break;
			case R.id.mm_vedio_chatting_gift_popup_btn:
				// An empty count only shows a toast. Otherwise selectedGiftIndex picks the gift
				// from giftList, so the index must be within that list.
				if(activity.giftNumBtn.getText().equals("")) {
					Toast.makeText(activity, "礼物数量不能为空", Toast.LENGTH_SHORT).show();
				} else {
					// gift 1 goes straight over the data channel, all others through a request
					if(1==activity.giftList.get(activity.selectedGiftIndex).getId()) {
						// Gift 1 goes out as a send_gift message with the gift id and the count as
						// strings. The sender then sees the gift layout enter with gift_enter and
						// text such as 送出5个 for a count of 5. GiftHideRunnable is posted to run
						// 3000 ms later.
						JSONObject obj_local=new JSONObject();
						PeerConnectionClient.putJson(obj_local, "type", "send_gift");
						PeerConnectionClient.putJson(obj_local, "giftid", String.valueOf(activity.giftList.get(activity.selectedGiftIndex).getId()));
						PeerConnectionClient.putJson(obj_local, "num", activity.giftNumBtn.getText().toString());
						DataChannel.Buffer buffer = new DataChannel.Buffer(ByteBuffer.wrap(obj_local
								.toString().getBytes()), false);
						activity.peerClient.dataChannel.send(buffer);
						
						activity.giftLayout.setVisibility(View.GONE);
						activity.giftIv.setImageResource(activity.giftList.get(activity.selectedGiftIndex).getIconRes());
						activity.giftTextView.setText("送出" + activity.giftNumBtn.getText().toString() + "个");
						activity.giftLayout.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.gift_enter));
						activity.giftLayout.setVisibility(View.VISIBLE);
						activity.mvcHandler.postDelayed(new GiftHideRunnable(activity), 3000);
						
						activity.giftPopup.dismiss();
					} else {
						// Other gifts go to activity.sendGift with the count parsed to an int; the
						// popup is closed on both branches.
						activity.sendGift(Integer.parseInt(activity.giftNumBtn.getText().toString()));
						activity.giftPopup.dismiss();
					}
				}
				break;
			case R.id.mm_vedio_chatting_gift_popup_num_btn:
				// Works like the mask amount editor above, but this flag routes the typed value to
				// giftNumBtn.
				activity.editingGiftNum = true;
				activity.numLayout.setVisibility(View.VISIBLE);
				activity.giftNumEt.requestFocus();
				activity.giftNumEt.setText(activity.giftNumBtn.getText());
				activity.giftNumEt.setSelection(activity.giftNumEt.getText().length());
				activity.imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				break;
			default:
				break;
		}
	}
}
