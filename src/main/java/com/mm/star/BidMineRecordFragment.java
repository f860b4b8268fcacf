/*
 * Lists the user's past auctions in a pull-to-refresh XListView with paging. requestRecords
 * reloads page 1 and resets pageIndex, and onLoadMore requests the page held in pageIndex. The
 * response handlers receive this fragment to fill recordList and the adapter. cancelRecord deletes
 * one record by its position in recordList, and showRefreshResult stops both list animations. The
 * first page is requested once, when the view is first built.
 */
package com.mm.star;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.bill.BidRecordItem;
import com.mm.utils.AppHelper;
import com.mm.utils.LoadingDialog;
import com.mm.utils.SharedState;
import com.mm.utils.XListView;
import com.mm.utils.XListViewListener;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的拍卖Fragment----拍卖记录
 */
public class BidMineRecordFragment extends Fragment implements
		XListViewListener {

	String tag = "BidMineRecordFragment";

	/**
	 * Page size sent as pr with every request.
	 */
	int pageSize = AppHelper.pageLimit;

	private View rootView;

	LoadingDialog loadingDialog;

	XListView listView;
	List recordList;
	BidMineRecordAdapter adapter;
	TextView noDataText;
	ProgressBar progressBar;
	TextView loadFailText;

	/**
	 * Set to 1 by each refresh. onLoadMore sends its current value as pg.
	 */
	int pageIndex;

	private RecordItemListener itemListener;

	private void initViews() {
		loadingDialog = new LoadingDialog(getActivity());
		itemListener = new RecordItemListener(BidMineRecordFragment.this);

		listView = (XListView) rootView
				.findViewById(R.id.star_bid_mine_record_lv);
		noDataText = (TextView) rootView
				.findViewById(R.id.star_bid_mine_record_no_data);
		progressBar = (ProgressBar) rootView
				.findViewById(R.id.star_bid_mine_record_progress);
		loadFailText = (TextView) rootView
				.findViewById(R.id.star_bid_mine_record_load_fail);

		// 点击加载失败文字重新载入
		loadFailText.setOnClickListener(new ReloadClickListener(
				BidMineRecordFragment.this));

		recordList = new ArrayList();
		adapter = new BidMineRecordAdapter(BidMineRecordFragment.this);
		listView.setXListViewListener(BidMineRecordFragment.this);
		listView.setAdapter(adapter);
		// Load-more starts disabled, so only pull-to-refresh is available at first.
		listView.setPullLoadEnable(false);

		// One listener object handles both short and long item clicks.
		listView.setOnItemClickListener(itemListener);
		listView.setOnItemLongClickListener(itemListener);

		// The first load passes true and pull-to-refresh passes false. RefreshBidRecordHandler
		// receives the flag.
		requestRecords(true);
	}

	/**
	 * Ends both the refresh and load-more states, so it is called whichever request finished.
	 */
	void showRefreshResult(String message) {
		listView.stopRefresh(message);
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	/**
	 * 请求第一页拍卖记录
	 */
	void requestRecords(boolean showFooterOnFailure) {
		pageIndex = 1;

		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("uid", SharedState.userModel.getUserId());
		params.put("pg", 1);
		params.put("pr", pageSize);

		WebRequests.post(ApiEndpoints.getStarBidedList, params,
				new RefreshBidRecordHandler(BidMineRecordFragment.this,
						showFooterOnFailure));
	}

	private void requestMoreRecords(int pageIndex) {
		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("uid", SharedState.userModel.getUserId());
		params.put("pg", pageIndex);
		params.put("pr", pageSize);

		WebRequests.post(ApiEndpoints.getStarBidedList, params,
				new LoadMoreBidRecordHandler(BidMineRecordFragment.this));
	}

	/**
	 * 删除拍卖记录
	 */
	void cancelRecord(int index) {
		loadingDialog.setMessage(getString(R.string.web_progress_updating));
		loadingDialog.show();
		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		// index must be within recordList or get throws. The user id and bid id come from the
		// stored record rather than from the logged-in user.
		params.put("uid", ((BidRecordItem) recordList.get(index)).getUserId());
		params.put("aid", ((BidRecordItem) recordList.get(index)).getBidId());
		// DeleteBidRecordHandler receives the same index as the request.
		WebRequests.post(ApiEndpoints.deleteStarBidedRecord, params,
				new DeleteBidRecordHandler(BidMineRecordFragment.this, index));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.star_bid_mine_record,
					container, false);

			initViews();
		}

		ViewGroup viewParent = (ViewGroup) rootView.getParent();
		if (viewParent != null) {
			viewParent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onRefresh() {
		requestRecords(false);
	}

	@Override
	public void onLoadMore() {
		requestMoreRecords(pageIndex);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-enables the list on every resume.
		listView.setEnabled(true);
	}

}
