/*
 * Drives the bean page of the account screen. Each of the three bean buttons stores an amount
 * (1000, 3000 or 5000) in the fragment's selectedTab and shows the withdrawal popup. Each popup
 * method button then opens WithDrawActivity with its method and that amount, and dismisses the
 * popup. The three gift layouts open AddressInfoActivity with gift id 1, 2 or 3.
 */
package com.mm.more.account;

import android.content.Intent;
import android.view.View;

import com.mianmian.R;

class BeanFragmentClickListener implements View.OnClickListener {
	final BeanFragment fragment;
	/**
	 * Only the gift cases use this field, across clicks; each gift click overwrites the giftId
	 * extra before starting, so a later tap never carries an earlier id.
	 */
	Intent intent;

	BeanFragmentClickListener(BeanFragment fragment) {
		this.fragment = fragment;
		this.intent=new Intent();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_fragment_account_bean_1_bean_btn:
			// selectedTab has to be set before showPopup, because the popup's method buttons read
			// it as the bean amount to withdraw.
			fragment.selectedTab = 1000;
			fragment.showPopup(v);
			break;
		case R.id.more_fragment_account_bean_2_bean_btn:
			fragment.selectedTab = 3000;
			fragment.showPopup(v);
			break;
		case R.id.more_fragment_account_bean_3_bean_btn:
			fragment.selectedTab = 5000;
			fragment.showPopup(v);
			break;

		case R.id.more_fragment_account_bean_bean_popup_weixin:
			// This local intent hides the field of the same name, so withdrawal extras never end
			// up in the gift intent.
			Intent intent = new Intent(fragment.getActivity(), WithDrawActivity.class);
			intent.putExtra("withdraw_method", "weixin");
			intent.putExtra("beanNum", fragment.selectedTab);
			fragment.startActivity(intent);
			fragment.popupWindow.dismiss();
			break;
		case R.id.more_fragment_account_bean_bean_popup_alipay:
			intent = new Intent(fragment.getActivity(), WithDrawActivity.class);
			intent.putExtra("withdraw_method", "alipay");
			intent.putExtra("beanNum", fragment.selectedTab);
			fragment.startActivity(intent);
			fragment.popupWindow.dismiss();
			break;
		case R.id.more_fragment_account_bean_bean_popup_bank:
			intent = new Intent(fragment.getActivity(), WithDrawActivity.class);
			intent.putExtra("withdraw_method", "bank");
			intent.putExtra("beanNum", fragment.selectedTab);
			fragment.startActivity(intent);
			fragment.popupWindow.dismiss();
			break;
		case R.id.more_fragment_account_bean_bean_popup_cancel_btn:
			fragment.popupWindow.dismiss();
			break;
			
			
		case R.id.more_fragment_account_bean_1_gift_layout:
			this.intent.putExtra("giftId", 1);
			this.intent.setClass(fragment.getActivity(), AddressInfoActivity.class);
			fragment.startActivity(this.intent);
			break;
		case R.id.more_fragment_account_bean_2_gift_layout:
			this.intent.putExtra("giftId", 2);
			this.intent.setClass(fragment.getActivity(), AddressInfoActivity.class);
			fragment.startActivity(this.intent);
			break;
		case R.id.more_fragment_account_bean_3_gift_layout:
			this.intent.putExtra("giftId", 3);
			this.intent.setClass(fragment.getActivity(), AddressInfoActivity.class);
			fragment.startActivity(this.intent);
			break;
			
		}
	}

}
