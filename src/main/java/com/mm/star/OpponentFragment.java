/*
 * Lists the other bidders for the current star as a tab of StarInfoActivity. Each request posts
 * the star's aid from StarInfoActivity.starInfo, and OpponentListHandler receives the reply along
 * with the first-load flag. onCreate registers the fragment as the host's DataRefreshListener in
 * StarInfoActivity.opponentFragment. A Handler and a polling Runnable are built with the fragment
 * object, and onPause removes any pending poll. The root view, list and adapter are built once and
 * reused on later onCreateView calls.
 */
package com.mm.star;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

import java.util.ArrayList;
import java.util.List;

	/**
	 * Opponent list tab. The first load runs in onResume; refresh() reloads with the
	 * first-load flag off.
	 */
	@SuppressLint("HandlerLeak") public class OpponentFragment extends Fragment implements DataRefreshListener {

		// 刷新间隔时间
		int refreshInterval = 10000;
		String lastId = "0";
	// 数据列表
	List data;

	// 根视图
	private View rootView;
	// 数据列表
	MyListView listView;
	// 数据列表适配器
	OpponentListAdapter adapter;
	// 无数据提示文本框
	TextView noDataText;
	// 加载失败提示文本框
	TextView loadFailText;
	// 等待进度栏
	ProgressBar progressBar;

	String tag = "OpponentFragment";

	/**
	 * Static so the host activity can put itself here in its onCreate; it holds one host at a
	 * time.
	 */
	public static OpponentListCallback hostActivity;

	/**
	 * 加载列表
	 * 
	 * @param fisrLoad 是否第一次加载数据
	 */
	void loadList(boolean fisrLoad) {

		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("aid", StarInfoActivity.starInfo.getAid());

		WebRequests.post(ApiEndpoints.getStarOpponentList, params,
				new OpponentListHandler(this, fisrLoad));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (rootView == null) {

			rootView = inflater.inflate(
					R.layout.star_fragment_starinfo_opponent, container, false);

			initViews();
		}

		// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，
		// 要不然会发生这个rootView已经有parent的错误。
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	public void initViews() {

		noDataText = (TextView) rootView
				.findViewById(R.id.star_fragment_starinfo_opponent_no_data);

		progressBar = (ProgressBar) rootView
				.findViewById(R.id.star_fragment_starinfo_opponent_progress);

		loadFailText = (TextView) rootView
				.findViewById(R.id.star_fragment_starinfo_opponent_load_fail);

		loadFailText.setOnClickListener(new OpponentRetryClickListener(this));

		listView = (MyListView) rootView
				.findViewById(R.id.star_fragment_starinfo_opponent_lv);

		// A new empty list is made only when the views are first built, and the adapter receives
		// it at construction.
		data = new ArrayList();

		adapter = new OpponentListAdapter(getActivity(), data);

		listView.setAdapter(adapter);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		StarInfoActivity.opponentFragment = this;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every resume, not only the first, so coming back to the tab always reloads with
		// the first-load flag on.
		loadList(true);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Removes a pending poll so no reload runs while the fragment is paused; the next onResume
		// starts a new first load.
		handler.removeCallbacks(refreshTask);
	}

	/**
	 * Both are field initializers, so they exist as soon as the fragment object does, and onPause
	 * can remove refreshTask even if it was never posted.
	 */
	Handler handler = new OpponentRefreshHandler(this);
	Runnable refreshTask = new OpponentPollRunnable(this);

	@Override
	public void refresh() {

		loadList(false);
	}

}
