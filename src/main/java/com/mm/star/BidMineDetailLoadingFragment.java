/*
 * Shows a progress page that asks the server whether the user is already in an auction, every time
 * the fragment resumes. onResume shows the progress bar, hides the failure text and posts the user
 * id to starIsBided. BidStatusHandler receives this fragment. loadCallback is a static hook set by
 * the bidding fragment.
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
import com.mm.utils.LoadingDialog;
import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

/**
 * 我的拍卖Fragment--加载界面
 */
public class BidMineDetailLoadingFragment extends Fragment {

	String tag = "BidMineDetailLoadingFragment";

	public static BidJoinListener loadCallback;
	private View rootView;

	LoadingDialog loadingDialog;

	ProgressBar progressBar;
	TextView loadFailText;

	private void initViews() {
		loadingDialog = new LoadingDialog(getActivity());

		progressBar = (ProgressBar) rootView
				.findViewById(R.id.star_bid_mine_detail_loading_pb);
		loadFailText = (TextView) rootView
				.findViewById(R.id.star_bid_mine_detail_loading_load_fail);
	}

	// 每次进入界面时请求自己的竞拍状态
	private void requestLoadingData() {
		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("uid", SharedState.userModel.getUserId());
		WebRequests.post(ApiEndpoints.starIsBided, params, new
				BidStatusHandler(BidMineDetailLoadingFragment.this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Built once. Later calls reuse the cached view after removing it from its previous
		// parent.
		if (rootView == null) {
			rootView = inflater.inflate(
					R.layout.star_bid_mine_detail_loading, container, false);
			initViews();
		}

		ViewGroup viewParent = (ViewGroup) rootView.getParent();
		if (viewParent != null) {
			viewParent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Resets the page on every resume so a failure shown earlier does not persist while the
		// status is requested again.
		progressBar.setVisibility(View.VISIBLE);
		loadFailText.setVisibility(View.GONE);
		requestLoadingData();
	}
}
