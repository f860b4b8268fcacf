/*
 * Screen for sending one gift to the profile open in GgmmInfoActivity. onCreate reads the
 * "position" extra and looks the gift up with AppHelper.getGift before building the views, because
 * initViews reads gift to fill in the image, name and bean text. Clicks on the arrow, send, bean
 * and back buttons all go to one GiftGgmmSingleGiftClickListener. sendGift posts the chosen count,
 * and GiftGgmmSendResponseHandler takes the reply.
 */
package com.mm.gift;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.bill.GiftItem;
import com.mm.ggmm.GgmmInfoActivity;
import com.mm.utils.AppHelper;
import com.mm.utils.LoadingDialog;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

/**
 * 单个礼物的赠送界面（输入数量，确定发送礼物）
 * 
 *
 */
public class GiftGgmmSingleGiftActivity extends MyActivity{

	String TAG = "GiftGgmmSingleGiftActivity";
	private View rootView;
	private ImageButton backButton;
	private TextView titleView;
	
	EditText numEdit;
	private ImageView arrowDown;
	private Button sendButton;
	private Button beanButton;
	
	private int position;
	private ImageView giftImage;
	private TextView nameText, beanText;
	/**
	 * Created in initViews, so sendGift can run only after onCreate has finished.
	 */
	LoadingDialog loadingDialog;
	//当前礼物
	GiftItem gift;
	
	private void initViews() {
		this.loadingDialog = new LoadingDialog(this);
		
		GiftGgmmSingleGiftClickListener clickListener = new GiftGgmmSingleGiftClickListener(this); 
				
		numEdit = (EditText) findViewById(R.id.gift_ggmm_single_gift_num_et);
		// Moves the cursor to the end of any preset count, so typing appends to it.
		Editable etext = numEdit.getText(); 
		Selection.setSelection(etext, etext.length());
		
		arrowDown = (ImageView) findViewById(R.id.gift_ggmm_single_gift_arrow_down);
		arrowDown.setOnClickListener(clickListener);
		
		giftImage = (ImageView) findViewById(R.id.gift_ggmm_single_gift_iv);
		nameText = (TextView) findViewById(R.id.gift_ggmm_single_gift_name);
		beanText = (TextView) findViewById(R.id.gift_ggmm_single_gift_bean);
		
		giftImage.setImageResource(gift.getImageResId());
		nameText.setText(gift.getName());
		// The price text is the gift's bean count followed by the R.string.bean label.
		beanText.setText(gift.getBean() + getString(R.string.bean));
		
		backButton = (ImageButton) findViewById(R.id.actionbar_back);
		titleView = (TextView) findViewById(R.id.actionbar_title);
		
		titleView.setText(getString(R.string.gift_ggmm_single_gift_title));
		
		sendButton = (Button) findViewById(R.id.gift_ggmm_single_gift_1_send);
		beanButton = (Button) findViewById(R.id.gift_ggmm_single_gift_2_bean);
		
		sendButton.setOnClickListener(clickListener);
		beanButton.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		
		// Only a sex of 0 changes the action bar, to the male style; otherwise the layout's own
		// style stays.
		if (SharedState.userModel.getSex() == 0) {
			setActionbarMaleStyle(rootView);
		}
	}

	
	/**
	 * Shows the loading dialog first, then posts the request, and GiftGgmmSendResponseHandler
	 * receives the reply. The sender is the signed-in user and the receiver is
	 * GgmmInfoActivity.userId. num is sent as given, with no range check here.
	 */
	final void sendGift(int num) {
		loadingDialog.setMessage(getString(R.string.web_progress_updating));
		loadingDialog.show();
		
		RequestParams params = new RequestParams();
		params.put("vr","1.0");//版本号
		params.put("cv","1.0.2");//内部版本号
		params.put("tt","1");//平台类型
		params.put("uid1",SharedState.userModel.getUid());//当前用户id
		params.put("uid2",GgmmInfoActivity.userId);//接受礼物的用户id
		params.put("gid",gift.getGid());//礼物编号
		params.put("num", num);//礼物数量
		WebRequests.post(ApiEndpoints.sendGift,params, new GiftGgmmSendResponseHandler(this));
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = View.inflate(this, R.layout.gift_ggmm_single_gift, null);
		setContentView(rootView);
		
		// With no "position" extra the index falls back to 0, so getGift(0) is used.
		position = getIntent().getIntExtra("position", 0);
		gift = AppHelper.getGift(position);
		initViews();
	}
}
