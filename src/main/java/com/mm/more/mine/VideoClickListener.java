/*
 * Routes clicks on the upload screen's top bar and player to VideoUploadActivity, keyed by view
 * id. It holds no state besides the activity, so the two instances the activity creates behave the
 * same. The play case either hands off to a PrepareWaitTask while the player is still preparing or
 * starts playback at once. The other cases toggle or pause the controls, go back, open a video
 * picker, or ask to confirm a delete.
 */
package com.mm.more.mine;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.mianmian.R;

class VideoClickListener implements View.OnClickListener{
	final VideoUploadActivity activity;
	
	VideoClickListener(VideoUploadActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.star_info_play_iv:
			activity.surfaceView.setClickable(true);
			
			// Not prepared yet: the spinner shows and PrepareWaitTask posts message 3 once
			// onPrepared runs, so playback then starts in PlayerProgressHandler instead of here.
			if (!activity.prepared) {
				activity.playImage.setVisibility(ImageView.GONE);
				activity.loadingBar.setVisibility(ProgressBar.VISIBLE);
				
				Thread thread = new Thread(new PrepareWaitTask(this));
				thread.start();
			}else {
				// This start sequence is the same as PlayerProgressHandler's case 3, so the two
				// should be changed together.
				if (activity.videoReady) {
					activity.playImage.setVisibility(ImageView.GONE);
					activity.mediaPlayer.start();
					//设置开始进行进度条更新
					ProgressTimerThread timerThread = new ProgressTimerThread(activity);
					timerThread.start();
					
					activity.surfaceView.setClickable(true);
					
					activity.isPlaying = true;
					
				}else {
					Toast.makeText(activity, "此视频不能播放", Toast.LENGTH_SHORT).show();
					Log.d(activity.logTag, "此视频不能播放");
				}
			}
			
			break;
		case R.id.star_info_surfaceview:
			// Tapping the surface shows the control bar when it is hidden and hides it otherwise.
			if (activity.controlLayout.getVisibility() == ProgressBar.GONE) {
				activity.controlLayout.setVisibility(ProgressBar.VISIBLE);
			}else {
				activity.controlLayout.setVisibility(ProgressBar.GONE);
			}
			break;
			
		case R.id.star_info_play_control_pause:
			// Acts only while playing; the play image shown again here resumes playback through
			// the play case, where prepared is already true.
			if (activity.mediaPlayer.isPlaying()) {
				activity.mediaPlayer.pause();
				activity.surfaceView.setClickable(false);
				activity.playImage.setVisibility(ImageView.VISIBLE);
				activity.controlLayout.setVisibility(ProgressBar.GONE);
				
			}
			break;
			
		case R.id.actionbar_back:
			activity.finish();
			break;
		case R.id.actionbar_cancel:
			// ACTION_GET_CONTENT with a video MIME type and CATEGORY_OPENABLE asks a picker for a
			// video that can be opened as a stream; the pick comes back to onActivityResult under
			// request code 100001.
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);   
            intent.setType("video/*");   
            intent.addCategory(Intent.CATEGORY_OPENABLE);   

            try {   
            	activity.startActivityForResult(Intent.createChooser(intent, "Select a File to Upload"), 100001);   
            } catch (ActivityNotFoundException ex) {   
            Toast.makeText(activity, "Please install a File Manager.",   
                    Toast.LENGTH_SHORT).show();   
            }
			break;
			
		case R.id.more_fragment_mine_upload_video_del:
			// Only the positive button acts, through DeleteConfirmListener; the negative button
			// just closes the dialog.
			new AlertDialog.Builder(activity)
			.setTitle("删除视频")
			.setMessage("确定要删除此视频？")
			.setPositiveButton(activity.getString(R.string.sure), new DeleteConfirmListener(this))
			.setNegativeButton(activity.getString(R.string.cancel), null)
			.create()
			.show();
			
		default:
			break;
		}
		
	}

}
