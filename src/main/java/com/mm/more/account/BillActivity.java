/*
 * Lists the user's bills in an XListView backed by a BillAdapter built over dataList. onCreate
 * requests page 1 with progress shown, pull-to-refresh requests page 1 again without it, and
 * load-more requests currentPage. Replies go to BillRefreshCallback and BillLoadMoreCallback,
 * which are given this activity along with its package-visible list, adapter, status views and
 * stopRefreshing(). Load-more is switched off in initViews().
 */
package com.mm.more.account;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.bill.BillItem;
import com.mm.utils.AppHelper;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;
import com.mm.utils.XListView;
import com.mm.utils.XListViewListener;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

import java.util.ArrayList;
import java.util.List;

public class BillActivity extends MyActivity implements XListViewListener{

	private ImageButton backButton;
	private View rootView;
	private TextView titleText;
	BillAdapter adapter;

	XListView listView;
	
	List<BillItem> dataList;
	
	TextView emptyText;
	ProgressBar progressBar;
	TextView loadFailText;
	
	
	/**
	 * Page number sent as "pg", starting at 1. The refresh reply resets it to 1. onLoadMore sends
	 * it as is, so it must be advanced past the last loaded page before a load-more.
	 */
	int currentPage;
	/**
	 * Sent as "pr" by both request kinds, so a refresh and a load-more ask for the same page size,
	 * taken from AppHelper.pageLimit.
	 */
	int pageSize = AppHelper.pageLimit;
	
	String logTag = "BillActivity";
	
	/**
	 * Sends the same fixed fields and user id as refreshBills; only the page number and the reply
	 * callback differ.
	 */
	private void loadPage(int page) {
		RequestParams rp = new RequestParams();

		rp.put("vr", "1.0");
		rp.put("cv", "1.0.2");
		rp.put("tt", "1");
		rp.put("uid1", SharedState.userModel.getUserId());
		rp.put("pg", page);// 页码,从1开始
		rp.put("pr", pageSize);// 每页的数量

		String url = ApiEndpoints.getBillList;
		WebRequests.post(url, rp, new BillLoadMoreCallback(this));
	}

	
	/**
	 * Ends the pull-to-refresh and load-more indicators together, so a callback can call this
	 * after either kind of request. The time label is set to the fixed text "刚刚".
	 */
	void stopRefreshing(String message) {
		listView.stopRefresh(message);
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	/**
	 * Always asks for page 1. isShowingProgress goes to BillRefreshCallback: onCreate passes true
	 * and onRefresh passes false.
	 */
	void refreshBills(boolean isShowingProgress) {

		RequestParams rp = new RequestParams();

		rp.put("vr", "1.0");
		rp.put("cv", "1.0.2");
		rp.put("tt", "1");
		rp.put("uid1", SharedState.userModel.getUserId());
		rp.put("pg", 1);// 页码,从1开始
		rp.put("pr", pageSize);// 每页的数量

		String url = ApiEndpoints.getBillList;
		WebRequests.post(url, rp, new BillRefreshCallback(this,
				isShowingProgress));
	}

	private void initViews(){
		titleText = (TextView)findViewById(R.id.actionbar_title);
		titleText.setText(getString(R.string.more_fragment_account_bill_title));
		
		backButton = (ImageButton)findViewById(R.id.actionbar_back);
		
		listView = (XListView)findViewById(R.id.more_fragment_account_bill_lv);
		emptyText = (TextView)findViewById(R.id.more_fragment_zan_no_data);
		progressBar = (ProgressBar)findViewById(R.id.more_fragment_account_bill_progress);
		loadFailText = (TextView)findViewById(R.id.more_fragment_account_bill_load_fail);
		
		// A tap on the load-failure text is handled by BillRefreshClickListener, which is given
		// this activity.
		loadFailText.setOnClickListener(new BillRefreshClickListener(this));
		
		if(SharedState.userModel.getSex()==0){
			setActionbarMaleStyle(rootView);
		}
		
		
		BillActivityClickListener billActivityClickListener = new BillActivityClickListener(this);
		backButton.setOnClickListener(billActivityClickListener);
		
		// BillAdapter is built with this same list object.
		dataList = new ArrayList<>();
		adapter= new BillAdapter(this, dataList);
		
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
		// Load-more starts switched off, so the list only fills through the refresh path.
		listView.setPullLoadEnable(false);
		listView.setOnItemClickListener(billActivityClickListener);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		rootView = View.inflate(this, R.layout.more_fragment_account_bill, null);
		setContentView(rootView);
		initViews();
		// The first load runs here with the progress display on.
		refreshBills(true);
	}

	@Override
	public void onRefresh() {
		 refreshBills(false);
	}

	@Override
	public void onLoadMore() {
	     loadPage(currentPage);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The list is enabled again on every return to the foreground.
		listView.setEnabled(true);
	}
}
