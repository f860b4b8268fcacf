/*
 * Lists users who share the label passed in the tag extra, loading them page by page from the
 * getLabelSameList endpoint into an XListView. loadData always asks for page 1; it runs on create,
 * on each resume while loaded is false, and on pull-to-refresh. onLoadMore requests the page held
 * in pageNum through loadPage. Replies go to RefreshResponseHandler and LoadMoreResponseHandler,
 * each of which receives this activity.
 */
package com.mm.ggmm;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.bill.FollowUser2;
import com.mm.utils.AppHelper;
import com.mm.utils.LoadingDialog;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;
import com.mm.utils.XListView;
import com.mm.utils.XListViewListener;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

import java.util.ArrayList;

public class LableSameActivity extends MyActivity implements XListViewListener {
	XListView listView;
	ArrayList<FollowUser2> items;
	LabelSameAdapter adapter;
	TextView emptyView;
	ProgressBar progressBar;
	TextView loadFailView;
	int pageNum;
	/**
	 * Sent as pr on every request; it is copied from AppHelper.pageLimit when the activity is
	 * created.
	 */
	int pageSize = AppHelper.pageLimit;
	private String tag;
	private ImageButton backButton;
	private TextView titleView;
	/**
	 * Read only in onResume; while it stays false, every resume asks for page 1 again.
	 */
	boolean loaded = false;
	LoadingDialog helper;
	private View rootView;
	String logTag = "LableActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = View.inflate(LableSameActivity.this,
				R.layout.more_fragment_mine_lable_same, null);
		setContentView(rootView);
		// The label text serves both as the tag request parameter and as the screen title.
		tag = getIntent().getStringExtra("tag");
		initViews();
		loadData(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!loaded) {
			loadData(true);
		}
		listView.setEnabled(true);
	}

	/**
	 * isFooter is only passed on to RefreshResponseHandler: onCreate and onResume pass true,
	 * pull-to-refresh passes false.
	 */
	void loadData(boolean isFooter) {
		// Resets paging, although the request below sends a literal 1; only loadPage sends pageNum
		// itself.
		pageNum = 1;
		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("uid1", SharedState.userModel.getUserId());
		params.put("tag", tag);
		params.put("pg", 1);
		params.put("pr", pageSize);
		WebRequests.post(ApiEndpoints.getLabelSameList, params,
				new RefreshResponseHandler(this, isFooter));
	}

	private void initViews() {
		// The male action-bar style applies only when getSex() returns 0.
		if (SharedState.userModel.getSex() == 0) {
			setActionbarMaleStyle(rootView);
		}
		helper = new LoadingDialog(this);
		backButton = (ImageButton) findViewById(R.id.actionbar_back);
		titleView = (TextView) findViewById(R.id.actionbar_title);
		titleView.setText(tag);

		listView = (XListView) rootView
				.findViewById(R.id.more_fragment_mine_lable_same_lv);
		emptyView = (TextView) rootView
				.findViewById(R.id.more_fragment_mine_lable_same_no_data);
		progressBar = (ProgressBar) findViewById(R.id.more_fragment_mine_lable_same_progress);
		loadFailView = (TextView) findViewById(R.id.more_fragment_mine_lable_same_load_fail);
		loadFailView.setOnClickListener(new RefreshClickListener(this));

		items = new ArrayList<FollowUser2>();
		listView.setOnItemClickListener(new ItemClickListener(this));
		adapter = new LabelSameAdapter(this);
		items = new ArrayList<FollowUser2>();
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
		// Load-more starts disabled, so pulling up does nothing until it is switched on.
		listView.setPullLoadEnable(false);

		backButton.setOnClickListener(new FinishClickListener(this));
	}

	@Override
	public void onRefresh() {
		loadData(false);
	}

	/**
	 * Ends both the pull-down and the load-more indicators, using one status text, and stamps the
	 * refresh time with a fixed "just now" label.
	 */
	void finishRefresh(String info) {
		listView.stopRefresh(info);
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	@Override
	public void onLoadMore() {
		// pageNum is sent as it stands; nothing in this method advances it.
		loadPage(pageNum);
	}

	private void loadPage(int pageNum) {
		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("uid1", SharedState.userModel.getUserId());
		params.put("tag", tag);
		params.put("pr", pageSize);
		params.put("pg", pageNum);
		WebRequests.post(ApiEndpoints.getLabelSameList, params, new LoadMoreResponseHandler(this));
	}

}
