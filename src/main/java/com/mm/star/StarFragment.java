/*
 * Shows a paged list of stars for the signed-in user, with text colors chosen by the user's sex.
 * The first onCreateView inflates the layout and wires the enter-bid, change and load-fail texts
 * to one StarFragmentClickListener and the list items to a StarFragmentItemClickListener. It then
 * posts the list request for the current page, and StarListHandler receives the reply. Later
 * onCreateView calls reuse the stored root view, and every onResume enables the list view again.
 */
package com.mm.star;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.utils.AppHelper;
import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

import java.util.ArrayList;

public class StarFragment extends Fragment {

	// 根视图
	private View rootView;

	// 竟标文本框
	private TextView enterBidText;
	// 换一批文本框
	private TextView changeText;

	TextView noDataText;
	ProgressBar progressBar;
	TextView loadFailText;

	// 列表项适配器
	StarListAdapter adapter;
	// 列表控件
	ListView listView;
	// 数据列表
	ArrayList bidList;
	// 当前页码
	int page = 1;
	// 默认每页大小
	private int pageSize = AppHelper.retryCount;
	// 控件点击监听器
	private StarFragmentClickListener clickListener;

	String tag = "StarFragment";

	/**
	 * 初始化视图控件
	 */
	private void initViews() {

		clickListener = new StarFragmentClickListener(this);

		enterBidText = (TextView) rootView
				.findViewById(R.id.star_fragment_enter_bid);
		changeText = (TextView) rootView.findViewById(R.id.star_fragment_change);
		// 给文本框设置监听器
		changeText.setOnClickListener(clickListener);
		enterBidText.setOnClickListener(clickListener);

		// Only when getBidStatus() is "2" is the enter-bid label replaced; otherwise the layout's text stays.
		if (SharedState.userModel.getBidStatus().equals("2")) {
			enterBidText
					.setText(getString(R.string.star_fragment_enterbid_btn));
		}

		// When getSex() is 0, both texts take the male color; any other value gives the female color.
		if (SharedState.userModel.getSex() == 0) {
			enterBidText.setTextColor(getResources().getColor(
					R.color.male_color));
			changeText.setTextColor(getResources().getColor(
					R.color.male_color));
		} else {
			enterBidText.setTextColor(getResources().getColor(
					R.color.female_color));
			changeText.setTextColor(getResources().getColor(
					R.color.female_color));
		}

		bidList = new ArrayList();

		adapter = new StarListAdapter(getActivity(), bidList);

		listView = (ListView) rootView
				.findViewById(R.id.star_fragment_lv);

		noDataText = (TextView) rootView
				.findViewById(R.id.star_fragment_no_data);
		progressBar = (ProgressBar) rootView
				.findViewById(R.id.star_fragment_progress);
		loadFailText = (TextView) rootView
				.findViewById(R.id.star_fragment_load_fail);
		loadFailText.setOnClickListener(clickListener);

		listView.setAdapter(adapter);

		// 给列表项绑定监听器
		listView.setOnItemClickListener(new StarFragmentItemClickListener(this));

		// Runs last, once the adapter is attached and noDataText, progressBar and loadFailText are
		// found.
		loadList();
	}

	/**
	 * 加载数据列表
	 */
	final void loadList() {
		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("uid", SharedState.userModel.getUid());
		params.put("sex", SharedState.userModel.getSex());
		params.put("pg", page);
		params.put("pr", pageSize);

		WebRequests.post(ApiEndpoints.getStarList, params,
				new StarListHandler(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (rootView == null) {

			rootView = inflater.inflate(R.layout.star_fragment,
					container, false);

			// 初始化控件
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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onResume() {
		super.onResume();

		// listView is set only in initViews, so this relies on onCreateView running before
		// onResume, which the fragment lifecycle ensures.
		listView.setEnabled(true);

	}
}
