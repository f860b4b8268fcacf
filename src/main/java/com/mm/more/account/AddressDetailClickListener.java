/*
 * Handles clicks on the gift delivery address form. Back and cancel close the screen, and the area
 * row opens a position picker. Save checks each field in turn and copies it into the activity's
 * gift info before checking the next one. Only when every check passes is the gift info sent back
 * with result code 10002; any failed check shows a toast and leaves the screen open.
 */
package com.mm.more.account;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.mianmian.R;
import com.mm.more.setting.PositionSelectActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class AddressDetailClickListener implements View.OnClickListener {
	final AddressDetailActivity activity;

	AddressDetailClickListener(AddressDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.actionbar_back:
			activity.finish();
			break;
		case R.id.actionbar_cancel:
			// Cancel sets result 10003 before finishing, while the back button sets no result
			// here, so a caller can tell the two apart.
			activity.setResult(10003);
			activity.finish();
			break;
		case R.id.more_fragment_account_bean_gift_address_detail_area:
			activity.startActivityForResult(new Intent(activity, PositionSelectActivity.class), 20000);
			break;
		case R.id.save_btn:
			if (activity.areaTitle.getText().equals("")) {
				Toast.makeText(activity, "所在地区填写错误，请重新输入", Toast.LENGTH_SHORT).show();
				return;
			}
			activity.giftInfo.setArea(activity.areaTitle.getText() + "");

			if (activity.addressEdit.getText() == null || (activity.addressEdit.getText() + "").equals("")) {
				Toast.makeText(activity, "收货详细地址填写错误，请重新输入", Toast.LENGTH_SHORT).show();
				return;
			}
			activity.giftInfo.setAddress(activity.addressEdit.getText() + "");

			if (activity.nameEdit.getText() == null || (activity.nameEdit.getText() + "").equals("")) {
				Toast.makeText(activity, "收货人姓名填写错误，请重新输入", Toast.LENGTH_SHORT).show();
				return;
			}
			activity.giftInfo.setReceiverName(activity.nameEdit.getText() + "");

			// The mobile number must be exactly 11 characters long and must then also match the
			// pattern below: a leading 1, one allowed second digit, then nine digits.
			if (activity.mobileEdit.getText() == null || (activity.mobileEdit.getText() + "").length() != 11) {
				Toast.makeText(activity, "手机格式填写错误，请重新输入", Toast.LENGTH_SHORT).show();
				return;
			}
			Pattern p = Pattern.compile("^1[3|5|7|8|][0-9]{9}$");
			Matcher m = p.matcher(activity.mobileEdit.getText() + "");
			if (!m.matches()) {
				Toast.makeText(activity, "手机格式填写错误，请重新输入", Toast.LENGTH_SHORT).show();
				return;
			}
			activity.giftInfo.setMobile(activity.mobileEdit.getText() + "");

			// A postcode passes only if it has six characters and does not start with zero:
			// "100080" passes, while "010000" and "10008" both fail.
			if (activity.postcodeEdit.getText() == null || (activity.postcodeEdit.getText() + "").length() != 6
					|| (activity.postcodeEdit.getText() + "").startsWith("0")) {
				Toast.makeText(activity, "邮编格式填写错误，请重新输入", Toast.LENGTH_SHORT).show();
				return;
			}
			activity.giftInfo.setPostcode(activity.postcodeEdit.getText() + "");

			Intent intent = new Intent();
			intent.putExtra("superGiftInfo", activity.giftInfo);
			activity.setResult(10002, intent);
			activity.finish();
			break;
		}
	}

}
