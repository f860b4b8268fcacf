/*
 * Builds the form for opening a new auction: a goods spinner, a base-price spinner, four duration
 * radio buttons and a submit button. Listener objects created in initViews receive this fragment
 * to update selectedPrice and selectedTime. submitBid posts those values together with the
 * selected goods name. The static timeCallback and bidCallback are set by the bidding fragment and
 * BidMineActivity.
 */
package com.mm.star;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.utils.LoadingDialog;
import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

/**
 * 我的拍卖Fragment----详情
 */
public class BidMineDetailFragment extends Fragment {

	public static BidUpdateListener timeCallback;
	public static BidUpdateListener bidCallback;
	private View rootView;
	
	String tag = "BidMineDetailFragment";

	LoadingDialog loadingDialog;

	Spinner goodsSpinner;
	private Spinner priceSpinner;
	private Button submitButton;

	private RadioGroup timeGroup;
	RadioButton timeRadio1;
	RadioButton timeRadio2;
	RadioButton timeRadio3;
	RadioButton timeRadio4;

	// 选中的竞价时间
	String selectedTime = "180";

	/**
	 * Shown as-is in the spinner. The selected entry itself is sent as sr.
	 */
	private String[] goodsNames = {"懂你懂我","情感疗伤","旅行趣事","陪我听歌","吃喝玩乐","游戏互动","同城活动"};

	private String[] priceNames = { "100哈豆", "200哈豆", "300哈豆", "400哈豆", "500哈豆" };
	/**
	 * Parallel to priceNames by index; for example, index 2 pairs "300哈豆" with "300".
	 * selectedPrice defaults to the value at index 0.
	 */
	String[] priceValues = { "100", "200", "300", "400", "500" };
	// 选中的最低竞价
	String selectedPrice = "100";

	private void initViews() {
		loadingDialog = new LoadingDialog(getActivity());

		goodsSpinner = (Spinner) rootView
				.findViewById(R.id.star_bid_mine_detail_goods_sp);
		priceSpinner = (Spinner) rootView
				.findViewById(R.id.star_bid_mine_detail_price_sp);
		submitButton = (Button) rootView
				.findViewById(R.id.star_bid_mine_detail_btn);

		ArrayAdapter<String> goodsAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item, goodsNames);
		goodsAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		goodsSpinner.setAdapter(goodsAdapter);

		ArrayAdapter<String> priceAdapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item, priceNames);
		priceAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		priceSpinner.setAdapter(priceAdapter);
		// The price spinner's listener receives this fragment, giving it access to priceValues and
		// selectedPrice.
		priceSpinner.setOnItemSelectedListener(new DurationSpinnerListener(
				BidMineDetailFragment.this));

		// 设置竞拍时间选项
		timeRadio1 = (RadioButton) rootView
				.findViewById(R.id.star_bid_mine_detail_time_rb1);
		timeRadio2 = (RadioButton) rootView
				.findViewById(R.id.star_bid_mine_detail_time_rb2);
		timeRadio3 = (RadioButton) rootView
				.findViewById(R.id.star_bid_mine_detail_time_rb3);
		timeRadio4 = (RadioButton) rootView
				.findViewById(R.id.star_bid_mine_detail_time_rb4);

		timeGroup = (RadioGroup) rootView
				.findViewById(R.id.star_bid_mine_detail_time_rg);

		// 默认选中第一个时间选项
		timeGroup.check(timeGroup.getChildAt(0).getId());

		// Attached after the default check, so checking the first button above does not fire it.
		timeGroup.setOnCheckedChangeListener(new TimeRadioListener(
				BidMineDetailFragment.this));
		submitButton.setOnClickListener(new ActionClickListener(
				BidMineDetailFragment.this));

		// 若登录用户是男性，则修改界面样式为男性风格
		if (SharedState.userModel.getGender() == 0) {
			timeRadio1
					.setBackgroundResource(R.drawable.star_bid_mine_time_bg_male);
			timeRadio2
					.setBackgroundResource(R.drawable.star_bid_mine_time_bg_male);
			timeRadio3
					.setBackgroundResource(R.drawable.star_bid_mine_time_bg_male);
			timeRadio4
					.setBackgroundResource(R.drawable.star_bid_mine_time_bg_male);
		}
	}

	/**
	 * 提交竞拍信息
	 */
	final void submitBid() {
		// The dialog stays visible while the request runs. JoinBidHandler receives this fragment
		// for the reply.
		loadingDialog.setMessage(getString(R.string.web_progress_updating));
		loadingDialog.show();

		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("uid", SharedState.userModel.getUserId());
		// The same duration is sent under both time and atime.
		params.put("time", selectedTime);
		params.put("atime", selectedTime);

		// 底价
		params.put("bp", selectedPrice);

		// 物品
		params.put("sr", goodsSpinner.getSelectedItem());

		// The goods value comes straight from getSelectedItem, i.e. one of the goodsNames strings.
		WebRequests.post(ApiEndpoints.starEnterBiding, params,
				new JoinBidHandler(BidMineDetailFragment.this));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Same one-time inflation as the other tabs. A cached view is detached from its old parent
		// before it is returned.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.star_bid_mine_detail, container, false);
			initViews();
		}

		ViewGroup viewParent = (ViewGroup) rootView.getParent();
		if (viewParent != null) {
			viewParent.removeView(rootView);
		}
		return rootView;
	}
}
