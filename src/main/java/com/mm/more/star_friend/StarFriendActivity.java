/*
 * Shows the current user's star friends in a pull-to-refresh list and drives paging for it. A
 * refresh requests page 1, and load-more requests the page held in the page field. Both post to
 * the same endpoint but use different reply handlers. Each handler fills the friends list shared
 * with the adapter and updates page, load-more and view visibility. Both handlers finish by
 * calling showRefreshDone to close the header and footer states.
 */
package com.mm.more.star_friend;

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

public class StarFriendActivity extends MyActivity implements XListViewListener{

	private View contentView;
	
	XListView listView;
	StarFriendAdapter adapter;
	TextView loadFailView;
	TextView noDataView;
	ProgressBar progressBar;
	
	/**
	 * This is the same instance handed to the adapter, so the handlers change it and then call
	 * notifyDataSetChanged. It must not be reassigned after initViews.
	 */
	List friends;

	private ImageButton backButton;
	
	/**
	 * Rows asked for per request. The refresh handler compares the held count with this value to
	 * decide whether more pages exist.
	 */
	int pageSize = AppHelper.pageLimit;
	private TextView titleView;
	String logTag="StarActivity";
	/**
	 * Next page to request on load-more. It stays 0 until the first refresh reply sets it.
	 */
	int page ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        contentView = View.inflate(this,R.layout.more_fragment_star_friend,null);
        setContentView(contentView);
        initViews();
		// Passes true so that a failed first load shows the retry view.
		refreshFriends(true);
	}

	@Override
	protected void onResume(){
		super.onResume();
		// Re-enables the list, which an item click disables before opening the detail screen.
		listView.setEnabled(true);
	}
	
	
	private void initViews() {
		
		titleView = (TextView) findViewById(R.id.actionbar_title);
		titleView.setText(getString(R.string.more_fragment_starfriend));
		listView = (XListView) findViewById(R.id.more_fragment_star_lv);
		backButton = (ImageButton) findViewById(R.id.actionbar_back);
		noDataView = (TextView) findViewById(R.id.more_fragment_star_no_data);
		progressBar = (ProgressBar) findViewById(R.id.more_fragment_star_progress);
		loadFailView = (TextView) findViewById(R.id.more_fragment_star_load_fail);
		loadFailView.setOnClickListener(new RetryClickListener(this));
		
		// Gender 0 gets the male action bar style; any other value keeps the layout's default
		// style.
		if (SharedState.userModel.getGender()==0) {
			setActionbarMaleStyle(contentView);
		}
		
		StarFriendListener l=new StarFriendListener(this);
		backButton.setOnClickListener(l);
		friends=new ArrayList();

		adapter=new StarFriendAdapter(this, friends);
		
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
		// Load-more stays off until a refresh reply shows a full page.
		listView.setPullLoadEnable(false);//不允许加载更多
		listView.setOnItemClickListener(l);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// Passes false, so a failed pull keeps the current list instead of showing the retry view.
		refreshFriends(false);
	}
	
	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		loadMoreFriends(page);
	}
	

	
	/**
	 * 刷新明星好友列表
	 * @param loading 失败时是否显示加载失败提示
	 */
	void refreshFriends(boolean loading) {
		// Paging restarts from page 1 when the refresh reply arrives.

		RequestParams params=new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("uid1", SharedState.userModel.getUserId());
		params.put("pg", 1);//当前第几页
		params.put("pr", pageSize);

		WebRequests.post(ApiEndpoints.getStarFriendList, params, new RefreshResponseHandler(this, loading));
	}
	
	/**
	 * 加载更多
	 * @param page 要加载的页码
	 */
	private void loadMoreFriends(int page) {
		
		RequestParams params=new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("uid1", SharedState.userModel.getUserId());
		params.put("pg", page);//当前第几页
		params.put("pr", pageSize);
		
		WebRequests.post(ApiEndpoints.getStarFriendList, params, new LoadMoreResponseHandler(this));

	}
	
	/**
     * 显示刷新完成
     * 
     * @param msg 刷新结束时显示的提示
     */
	void showRefreshDone(String msg) {
		// Both states are stopped because either request may be the one that is finishing.
		listView.stopRefresh(msg);
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}
}
