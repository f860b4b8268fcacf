/*
 * Screen listing video records in a pull-to-refresh XListView. onCreate builds the views and fires
 * a first refresh; onRefresh and onLoadMore post the same list request, differing only in the page
 * asked for and in which response handler gets the reply. The handlers write back into records,
 * page, listView and the status views through package-private fields, so those fields are state
 * shared with the handlers, and adapter must be notified after records changes.
 */
package com.mm.more.record;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.utils.AppHelper;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;
import com.mm.utils.XListView;
import com.mm.utils.XListViewListener;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

import java.util.ArrayList;

/**
 * 视频记录列表，支持下拉刷新和分页加载
 */
public class RecordActivity extends MyActivity implements XListViewListener {
	XListView listView;

	/**
	 * Shared with adapter by reference, so the handlers change it in place and then call
	 * adapter.notifyDataSetChanged.
	 */
	ArrayList records;
	RecordAdapter adapter;

	TextView noDataView;
	ProgressBar progressBar;
	TextView loadFailView;

	/**
	 * Next page number for load more; the refresh reply resets it to 1 and the response
	 * handlers advance it.
	 */
	int page;
	int pageSize = AppHelper.pageLimit;
	String logTag = "FocusActivity";

	private RecordItemListener itemListener;

	private View rootView;
	private TextView titleView;
	private ImageButton backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = View.inflate(this, R.layout.more_fragment_record, null);
		setContentView(rootView);

		this.initViews();
		this.refreshList(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables the list that RecordItemListener disables when opening a record, so rows
		// respond again after returning.
		listView.setEnabled(true);
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.actionbar_title);
		titleView.setText(getString(R.string.more_fragment_record));

		listView = (XListView) this.findViewById(R.id.more_fragment_record_lv);
		backButton = (ImageButton) this.findViewById(R.id.actionbar_back);
		this.noDataView = (TextView) this.findViewById(R.id.more_fragment_record_no_data);
		this.progressBar = (ProgressBar) this.findViewById(R.id.more_fragment_record_progress);
		this.loadFailView = (TextView) this.findViewById(R.id.more_fragment_record_load_fail);
		this.loadFailView.setOnClickListener(new RetryClickListener(this));

		// Gender 0 gets the male action-bar style; other values keep the layout's default.
		if (SharedState.userModel.getGender() == 0) {
			setActionbarMaleStyle(rootView);
		}

		// One listener serves both the back button and row clicks.
		itemListener = new RecordItemListener(this);
		backButton.setOnClickListener(itemListener);

		records = new ArrayList();
		adapter = new RecordAdapter(this, records);

		listView.setXListViewListener(this);
		// Pull-to-load stays off until a refresh reply leaves at least pageSize records.
		listView.setPullLoadEnable(false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemListener);
	}

	void refreshList(boolean showLoadFailViewWhenError) {
		// page is reset when the response arrives, and the request always asks for page 1.
		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("uid", SharedState.userModel.getUserId());
		params.put("pg", 1);
		params.put("pr", this.pageSize);
		params.put("ad", "d");
		WebRequests.post(ApiEndpoints.getVideoRecordList, params, new RefreshResponseHandler(this, showLoadFailViewWhenError));
	}

	// 加载更多时的调用
	private void loadRecords(int currentPage) {
		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("uid", SharedState.userModel.getUserId());
		params.put("pg", currentPage);
		params.put("pr", this.pageSize);
		params.put("ad", "d");
		WebRequests.post(ApiEndpoints.getVideoRecordList, params, new LoadMoreResponseHandler(this));
	}

	// 刷新
	@Override
	public void onRefresh() {
		this.refreshList(false);
	}

	// 加载更多
	@Override
	public void onLoadMore() {
		this.loadRecords(this.page);
	}

	// 完成刷新
	void finishRefresh(String text) {
		// Both the header and footer indicators are stopped whichever request finished, since this
		// one helper serves refresh and load-more replies.
		this.listView.stopRefresh(text);
		this.listView.stopLoadMore();
		this.listView.setRefreshTime("刚刚");
	}
}
