/*
 * Positive-button handler of the exchange dialog. It looks up the gift at the stored position in
 * the fragment's items, then passes the gift's id as a string, together with that position, to
 * exchangeGift.
 */
package com.mm.gift;

import android.content.DialogInterface;

import com.mm.bill.GiftRecord;

class GiftExchangeConfirmListener implements DialogInterface.OnClickListener{

	private final int position;
	final GiftExchangeItemClickListener parent;
	
	GiftExchangeConfirmListener(GiftExchangeItemClickListener parent,int position) {
		this.parent = parent;
		this.position = position;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		//具体兑换操作
		parent.fragment.exchangeGift(String.valueOf(((GiftRecord)parent.fragment.items.get(position)).getGiftId()),position);
	}

}
