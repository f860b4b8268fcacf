/*
 * Opens a confirmation dialog when a received gift is tapped. It hands the tapped row's position
 * to GiftExchangeConfirmListener, which performs the exchange.
 */
package com.mm.gift;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.mianmian.R;
import com.mm.bill.GiftRecord;

class GiftExchangeItemClickListener implements AdapterView.OnItemClickListener{

	final GiftMyReceiveFragment fragment;
	
	GiftExchangeItemClickListener(GiftMyReceiveFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
		int price = ((GiftRecord)fragment.items.get(position)).getPrice();
		// The title shows count times price. For example, 3 gifts at 10 each gives 30, followed by
		// the bean string. Cancel has no listener, so it only closes the dialog.
		builder.setTitle("能兑换 " + (((GiftRecord)fragment.items.get(position)).getCount()*price)+" "+fragment.getString(R.string.bean))
				.setMessage("是否需要兑换这个礼品？")
				.setPositiveButton(fragment.getString(R.string.sure), new GiftExchangeConfirmListener(this,position))
				.setNegativeButton(fragment.getString(R.string.cancel), null).create().show();
	}

}
