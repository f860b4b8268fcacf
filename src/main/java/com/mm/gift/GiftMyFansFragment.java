package com.mm.gift;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.bill.FanContribution;
import com.mm.utils.AppHelper;
import com.mm.utils.SharedState;
import com.mm.utils.XListView;
import com.mm.utils.XListViewListener;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

import java.util.ArrayList;

/**
 * 礼物粉丝列表Fragment
 */
public class GiftMyFansFragment extends Fragment implements XListViewListener{
	
	String TAG = "GiftMyFansFragment";
	private View rootView;
	XListView listView;
	ArrayList<FanContribution> fans;
	GiftMyFansAdapter adapter;
	TextView noDataView, loadFailView;
	
	ProgressBar progressBar;
	
	
	/**用户分页加载的一页中用户数量*/
	int pageSize = AppHelper.pageLimit;
	/**页索引*/
	int page;
	/**
	 * Read in onResume(): a new refresh starts only while this is false, so requests don't overlap.
	 */
	boolean loading = false;
	
	
	/**
	 * Ends pull-to-refresh and load-more together, whichever was running, and then sets the time
	 * label to "刚刚".
	 */
	void finishRefresh(String time) {
		listView.stopRefresh(time);
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");// 更新刷新时间文本
	}
	
	/**
	 * 从第一页刷新粉丝列表
	 */
	void loadFans(boolean firstEntry) {
		// The page index goes back to 1 when the reply arrives (GiftMyFansRefreshHandler); a failed
		// request keeps it.
		RequestParams params = new RequestParams();
		params.put("vr","1.0");//版本号
		params.put("cv","1.0.2");//内部版本号
		params.put("tt","1");//平台类型
		params.put("uid2",SharedState.userModel.getUid());//用户id
		//分页参数
		params.put("pg",1);//页号
		params.put("pr", pageSize);//每页显示数量
		// firstEntry goes to the refresh handler. onCreateView and onResume() pass true; a pull refresh
		// passes false.
		WebRequests.post(ApiEndpoints.getMyGiftFansList,params, new GiftMyFansRefreshHandler(this,firstEntry));
	}
	
	/**
	 * 加载粉丝列表的指定页
	 */
	private void loadPage(int page) {
		// Like loadFans, this leaves this.page unchanged; the caller chooses the page to fetch.
		RequestParams params = new RequestParams();
		params.put("vr","1.0");//版本号
		params.put("cv","1.0.2");//内部版本号
		params.put("tt","1");//平台类型
		params.put("uid2",SharedState.userModel.getUid());//用户id
		//分页参数
		params.put("pg",page);//页号
		params.put("pr", pageSize);//每页显示数量
		WebRequests.post(ApiEndpoints.getMyGiftFansList,params, new GiftMyFansLoadMoreHandler(this));
	}
	
	
	private void initViews() {
		listView = (XListView) rootView.findViewById(R.id.gift_my_fans_fragment_lv);
		noDataView = (TextView) rootView.findViewById(R.id.gift_my_fans_fragment_no_data);
		progressBar = (ProgressBar) rootView.findViewById(R.id.gift_my_fans_fragment_progress);
		loadFailView = (TextView) rootView.findViewById(R.id.gift_my_fans_fragment_load_fail);
		loadFailView.setOnClickListener(new GiftMyFansRetryListener(this));
		
		fans = new ArrayList<FanContribution>();
		
		listView.setOnItemClickListener(new GiftMyFansItemClickListener(this));
		adapter = new GiftMyFansAdapter(this);
		
		fans = new ArrayList<FanContribution>();
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
		// Load-more starts disabled, so only pull-to-refresh works until it is enabled.
		listView.setPullLoadEnable(false);
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.gift_my_fans_fragment, container, false);
			initViews();
			// First creation starts the initial load with firstEntry true.
			loadFans(true);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	
	@Override
	public void onRefresh() {
		loadFans(false);
	}

	
	@Override
	public void onLoadMore() {
		// Requests whatever page currently holds.
		loadPage(page);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// A refresh already in progress suppresses a second one.
		if (!loading) {
			//刷新一次页面
			loadFans(true);
		}
		// Re-enabled each time onResume() runs, whether or not a reload started.
		listView.setEnabled(true); 
	}
}
