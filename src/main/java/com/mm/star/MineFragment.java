/*
 * Shows the signed-in user's bid counts for the current star as a tab of StarInfoActivity.
 * onCreate makes an empty PageCounter and registers the fragment in the static
 * StarInfoActivity.mineFragment. The first onCreateView inflates the layout, fills the three
 * counters from that PageCounter and posts a request; MineStarInfoHandler receives the reply.
 * onBidSucceeded posts the same request again after a bid. The root view is kept, so later
 * onCreateView calls reuse it instead of building the views again.
 */
package com.mm.star;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.bill.PageCounter;
import com.mm.utils.LoadingDialog;
import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

public class MineFragment extends Fragment implements BidSuccessCallback {

	// 根视图
	private View rootView;

	// 可用面豆文本框
	private TextView usableText;
	// 我的竞标次数文本框
	private TextView myBidText;
	// 竞标成功次数文本框
	private TextView succCountText;
	// 充值按钮
	private Button rechargeButton;

	// 统计信息
	PageCounter stats;

	// 加载对话框
	private LoadingDialog loadingDialog;

	String tag = "MineFragment";

	// 刷新统计数据
	final void refreshStats() {
		// Appending "" hands setText a string, because a bare int would be read as a resource id.
		// stats is set in onCreate; if it is still null, this throws
		// NullPointerException.
		usableText.setText(stats.getBidTimes() + "");
		myBidText.setText(stats.getBidUserCount() + "");
		succCountText.setText(stats.getWinCount() + "");
	}

	/**
	 * 请求我的竞标信息
	 */
	private void requestMineInfo() {

		// uid comes from SharedState.userModel and aid from the static StarInfoActivity.starInfo,
		// so both must be set first; the host activity sets starInfo in its onCreate before it
		// builds the tabs.
		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("uid", SharedState.userModel.getUid());
		params.put("aid", StarInfoActivity.starInfo.getAid());

		WebRequests.post(ApiEndpoints.getStarMy, params,
				new MineStarInfoHandler(this));
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {

		loadingDialog = new LoadingDialog(getActivity());

		usableText = (TextView) rootView
				.findViewById(R.id.star_fragment_starinfo_mine_useable);
		myBidText = (TextView) rootView
				.findViewById(R.id.star_fragment_starinfo_mine_mybid);
		succCountText = (TextView) rootView
				.findViewById(R.id.star_fragment_starinfo_mine_succ_count);
		rechargeButton = (Button) rootView
				.findViewById(R.id.star_fragment_starinfo_mine_recharge_btn);

		MineAccountClickListener accLis = new MineAccountClickListener(this);

		rechargeButton.setOnClickListener(accLis);

		// Until the reply to requestMineInfo arrives, the counters show the values of the
		// PageCounter made in onCreate.
		refreshStats();

		requestMineInfo();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Only the first call inflates and runs initViews, so the views are looked up and the
		// first request is sent once per instance.
		if (rootView == null) {

			rootView = inflater.inflate(R.layout.star_fragment_starinfo_mine,
					container, false);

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

	/**
	 * 竞标成功回调方法
	 */
	@Override
	public void onBidSucceeded() {

		requestMineInfo();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		stats = new PageCounter();

		// Registers this instance so that StarInfoActivity can reach onBidSucceeded; a newer
		// instance overwrites the older one in this static field.
		StarInfoActivity.mineFragment = this;
	}

}
