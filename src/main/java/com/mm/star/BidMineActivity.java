/*
 * Hosts the "my auction" screen: a FragmentTabHost with four fragments (new-auction form, records,
 * live bidding, loading), a radio group that switches them, and an action-bar right text that
 * toggles between the rules label and "more". tabHost, rightText, moreMode and bidId are static,
 * so showMoreTab and showRuleTab work without an instance, but only after onCreate has run
 * initViews. The activity registers itself as bidCallback on the form and bidding fragments.
 * setBidId moves to the bidding tab and stores the id that loadBidInfo later posts.
 */
package com.mm.star;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.utils.LoadingDialog;
import com.mm.utils.MyFragmentActivity;
import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

/**
 * 我的拍卖界面
 */
public class BidMineActivity extends MyFragmentActivity implements
		BidRefreshListener, BidUpdateListener {

	String tag4 = "BidMineActivity";

	private RadioGroup tabGroup;
	private RadioButton tabRadio1;
	private RadioButton tabRadio2;

	static FragmentTabHost tabHost;
	static TextView rightText;
	private ImageButton backButton;
	private TextView titleText;

	private View rootView;

	BidMineClickListener clickListener;

	// 右侧按钮是否处于“更多”状态
	static boolean moreMode = false;

	PopupWindow popupWindow;
	LoadingDialog loadingDialog;
	
	/**
	 * Order defines the tab indexes used by setCurrentTab: 0 form, 1 records, 2 live bidding, 3
	 * loading.
	 */
	private final Class[] tabFragments = { BidMineDetailFragment.class,
			BidMineRecordFragment.class, BidMineDetailBidingFragment.class,
			BidMineDetailLoadingFragment.class };
	
	private static String bidId;
	
	/**
	 * Moves to tab 2 and labels the right text "more". If initViews has not set tabHost, this
	 * throws NullPointerException.
	 */
	public static void showMoreTab(String id){
		moreMode = true;
		tabHost.setCurrentTab(2);
		rightText.setText("更多");
		rightText.setVisibility(View.VISIBLE);
		
		bidId = id;
	}
	
	/**
	 * Returns to tab 0 and labels the right text as the auction rules entry.
	 */
	public static void showRuleTab(){
		moreMode = false;
		tabHost.setCurrentTab(0);
		rightText.setText("拍卖规则");
		rightText.setVisibility(View.VISIBLE);
	}

	private void initViews() {

		loadingDialog = new LoadingDialog(this);

		clickListener = new BidMineClickListener(BidMineActivity.this);

		titleText = (TextView) findViewById(R.id.actionbar_title);
		backButton = (ImageButton) findViewById(R.id.actionbar_back);
		rightText = (TextView) findViewById(R.id.actionbar_cancel);

		backButton.setOnClickListener(clickListener);
		rightText.setOnClickListener(clickListener);

		titleText.setText(getString(R.string.star_bid_mine_title));
		rightText.setText(getString(R.string.star_fragment_star_intro_btn));

		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must run before any addTab. Fragments are placed in the container whose id is
		// realtabcontent.
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

		for (int i = 0; i < tabFragments.length; i++) {
			// Each tab's tag and indicator are its index as a string. For example, the bidding
			// fragment is tab "2".
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(i + "").setIndicator(
					i + "");
			tabHost.addTab(tabSpec, tabFragments[i], null);
		}

		tabRadio1 = (RadioButton) findViewById(R.id.tab_rb_1);
		tabRadio2 = (RadioButton) findViewById(R.id.tab_rb_2);
		tabGroup = (RadioGroup) findViewById(R.id.tab_rg_menu);
		tabGroup.setOnCheckedChangeListener(new BidMineTabListener(
				BidMineActivity.this));
		// 默认打开加载界面
		tabHost.setCurrentTab(3);

		// 设置BidFragment接口交互对象
		BidMineDetailFragment.bidCallback = this;
		// Each fragment keeps a single static callback, so the most recently created activity is
		// the one they report to.
		BidMineDetailBidingFragment.bidCallback = this;

		// 若登录用户是男性，则修改界面样式为男性风格
		if (SharedState.userModel.getGender() == 0) {
			setActionbarMaleStyle(rootView);

			// 男性风格
			tabRadio1.setBackgroundResource(R.drawable.star_bid_mine_tab_bg_male);
			tabRadio2.setBackgroundResource(R.drawable.star_bid_mine_tab_bg_male);
		}
	}
	
	/**
	 * Shows the loading dialog and posts the stored bidId to the starExitBid endpoint. bidId is
	 * whatever showMoreTab or setBidId last stored, or null if neither ran.
	 */
	final void loadBidInfo() 
	{
		loadingDialog.setMessage(getString(R.string.web_progress_updating));
		loadingDialog.show();
		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("aid", bidId);
		WebRequests.post(ApiEndpoints.starExitBid, params,
				new BidMineExitResponseHandler(BidMineActivity.this));
	}

	@Override
	public void updateBidDetails(String bidId, String basePrice,
			String bidTime, String bidGoodsName) {

	}

	/**
	 * Same effect as showMoreTab, but the "more" label comes from a string resource.
	 */
	@Override
	public void setBidId(String bidId) {
		moreMode=true;
		tabHost.setCurrentTab(2);
		rightText.setText(getString(R.string.more));
		rightText.setVisibility(View.VISIBLE);
		BidMineActivity.bidId = bidId;
	}

	@Override
	public void refresh() {
		// 隐藏右侧按钮
		rightText.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = View.inflate(this, R.layout.star_bid_mine, null);
		setContentView(rootView);

		initViews();
		
		BidMineDetailBidingFragment.appContext=this;
	}
}
