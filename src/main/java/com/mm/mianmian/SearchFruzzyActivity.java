/*
 * Searches users by the keyword from the "searchContent" extra and shows the results in an
 * XListView backed by SearchFruzzyAdapter. Pull-to-refresh calls search(false), which asks
 * ApiEndpoints.searchUserList for page 1, and load-more calls loadPage with the current page.
 * Replies go to SearchFruzzyRefreshHandler or SearchFruzzyLoadMoreHandler, each built with this
 * activity. Loading more is off when the list is first set up.
 */
package com.mm.mianmian;

import android.content.Intent;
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
import java.util.List;

public class SearchFruzzyActivity extends MyActivity implements XListViewListener {
	private View rootView;
	private TextView titleView;
	private ImageButton backButton;

	String tag = SearchFruzzyActivity.class.getSimpleName();

	/**
	 * One list instance, created in initViews and handed to the adapter.
	 */
	List results;

	XListView listView;

	SearchFruzzyAdapter adapter;

	TextView loadFailView;
	TextView noDataView;

	int page;
	/**
	 * Sent as pr on every request, so all pages use the same row count.
	 */
	int pageSize = AppHelper.pageLimit;
	/**
	 * Replaced in onCreate by the intent extra; getStringExtra returns null if the extra is
	 * absent.
	 */
	private String keyword = "";

	ProgressBar progressBar;

	private void initViews() {

		titleView = (TextView) findViewById(R.id.actionbar_title);
		titleView.setText(getString(R.string.search_fruzzy_title));

		listView = (XListView) findViewById(R.id.mianmian_fragment_search_fruzzy_lv);

		backButton = (ImageButton) findViewById(R.id.actionbar_back);

		noDataView = (TextView) findViewById(R.id.mianmian_fragment_search_fruzzy_no_data);

		progressBar = (ProgressBar) findViewById(R.id.mianmian_fragment_search_fruzzy_progress);

		loadFailView = (TextView) findViewById(R.id.mianmian_fragment_search_fruzzy_load_fail);
		loadFailView.setOnClickListener(new SearchFruzzyClickListener(this));

		// setActionbarMaleStyle is applied only when the user's sex is 0.
		if (SharedState.userModel.getSex() == 0) {

			setActionbarMaleStyle(rootView);

		}
		SearchFruzzyListener listener = new SearchFruzzyListener(this);
		backButton.setOnClickListener(listener);

		results = new ArrayList();

		adapter = new SearchFruzzyAdapter(this,this,results);

		listView.setXListViewListener(this);
		// Pull-to-load starts disabled, so onLoadMore cannot fire until something enables it.
		listView.setPullLoadEnable(false);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(listener);

	}

	@Override
	public void onRefresh() {
		search(false);
	}

	@Override
	public void onLoadMore() {
		loadPage(page);
	}

	/**
	 * Ends both the refresh and load-more indicators; time is passed to stopRefresh, and the
	 * refresh label is then set to a fixed text.
	 */
	void showResults(String time) {
		listView.stopRefresh(time);
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	/**
	 * Always requests page 1 with pageSize rows per page; page is reset when the reply arrives.
	 */
	void search(boolean showLoading) {

		RequestParams params = new RequestParams();

		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");

		params.put("uid1", SharedState.userModel.getUserId());
		params.put("nk", keyword);

		params.put("pg", 1);
		params.put("pr", pageSize);

		WebRequests.post(ApiEndpoints.searchUserList, params, new SearchFruzzyRefreshHandler(this, showLoading));
	}

	/**
	 * Sends the same fields as search except pg, which is targetPage instead of 1.
	 */
	private void loadPage(int targetPage) {

		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("uid1", SharedState.userModel.getUserId());
		params.put("nk", keyword);
		params.put("pg", targetPage);
		params.put("pr", pageSize);

		WebRequests.post(ApiEndpoints.searchUserList, params, new SearchFruzzyLoadMoreHandler(this));

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		rootView = View.inflate(this, R.layout.mianmian_fragment_search_fruzzy, null);
		setContentView(rootView);

		Intent intent = getIntent();

		// The keyword is read before search(true) runs, because that call sends it as nk.
		keyword = intent.getStringExtra("searchContent");

		System.out.println(keyword);

		initViews();

		search(true);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Turns the list back on every time the activity returns to the foreground.
		listView.setEnabled(true);

	}

}
