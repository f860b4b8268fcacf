/*
 * Starts the gift-claim address flow. The screen shows an address row, a back button and a confirm
 * button, all handled by AddressInfoClickListener, and keeps the SuperGiftInfo that the address
 * step returns. onActivityResult handles request 10001: result 10002 stores the returned giftInfo,
 * shows its area and address and reveals the confirm button, and result 10003 closes this screen.
 * Request 20001 with result 10000 also closes it.
 */
package com.mm.more.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.bill.SuperGiftInfo;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;

public class AddressInfoActivity extends MyActivity{

	private TextView titleText;
	private ImageView backImage;
	private RelativeLayout addressLayout;
	private TextView addressText;
	private Button confirmButton;
	
	private View rootView;
	/**
	 * Starts as an empty SuperGiftInfo and is replaced by the object returned with result 10002.
	 */
	SuperGiftInfo giftInfo;
	
	Intent intent;
	
	
	private void initViews(){
		titleText = (TextView)findViewById(R.id.actionbar_title);
		addressLayout = (RelativeLayout)findViewById(R.id.more_fragment_account_bean_gift_address_info_layout);
		addressText = (TextView)findViewById(R.id.more_fragment_account_bean_gift_address_info_layout_title);
		backImage = (ImageView)findViewById(R.id.actionbar_back);
		confirmButton = (Button)findViewById(R.id.more_fragment_account_bean_gift_address_info_btn);
		
		if(SharedState.userModel.getSex()==0){
			setActionbarMaleStyle(rootView);
		}
		
		AddressInfoClickListener addressInfoClickListener = new AddressInfoClickListener(this);
		titleText.setText(getString(R.string.more_fragment_account_bean_gift_title));
		addressLayout.setOnClickListener(addressInfoClickListener);
		backImage.setOnClickListener(addressInfoClickListener);
		confirmButton.setOnClickListener(addressInfoClickListener);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 super.onActivityResult(requestCode, resultCode, data);
		 // This branch needs data carrying a "superGiftInfo" extra. The label joins area and
		 // address with one space, so area "A B" and address "C" show "A B C".
		 if((requestCode==10001) && (resultCode==10002)){
			confirmButton.setVisibility(View.VISIBLE);
			giftInfo = (SuperGiftInfo)data.getSerializableExtra("superGiftInfo");
			addressText.setText(giftInfo.getArea() + " " + giftInfo.getAddress());
		 }else if((requestCode==10001) && (resultCode==10003)){
			 finish();
		 }else if((requestCode==20001) && (resultCode==10000)){
			 finish();
		 }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		rootView = View.inflate(this, R.layout.more_fragment_account_bean_gift_address_info, null);
		setContentView(rootView);
		giftInfo = new SuperGiftInfo();
		intent = getIntent();
		initViews();
	}
}
