/*
 * Handles the random-match waiting screen's messages on the handler's thread. Messages 1 and 2
 * start the two cloud animations, and 5 asks the activity to request a match. Message 4 marks the
 * activity matched and starts StartChatWaitThread, which sends 6 once the activity is exiting.
 * Message 6 finishes the activity and starts the video chat with the match data, and 7 shows
 * msg.obj as a toast.
 */
package com.mm.mianmian;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.mianmian.R;

class WaitRandomHandler extends Handler {
	final WaitRandomActivity activity;
	
	WaitRandomHandler(WaitRandomActivity taActivity) {
		activity = taActivity;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what) {
			// Messages 1 and 2 come from CloudAnimationRunnable, 6 and 14 seconds after it starts.
			case 1:	
				Animation cloud1Animation = AnimationUtils.loadAnimation(activity, R.anim.translate_2_cloud_1);
				activity.findViewById(R.id.mm_wait_random_cloud1).setAnimation(cloud1Animation);
				break;							
			case 2:		
				Animation cloud2Animation = AnimationUtils.loadAnimation(activity, R.anim.translate_2_cloud_2);
				activity.findViewById(R.id.mm_wait_random_cloud2).setAnimation(cloud2Animation);
				break;
			case 5:
				activity.requestMatch();
				break;
			// Message 6 is not sent from here directly; StartChatWaitThread first waits for the
			// activity's exiting flag.
			case 4:	
				activity.matched = true;
				StartChatWaitThread scwThrd = new StartChatWaitThread(this);
				scwThrd.start();
				break;
			case 6:
				// The match fields go out as extras under di, key, stun, TargetUid, videoUserInfo
				// and topic_input, with video_type fixed to random.
				Intent intent_vedio_chatting= new Intent(activity, VedioChattingActivity.class);
				intent_vedio_chatting.putExtra("di", activity.matchNumber);
				intent_vedio_chatting.putExtra("key", activity.matchKey);
				intent_vedio_chatting.putExtra("stun", activity.stunServer);
				intent_vedio_chatting.putExtra("TargetUid", activity.partnerUid);
				intent_vedio_chatting.putExtra("videoUserInfo", activity.matchInfo);
				intent_vedio_chatting.putExtra("topic_input", activity.topicView.getText().toString());
				intent_vedio_chatting.putExtra("video_type", "random");
				Log.i("", "++++++++ startActivity for VedioChattingActivity +++++++");
				activity.finish();
				activity.startActivity(intent_vedio_chatting);
				break;
			case 7:
				// Case 7 falls through to default, which only breaks.
				Toast.makeText(activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
			default:
				break;
		}
	}
}
