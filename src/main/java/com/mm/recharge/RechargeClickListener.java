/*
 * Handles clicks on the back button, the eight product buttons and the two popup items,
 * dispatching on view id. The product buttons only store price, type, name and description on the
 * activity and open the popup. The Alipay item then submits those stored fields and closes the
 * popup, and cancel just closes it.
 */
package com.mm.recharge;

import android.view.View;

import com.mianmian.R;

class RechargeClickListener implements View.OnClickListener {
	final RechargeActivity activity;

	RechargeClickListener(RechargeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			activity.finish();
			break;
		case R.id.bean_and_vip_vip_1_btn:
			activity.price = "488";
			// Type "3" marks a VIP purchase and "4" a bean purchase; PayNotifyResponseHandler
			// compares the server's tp against the same two values.
			activity.productType = "3";
			activity.productName = "哈喽会员续费12个月";
			activity.productDesc = "哈喽会员续费12个月";
			activity.showPopupMenu(v);
			break;
		case R.id.bean_and_vip_vip_2_btn:
			activity.price = "298";
			activity.productType = "3";
			activity.productName = "哈喽会员续费6个月";
			activity.productDesc = "哈喽会员续费6个月";
			activity.showPopupMenu(v);
			break;
		case R.id.bean_and_vip_vip_3_btn:
			activity.price = "198";
			activity.productType = "3";
			activity.productName = "哈喽会员续费3个月";
			activity.productDesc = "哈喽会员续费3个月";
			activity.showPopupMenu(v);
			break;
		case R.id.bean_and_vip_vip_4_btn:
			activity.price = "98";
			activity.productType = "3";
			activity.productName = "哈喽会员续费1个月";
			activity.productDesc = "哈喽会员续费1个月";
			activity.showPopupMenu(v);
			break;
		case R.id.bean_and_vip_bean_1_btn:
			activity.price = "488";
			activity.productType = "4";
			// The bean count in each name is ten times its price string, e.g. 4880 for "488" and
			// 100 for "10".
			activity.productName = "哈喽购买4880颗" +activity.getString(R.string.bean);
			activity.productDesc = "哈喽购买4880颗" +activity.getString(R.string.bean);
			activity.showPopupMenu(v);
			break;
		case R.id.bean_and_vip_bean_2_btn:
			activity.price = "198";
			activity.productType = "4";
			activity.productName = "哈喽购买1980颗" +activity.getString(R.string.bean);
			activity.productDesc = "哈喽购买1980颗" +activity.getString(R.string.bean);
			activity.showPopupMenu(v);
			break;
		case R.id.bean_and_vip_bean_3_btn:
			activity.price = "30";
			activity.productType = "4";
			activity.productName = "哈喽购买300颗" +activity.getString(R.string.bean);
			activity.productDesc = "哈喽购买300颗" +activity.getString(R.string.bean);
			activity.showPopupMenu(v);
			break;
		case R.id.bean_and_vip_bean_4_btn:
			activity.price = "10";
			activity.productType = "4";
			activity.productName = "哈喽购买100颗" +activity.getString(R.string.bean);
			activity.productDesc = "哈喽购买100颗" +activity.getString(R.string.bean);
			activity.showPopupMenu(v);
			break;
		case R.id.recharge_popup_menu_alipay:
			// Reads the fields left by the last product click; submitRecharge shows the loading
			// dialog before the popup is dismissed.
			activity.submitRecharge(activity.productName,activity.productDesc,activity.price,activity.productType);
			activity.popupWindow.dismiss();
			break;
		case R.id.recharge_popup_menu_cancel_btn:
			activity.popupWindow.dismiss();
			break;
		default:
			break;
		}
	}
}
