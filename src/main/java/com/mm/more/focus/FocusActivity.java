/*
 * Shows the current user's followed users with pull-to-refresh and paged load-more. onCreate
 * inflates the layout, wires views in initViews and requests page 1. RefreshFocusCallback replaces
 * focusList from a reply and LoadMoreFocusCallback appends to it; both then notify the adapter,
 * which holds this same list. Refresh successes set page, load-more successes advance it.
 * contentView must be assigned before initViews, because the male action-bar style is applied to
 * it.
 */
package com.mm.more.focus;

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

public class FocusActivity extends MyActivity implements XListViewListener {
	private View contentView;
	private TextView titleView;
	private ImageButton backButton;
	XListView listView;
	TextView noDataView;
	ProgressBar progressBar;
	TextView loadFailView;
	List focusList;
	FocusAdapter adapter;
	int pageSize = AppHelper.pageLimit;
	/**
	 * Next page for load-more; a refresh reply resets it to 1, and it only advances after results
	 * arrive.
	 */
	int page;
	String logTag = "FocusActivity";
	
	/**
	 * Requests the given page for load-more; LoadMoreFocusCallback appends the reply and alone
	 * advances page.
	 */
	private void loadPage(int page) {
		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("uid1", SharedState.userModel.getUserId());
		params.put("pg", page);
		params.put("pr", pageSize);

		WebRequests.post(ApiEndpoints.getFocusList, params,
				new LoadMoreFocusCallback(this));
	}
	
	/**
	 * Stops both the header and the footer spinner, since either a refresh or a load-more may be
	 * pending, and shows the hint in the header.
	 */
	final void finishRefresh(String hint){
		listView.stopRefresh(hint);
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}
	
	/**
	 * Always requests page 1. showErrorView is true on first load and retry, false on
	 * pull-to-refresh, where a failure leaves the current list visible.
	 */
	final void loadFocusList(final boolean showErrorView) {
		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("uid1", SharedState.userModel.getUserId());
		params.put("pg", 1);
		params.put("pr", pageSize);

		WebRequests.post(ApiEndpoints.getFocusList, params,
				new RefreshFocusCallback(this, showErrorView));
	}
	
	private void initViews(){
		titleView=(TextView) findViewById(R.id.actionbar_title);
		titleView.setText(getString(R.string.more_fragment_focus));
		
		listView=(XListView) findViewById(R.id.more_fragment_focus_lv);
		backButton=(ImageButton) findViewById(R.id.actionbar_back);
		noDataView=(TextView) findViewById(R.id.more_fragment_focus_no_data);
		progressBar=(ProgressBar) findViewById(R.id.more_fragment_focus_progress);
		loadFailView=(TextView) findViewById(R.id.more_fragment_focus_load_fail);
		loadFailView.setOnClickListener(new RetryClickListener(this));
		if (SharedState.userModel.getGender() == 0) {
			setActionbarMaleStyle(contentView);
		}
		FocusClickListener listener=new FocusClickListener(this);
		backButton.setOnClickListener(listener);
		focusList=new ArrayList();
		adapter=new FocusAdapter(this, focusList);
		listView.setXListViewListener(this);
		// Load-more stays off until a refresh reply leaves at least pageSize items.
		listView.setPullLoadEnable(false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(listener);
	}

	@Override
	public void onRefresh() {
		loadFocusList(false);
	}

	@Override
	public void onLoadMore() {
		loadPage(page);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView=View.inflate(this, R.layout.more_fragment_focus, null);
		setContentView(contentView);
		initViews();
		loadFocusList(true);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables the list that FocusClickListener disabled before opening a profile, so rows
		// take taps again after returning.
		listView.setEnabled(true);
	}
	
	
}
