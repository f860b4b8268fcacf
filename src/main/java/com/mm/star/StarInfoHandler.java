/*
 * Runs on the handler's thread and performs the StarInfoActivity UI work chosen by message code.
 * Code 1 is a countdown tick, 2 a video progress update, 3 a request to start playback and 4 the
 * end of the countdown.
 */
package com.mm.star;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.mianmian.R;
import com.mm.utils.AppHelper;

class StarInfoHandler extends Handler {
    final StarInfoActivity activity;

    StarInfoHandler(StarInfoActivity starInfoActivity) {
        this.activity = starInfoActivity;
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int currentPosition;
        int currentSeconds;
        int minutes;
        int seconds;
        int showMinutes;
        switch (msg.what) {
            case 1:
                StarInfoActivity starInfoActivity = this.activity;
                // The count is decremented before formatting, so a tick at 1 shows 0, and the
                // timer task sends code 4 on its next tick.
                starInfoActivity.remainingSeconds-=1;
                this.activity.timeText.setText(AppHelper.formatDuration(this.activity.remainingSeconds));
                break;
            case 2:
                if (this.activity.player != null) {
                    currentPosition = this.activity.player.getCurrentPosition();
                } else {
                    currentPosition = 0;
                }
                this.activity.seekBar.setProgress(currentPosition);
                // Player position is in milliseconds. For example, 125300 ms gives 125 s, shown as
                // 02:05, and 3725000 ms also shows 02:05 because the minutes wrap at 60 and hours
                // are dropped.
                currentSeconds = currentPosition / 1000;
                minutes = currentSeconds / 60;
                seconds = currentSeconds % 60;
                showMinutes = minutes % 60;
                this.activity.nowTimeText.setText(String.format("%02d:%02d", new Object[]{Integer.valueOf(showMinutes), Integer.valueOf(seconds)}));
                break;
            case 3:
                this.activity.videoProgress.setVisibility(View.GONE);
                // When playback is not ready the spinner is still hidden, but playback is refused
                // with a toast.
                if (this.activity.ready) {
                    this.activity.playIcon.setVisibility(View.GONE);
                    // player must be non-null whenever ready is true.
                    this.activity.player.start();
                    new PlaybackTimerThread(this.activity).start();
                    this.activity.surfaceView.setClickable(true);
                    this.activity.playing = true;
                    break;
                }
                Toast.makeText(this.activity, "此视频不能播放", Toast.LENGTH_SHORT).show();
                Log.d(this.activity.tag5, "此视频不能播放");
                break;
            case 4:
                this.activity.timeText.setText(this.activity.getString(R.string.bid_mine_finish));
                break;
            default:
                break;
        }
    }
}
