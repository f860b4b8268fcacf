/*
 * Handles the two messages the playback threads post to the activity's handler. Message 2 copies
 * the player position into the seek bar and the current-time label. Message 3 hides the spinner
 * and, if the video is playable, starts playback along with a new ProgressTimerThread.
 */
package com.mm.more.mine;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

class PlayerProgressHandler extends Handler{
	final VideoUploadActivity activity;
	
	PlayerProgressHandler(VideoUploadActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 2:// 更新进度条
			int currentPosition = 0;
			if (activity.mediaPlayer != null) {
				currentPosition = activity.mediaPlayer.getCurrentPosition();
			}
			activity.seekBar.setProgress(currentPosition);
			// Positions are in milliseconds and the minutes wrap at an hour: 125400 gives 125 s,
			// minute 2, second 5, shown as 02:05, and 3725000 also shows 02:05.
			int second = currentPosition/1000;
			int minute = second/60;
			second = second%60;
			minute = minute%60;
			activity.currentTimeText.setText(String.format("%02d:%02d", minute, second));
			
			break;
		
		case 3:
			//调用开始方法
			activity.loadingBar.setVisibility(ProgressBar.GONE);
			// Message 3 comes from PrepareWaitTask once prepared is true; videoReady is still
			// false if onPrepared saw a zero width or height.
			if (activity.videoReady) {
				activity.playImage.setVisibility(ImageView.GONE);
				activity.mediaPlayer.start();//开始播放
				//设置开始进行进度条更新
				ProgressTimerThread timerThread = new ProgressTimerThread(activity);
				timerThread.start();
				
				activity.surfaceView.setClickable(true);
				
				activity.isPlaying = true;
				
			}else {
				Toast.makeText(activity, "此视频不能播放", Toast.LENGTH_SHORT).show();
				Log.d(activity.logTag, "此视频不能播放");
			}
			break;
			
		default:
			break;
		}
	}
}
