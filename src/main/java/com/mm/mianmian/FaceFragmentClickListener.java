/*
 * Routes clicks on FaceFragment views by view id. The tip view sends the face-list request after
 * network checks, search opens SearchUserActivity and filter shows a popup. Two popup controls
 * either pick an LBS position or commit the filter choice. All the state it touches lives on the
 * fragment and is shared with the other listeners here.
 */
package com.mm.mianmian;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.mianmian.R;
import com.mm.utils.AppHelper;
import com.mm.utils.SharedState;

class FaceFragmentClickListener implements View.OnClickListener {

	final FaceFragment fragment;

	FaceFragmentClickListener(FaceFragment fragment) {

		this.fragment = fragment;

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.face_fragment_tv:

			// With no network only a toast is shown, and tipView stays enabled.
			if (!AppHelper.isNetworkAvailable(
					fragment.getActivity())) {
				Toast.makeText(
						fragment.getActivity(),
						fragment.getString(R.string.face_fragment_no_network_tips),
						Toast.LENGTH_SHORT).show();
			} else {

				// On mobile data the dialog defers the choice: its buttons either open Wi-Fi
				// settings or run the same steps as the else branch below.
				if (!AppHelper.isWifiConnected(fragment
						.getActivity())) {

					new AlertDialog.Builder(fragment.getActivity())
							.setMessage(
									fragment.getString(R.string.face_fragment_nowifi_msg))
							.setPositiveButton(
									fragment.getString(R.string.setting),
									new WifiSettingsDialogListener(this))
							.setNegativeButton(
									fragment.getString(R.string.continue1),
									new ContinueWithoutWifiDialogListener(this))
							.create().show();

				} else {

					if (fragment.hasLocation == false
							&& com.mm.utils.SharedState.userModel.getUserType() != 0) {

						com.mm.utils.AppHelper.currentPage = fragment.filterIndex;
					} else {

						com.mm.utils.AppHelper.currentPage = -1;
					}

					// The disabled view no longer delivers clicks, so repeat taps cannot resend
					// the request until something re-enables it.
					fragment.tipView.setEnabled(false);

					fragment.requestFaceList();

				}

			}

			break;
		case R.id.face_fragment_search:

			fragment.startActivity(new Intent(
					fragment.getActivity(), SearchUserActivity.class));

			break;

		case R.id.face_fragment_filter:

			fragment.showFilterPopup(view);

			break;

		case R.id.mianmian_fragment_filter_popup_rb3:
			// Request code 10001 matches the result code that LbsPositionItemClickListener sets
			// when a position is picked.
			fragment.sortType = 2;
			fragment.locationType = "2";
			// 执行选择lbs位置的逻辑

			fragment.startActivityForResult(new Intent(
					fragment.getActivity(), 
					LBSPositionSelectActivity.class), 10001);

			break;

		case R.id.mianmian_fragment_filter_popup_sure:
			// The pending sortType and searchParams only take effect here.
			fragment.filterType = fragment.sortType;
			SharedState.sessionModel = fragment.searchParams;
			fragment.defaultPosition = fragment.positionText;
			fragment.filterPopup.dismiss();

			break;

		default:
			break;
		}

	}

}
