/*
 * Handles the bill list screen. The back button closes it. Tapping a bill row opens a detail
 * screen chosen by that bill's type and passes the bill's order id.
 */
package com.mm.more.account;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.mianmian.R;

class BillActivityClickListener implements AdapterView.OnItemClickListener, View.OnClickListener {
	final BillActivity activity;

	BillActivityClickListener(BillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.more_fragment_account_bill_lv:
			// Positions 1 to size map to dataList index position - 1. A position beyond the list
			// size, such as a footer row, loads the next page instead.
			if (activity.dataList.size() >= position) {
				// position 0 is the list header
				if (position > 0) {
					activity.listView.setEnabled(false);
					Intent intent = new Intent();
					intent.putExtra("orderId", (activity.dataList.get(position - 1)).getOrderId());
					// Type "0" opens withdrawal details, "3" VIP, "4" bean and "2" gift details;
					// for example, position 2 with type "4" opens BillBeanActivity for
					// dataList.get(1).
					if ((activity.dataList.get(position - 1)).getType().equals("0")) {
						intent.setClass(activity, BillWithdrawActivity.class);
					} else if ((activity.dataList.get(position - 1)).getType().equals("3")) {
						intent.setClass(activity, BillVipActivity.class);
					} else if ((activity.dataList.get(position - 1)).getType().equals("4")) {
						intent.setClass(activity, BillBeanActivity.class);
					}else if ((activity.dataList.get(position - 1)).getType().equals("2")) {
						intent.setClass(activity, BillGiftActivity.class);
					}
					activity.startActivity(intent);
				}
			} else {
				activity.onLoadMore();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbar_back:
			activity.finish();
			break;
		}
	}

}
