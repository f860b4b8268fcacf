/*
 * Edits the delivery details for a gift: area, street address, name, mobile and postcode. onCreate
 * takes a SuperGiftInfo from the launching intent's "superGiftInfo" extra and stamps it with the
 * current user id, type 1 and the "giftId" extra. initViews() then copies its fields into the
 * form. Cancel, back, the area row and save all go to one AddressDetailClickListener. The area
 * picker's reply returns through onActivityResult, which updates both the area label and giftInfo.
 */
package com.mm.more.account;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.bill.SuperGiftInfo;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;

public class AddressDetailActivity extends MyActivity{
	
	private TextView titleText;
	private TextView cancelText;
	private ImageView backImage;
	private Button saveButton;
	TextView areaTitle;
	EditText addressEdit;
	EditText nameEdit;
	EditText mobileEdit;
	EditText postcodeEdit;
	private RelativeLayout areaLayout;
	
	private View rootView;
	
	/**
	 * Holds the details being edited. It is filled from the intent in onCreate and updated with
	 * the picked area in onActivityResult; this class does not copy typed edits into it.
	 */
	SuperGiftInfo giftInfo;	
	private String logTag = "AddressDetailActivity";
	
	private void initViews() {
		titleText = (TextView)findViewById(R.id.actionbar_title);
		cancelText = (TextView)findViewById(R.id.actionbar_cancel);
		backImage = (ImageView)findViewById(R.id.actionbar_back);
		areaLayout = (RelativeLayout)findViewById(R.id.more_fragment_account_bean_gift_address_detail_area);
		areaTitle = (TextView)findViewById(R.id.more_fragment_account_bean_gift_address_detail_area_title);

		saveButton = (Button)findViewById(R.id.save_btn);
		addressEdit = (EditText)findViewById(R.id.more_fragment_account_bean_gift_address_detail_address);
		nameEdit = (EditText)findViewById(R.id.more_fragment_account_bean_gift_address_detail_name);
		mobileEdit = (EditText)findViewById(R.id.more_fragment_account_bean_gift_address_detail_mobile);
		postcodeEdit = (EditText)findViewById(R.id.more_fragment_account_bean_gift_address_detail_postcode);
		
		// giftInfo must already be set when this runs, which is why onCreate reads the intent
		// before calling initViews().
		areaTitle.setText(giftInfo.getArea());
		addressEdit.setText(giftInfo.getAddress());
		nameEdit.setText(giftInfo.getName());
		mobileEdit.setText(giftInfo.getMobile());
		postcodeEdit.setText(giftInfo.getPostcode());
		
		titleText.setText(getResources().getString(R.string.more_fragment_account_bean_gift_address_detail_title));
		
		// Only sex 0 calls setActionbarMaleStyle on the kept root view; otherwise the layout's own
		// action bar styling stays.
		if(SharedState.userModel.getSex()==0){
			setActionbarMaleStyle(rootView);
		}
		
		AddressDetailClickListener addressDetailClickListener = new AddressDetailClickListener(this);
		cancelText.setOnClickListener(addressDetailClickListener);
		backImage.setOnClickListener(addressDetailClickListener);
		areaLayout.setOnClickListener(addressDetailClickListener);
		saveButton.setOnClickListener(addressDetailClickListener);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 super.onActivityResult(requestCode, resultCode, data);
		 // 20000 is the area picker request. Only the presence of data is checked, not the result
		 // code. The area is stored as "province city", so province A and city B give "A B"; a
		 // province that is its own city comes back without "city" and gives "A".
		 if((data!=null) && (requestCode==20000)){
			String area = data.getStringExtra("province") + (data.hasExtra("city") ? " " + data.getStringExtra("city") : "");
			Log.i(logTag, "选择地区"+area);
			areaTitle.setText(area);
			giftInfo.setArea(area);
		 }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The root view is inflated by hand and kept so initViews() can pass it to
		// setActionbarMaleStyle.
		rootView = View.inflate(this, R.layout.more_fragment_account_bean_gift_address_detail, null);
		setContentView(rootView);
		// The setters below run directly on the object from the "superGiftInfo" extra. If the
		// "giftId" extra is absent, the gift id becomes -1.
		giftInfo = (SuperGiftInfo)getIntent().getSerializableExtra("superGiftInfo");
		giftInfo.setUserId(SharedState.userModel.getUserId());
		giftInfo.setType(1);
		giftInfo.setGiftId(getIntent().getIntExtra("giftId", -1));
		initViews();
	}
}
