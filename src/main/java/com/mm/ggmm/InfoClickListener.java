/*
 * Handles every click on the user detail screen, dispatching on the clicked view's id. The more
 * button builds a bottom popup whose follow item is labelled from the cached sta value, and whose
 * items route back through activity.clickListener. The update button checks connectivity first
 * and, when not on Wi-Fi, asks through a dialog before sending the request.
 */
package com.mm.ggmm;

import android.app.AlertDialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.mianmian.R;
import com.mm.utils.AppHelper;

class InfoClickListener implements View.OnClickListener {

	final GgmmInfoActivity activity;

	InfoClickListener(GgmmInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ggmm_info_actionbar_back_btn:
			activity.finish();
			break;

		case R.id.ggmm_info_actionbar_more_btn:
			View contentView = View
					.inflate(activity, R.layout.ggmm_info_more_popup, null);
			TextView focusView = (TextView) contentView
					.findViewById(R.id.ggmm_info_more_popup_focus);
			TextView cancelView = (TextView) contentView
					.findViewById(R.id.ggmm_info_more_popup_cancel_btn);
			// A sta of "0" or "1" counts as already followed and offers to cancel; any other value
			// offers to follow.
			if (activity.userInfo.getSta().equals("0")
					|| activity.userInfo.getSta().equals("1")) {
				focusView.setText(activity.getString(R.string.focus_cancel));
			} else {
				focusView.setText(activity.getString(R.string.focus_add));
			}
			focusView.setOnClickListener(activity.clickListener);
			cancelView.setOnClickListener(activity.clickListener);

			activity.popupWindow = new PopupWindow(contentView,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The window is dimmed here and restored by PopupDismissListener, which runs however
			// the popup closes, including taps outside it.
			AppHelper.setWindowDimmed(activity, true);
			activity.popupWindow
					.setOnDismissListener(new PopupDismissListener(this));
			activity.popupWindow.setFocusable(true);
			activity.popupWindow.setOutsideTouchable(true);
			// A background drawable is needed for outside touches and the back key to dismiss the
			// popup on older platform versions.
			activity.popupWindow.setBackgroundDrawable(new BitmapDrawable());
			activity.popupWindow.setAnimationStyle(R.style.record_popup);
			activity.popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;

		case R.id.ggmm_info_more_popup_cancel_btn:
			activity.popupWindow.dismiss();
			break;

		case R.id.ggmm_info_more_popup_focus:
			// A followed state sends requestFollow(1) and "2" or "3" sends requestFollow(0); any
			// other sta sends nothing but still closes the popup.
			if (activity.userInfo.getSta().equals("0")
					|| activity.userInfo.getSta().equals("1")) {
				activity.requestFollow(1);
			} else if (activity.userInfo.getSta().equals("2")
					|| activity.userInfo.getSta().equals("3")) {
				activity.requestFollow(0);
			}
			activity.popupWindow.dismiss();
			break;

		case R.id.ggmm_info_btn:
			// With no network only a tip is shown; on mobile data the dialog offers Wi-Fi settings
			// or continuing, and on Wi-Fi the update is requested at once.
			if (AppHelper.isNetworkConnected(activity)) {
				if (!AppHelper.isWifiConnected(activity)) {
					new AlertDialog.Builder(activity)
							.setMessage(
									activity.getString(R.string.face_fragment_nowifi_msg))
							.setPositiveButton(
									activity.getString(R.string.setting),
									new WifiSettingsListener(this))
							.setNegativeButton(
									activity.getString(R.string.continue1),
									new ContinueClickListener(this)).create()
							.show();
				} else {
					activity.requestUpdate();
				}
			} else {
				Toast.makeText(activity,
						activity.getString(R.string.face_fragment_no_network_tips), Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

}
