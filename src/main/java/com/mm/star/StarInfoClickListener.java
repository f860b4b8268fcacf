/*
 * Dispatches every click on the star info screen by view id. It closes the screen, offers
 * official-site authentication, toggles the playback controls and starts or pauses video through
 * the activity's player and flags. It also opens a bid dialog for one of six fixed amounts and
 * confirms leaving the bid. Dialog buttons are delegated to OfficialSiteClickListener and
 * ExitConfirmListener, which reach the activity through this listener's activity field.
 */
package com.mm.star;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.mianmian.R;

/**
 * 明星详情页点击事件
 */
class StarInfoClickListener implements View.OnClickListener {

    final StarInfoActivity activity;

    StarInfoClickListener(StarInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // 返回
            case R.id.actionbar_back:
                activity.finish();
                break;

            // 认证
            case R.id.actionbar_cancel:

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // Only the positive button has a listener; the negative one passes null, so it
                // just closes the dialog.
                builder.setMessage("打开官方网站进行身份认证？")
                        .setPositiveButton(activity.getString(R.string.sure),
                                new OfficialSiteClickListener(this))
                        .setNegativeButton(activity.getString(R.string.cancel),
                                null).create().show();
                break;

            case R.id.star_info_surfaceview:
                // Tapping the video surface flips the control bar between GONE and VISIBLE; any
                // other state, such as INVISIBLE, is treated like visible and hidden.
                if (activity.controlLayout.getVisibility() == View.GONE) {
                    activity.controlLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.controlLayout
                            .setVisibility(View.GONE);
                }
                break;

            // 播放按钮
            case R.id.star_info_play_iv:
                activity.surfaceView.setClickable(true);

                // While the player is not yet prepared, the play icon is swapped for a progress
                // indicator. PlayReadyWaiter then waits on a background thread and sends what 3
                // once prepared becomes true.
                if (!activity.prepared) {
                    activity.playIcon.setVisibility(View.GONE);
                    activity.videoProgress.setVisibility(View.VISIBLE);
                    new Thread(new PlayReadyWaiter(this)).start();
                } else {
                    // When the video is prepared but ready is false, it cannot be played, so
                    // only a toast is shown.
                    if (activity.ready) {
                        activity.playIcon.setVisibility(View.GONE);
                        // Starting playback also starts PlaybackTimerThread, which posts what 2
                        // each second while the activity's playing flag is true.
                        activity.player.start();

                        new PlaybackTimerThread(activity)
                                .start();
                        activity.surfaceView
                                .setClickable(true);
                        activity.playing = true;
                    } else {
                        Toast.makeText(activity,
                                "此视频不能播放", Toast.LENGTH_SHORT)
                                .show();
                        Log.d(activity.tag5, "此视频不能播放");
                    }
                }
                break;

            // 暂停按钮
            case R.id.star_info_play_control_pause:
                // Pause acts only while the player reports playing: the surface becomes
                // unclickable, the play icon returns and the controls are hidden.
                if (activity.player.isPlaying()) {
                    activity.player.pause();
                    activity.surfaceView
                            .setClickable(false);
                    activity.playIcon.setVisibility(View.VISIBLE);
                    activity.controlLayout
                            .setVisibility(View.GONE);
                }
                break;

            // 竞价1
            case R.id.star_fragment_starinfo_mine_bid_1:
                // Each of the six bid buttons passes a fixed amount as a string to showBidDialog:
                // 1, 10, 50, 100, 1000 or 10000.
                activity.showBidDialog("1");
                break;

            // 竞价2
            case R.id.star_fragment_starinfo_mine_bid_2:
                activity.showBidDialog("10");
                break;

            // 竞价3
            case R.id.star_fragment_starinfo_mine_bid_3:
                activity.showBidDialog("50");
                break;

            // 竞价4
            case R.id.star_fragment_starinfo_mine_bid_4:
                activity.showBidDialog("100");
                break;

            // 竞价5
            case R.id.star_fragment_starinfo_mine_bid_5:
                activity.showBidDialog("1000");
                break;

            // 竞价6
            case R.id.star_fragment_starinfo_mine_bid_6:
                activity.showBidDialog("10000");
                break;

            // 退出竞拍
            case R.id.star_fragment_starinfo_exit:
                // A bidStatus of "2" blocks leaving and shows a toast instead. Any other status
                // asks for confirmation, and the positive button calls requestBeStar through
                // ExitConfirmListener.
                if (activity.bidStatus.equals("2")) {
                    Toast.makeText(activity,
                            "当前为第一名，不可以退出竞拍！",
                            Toast.LENGTH_SHORT).show();
                } else {
                    AlertDialog.Builder exitBuilder = new AlertDialog.Builder(
                            activity);
                    exitBuilder.setMessage("确定退出此次竞拍？")
                            .setPositiveButton(
                                    activity.getString(R.string.sure),
                                    new ExitConfirmListener(this))
                            .setNegativeButton(
                                    activity.getString(R.string.cancel), null)
                            .create().show();
                }
                break;
            default:
                break;
        }
    }
}
