/*
 * Click handler for VipFragment's product buttons and its payment popup menu. Each product button
 * writes payOrderId, payBody, payTitle and payFee on the fragment and opens the popup through
 * showPayPopup. payBody is "3" for the four VIP buttons and "4" for the four bean buttons. The
 * alipay menu entry then submits the stored fields through submitPayOrder and dismisses the popup,
 * while the cancel entry only dismisses it.
 */
package com.mm.more.account;

import android.view.View;

import com.mianmian.R;

class VipPurchaseClickListener implements View.OnClickListener {

	final VipFragment fragment;
	
	VipPurchaseClickListener(VipFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
        switch (v.getId()) {
        // vip popup
        case R.id.bean_and_vip_vip_1_btn:
        	// These fields are shared state on the fragment. They stay set after the popup closes
        	// and are overwritten by the next product button tapped.
        	fragment.payOrderId = "488";
			fragment.payBody = "3";
			fragment.payTitle = "哈喽会员续费12个月";
			fragment.payFee = "哈喽会员续费12个月";
			fragment.showPayPopup(v);
            break;
        case R.id.bean_and_vip_vip_2_btn:
        	fragment.payOrderId = "298";
			fragment.payBody = "3";
			fragment.payTitle = "哈喽会员续费6个月";
			fragment.payFee = "哈喽会员续费6个月";
            fragment.showPayPopup(v);
            break;
        case R.id.bean_and_vip_vip_3_btn:
        	fragment.payOrderId = "198";
			fragment.payBody = "3";
			fragment.payTitle = "哈喽会员续费3个月";
			fragment.payFee = "哈喽会员续费3个月";
            fragment.showPayPopup(v);
            break;
        case R.id.bean_and_vip_vip_4_btn:
        	fragment.payOrderId = "98";
			fragment.payBody = "3";
			fragment.payTitle = "哈喽会员续费1个月";
			fragment.payFee = "哈喽会员续费1个月";
            fragment.showPayPopup(v);
            break;
        // beans popup
        case R.id.bean_and_vip_bean_1_btn:
        	// Bean titles append the R.string.bean resource, so their text depends on that
        	// resource's value. payTitle and payFee receive the same text.
        	fragment.payOrderId = "488";
			fragment.payBody = "4";
			fragment.payTitle = "哈喽购买4880颗" + fragment.getString(R.string.bean);
			fragment.payFee = "哈喽购买4880颗" + fragment.getString(R.string.bean);
			fragment.showPayPopup(v);
            break;
        case R.id.bean_and_vip_bean_2_btn:
        	fragment.payOrderId = "198";
			fragment.payBody = "4";
			fragment.payTitle = "哈喽购买1980颗" + fragment.getString(R.string.bean);
			fragment.payFee = "哈喽购买1980颗" + fragment.getString(R.string.bean);
			fragment.showPayPopup(v);
            break;
        case R.id.bean_and_vip_bean_3_btn:
        	fragment.payOrderId = "30";
			fragment.payBody = "4";
			fragment.payTitle = "哈喽购买300颗" + fragment.getString(R.string.bean);
			fragment.payFee = "哈喽购买300颗" + fragment.getString(R.string.bean);
			fragment.showPayPopup(v);
            break;
        case R.id.bean_and_vip_bean_4_btn:
        	fragment.payOrderId = "12";
			fragment.payBody = "4";
			fragment.payTitle = "哈喽购买120颗" + fragment.getString(R.string.bean);
			fragment.payFee = "哈喽购买120颗" + fragment.getString(R.string.bean);
			fragment.showPayPopup(v);
            break;
        // recharge menu
        case R.id.recharge_popup_menu_alipay:
        	// Uses whatever the last product button stored, so this entry must only be reached
        	// through showPayPopup.
        	fragment.submitPayOrder(fragment.payTitle, fragment.payFee, fragment.payOrderId, fragment.payBody);
        	fragment.popupWindow.dismiss();
            break;
        case R.id.recharge_popup_menu_cancel_btn:
        	fragment.popupWindow.dismiss();
            break;
        }
	}
	
}
