/*
 * Routes clicks for BidMineActivity by view id. Back finishes the activity. The action bar's right
 * button either opens a bottom popup or starts BidStarIntroActivity. The popup's exit and cancel
 * items are handled by later cases of this same switch. The popup is stored on the activity so
 * those later cases can dismiss it, and BidMinePopupDismissListener undoes the dimming.
 */
package com.mm.star;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.utils.AppHelper;

class BidMineClickListener implements View.OnClickListener {

    final BidMineActivity activity;

    BidMineClickListener(BidMineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.actionbar_back:
                activity.finish();
                break;
            // 明星
            case R.id.actionbar_cancel:
                // The right label's current text decides the branch: when it equals the string
                // resource more, a popup is built, and any other text opens BidStarIntroActivity
                // instead.
                if (BidMineActivity.rightText
                        .getText().equals(
                                activity.getString(R.string.more))) {
                    View popupView = View
                            .inflate(
                                    activity,
                                    R.layout.bid_mine_exit_bid_popup, null);
                    TextView exitView = (TextView) popupView
                            .findViewById(R.id.bid_mine_exit_bid_popup_exit);
                    TextView cancelView = (TextView) popupView
                            .findViewById(R.id.bid_mine_exit_bid_popup_cancel);
                    // Both popup items reuse the activity's clickListener, so their ids must match
                    // the exit and cancel cases below.
                    exitView.setOnClickListener(activity.clickListener);
                    cancelView.setOnClickListener(activity.clickListener);
                    activity.popupWindow = new PopupWindow(popupView,
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT);
                    // The window is dimmed before the popup shows, and the dismiss listener set
                    // next reverses it on every dismissal: outside touch, back, or the dismiss()
                    // calls below.
                    AppHelper.setWindowDimmed(
                            activity, true);
                    activity.popupWindow
                            .setOnDismissListener(new BidMinePopupDismissListener(this));
                    activity.popupWindow.setFocusable(true);
                    activity.popupWindow
                            .setOutsideTouchable(true);
                    // PopupWindow needs a background drawable before outside touches and the back
                    // key will close it, and the no-argument BitmapDrawable supplies one that
                    // draws nothing.
                    activity.popupWindow
                            .setBackgroundDrawable(new BitmapDrawable());
                    activity.popupWindow
                            .setAnimationStyle(R.style.record_popup);
                    activity.popupWindow.showAtLocation(view,
                            Gravity.BOTTOM, 0, 0);
                } else {
                    activity.startActivity(new Intent(
                            activity,
                            BidStarIntroActivity.class));
                }
                break;
            // 退出竞拍
            case R.id.bid_mine_exit_bid_popup_exit:
                // These ids exist only inside the popup built above, so popupWindow is already
                // assigned when either case runs.
                activity.loadBidInfo();
                activity.popupWindow.dismiss();
                break;
            // 取消
            case R.id.bid_mine_exit_bid_popup_cancel:
                activity.popupWindow.dismiss();
                break;
            default:
                break;
        }
    }
}
