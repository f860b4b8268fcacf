/*
 * Runs the live bidding page for the user's current auction, showing goods, base price, latest
 * price, a countdown and the opponent list. Auction data lives in static fields that
 * updateBidDetails or onJoinBid overwrite. Both then call restartCountdown, which clears
 * opponents, stops the old BidCountdownThread and reruns bindData. bindData parses
 * remainingSeconds, starts a one-second Timer task when it is positive, and starts a countdown
 * thread only when none is alive. initViews registers this fragment as the form's timeCallback and
 * the loading page's loadCallback, so those pages push new auction data here.
 */
package com.mm.star;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 我的拍卖Fragment--参与拍卖
 */
public class BidMineDetailBidingFragment extends Fragment implements
		BidUpdateListener,
		BidJoinListener {

	String tag = "BidMineDetailBidingFragment";

	public static BidRefreshListener bidCallback;
	public static String bidId = "";
	/**
	 * Remaining time in seconds, parsed from remainingSeconds. refreshCountdownView formats it.
	 */
	int seconds;
	public static BidCountdownThread countdownThread;
	public static Context appContext;

	private TextView hourText;
	private TextView minuteText;
	private TextView secondText;
	private TextView goodsText;
	private TextView basePriceText;
	TextView newestPriceText;
	MyListView listView;
	TextView noDataText;
	ProgressBar progressBar;
	TextView loadFailText;

	TimerTask timerTask;
	/**
	 * Held as a string and parsed with Integer.parseInt, so a non-numeric value makes bindData or
	 * the update methods throw NumberFormatException.
	 */
	public static String remainingSeconds = "0";
	public static String basePrice = "";
	public static String goodsName = "";
	String newestPrice = "0";

	List dataList;
	OpponentListAdapter adapter;

	private View rootView;

	int refreshInterval = 10000;

	int pollCount = 0;

	@SuppressLint("HandlerLeak")
	Handler uiHandler = new BidMineDetailHandler(this);

	Runnable uiTicker = new BidMineDetailTickRunnable(this);

	@SuppressLint("HandlerLeak")
	Handler timerHandler = new BidMineDetailRefreshHandler(this);

	Runnable timerTick = new BidMineDetailMessageRunnable(this);

	/**
	 * 以“时:分:秒”显示剩余时间
	 */
	final void refreshCountdownView() {
		// Prefixing "00" and keeping the last two characters pads each part to two digits. For
		// seconds = 3725: hours 1 gives "001" then "01", minutes 3725/60%60 = 2 gives "02",
		// seconds 3725%60 = 5 gives "05". Hours of 100 or more keep only the last two digits.
		String hourStr = "00" + seconds / 3600;
		String minuteStr = "00" + seconds / 60 % 60;
		String secondStr = "00" + seconds % 60;
		hourText.setText(hourStr.substring(hourStr.length() - 2,
				hourStr.length()));
		minuteText.setText(minuteStr.substring(minuteStr.length() - 2,
				minuteStr.length()));
		secondText.setText(secondStr.substring(secondStr.length() - 2,
				secondStr.length()));
	}

	/**
	 * 启动每秒执行一次的倒计时任务
	 */
	private void startCountdown() {
		// Cancelling the old task keeps two tasks from ticking at once when bindData runs again.
		if (timerTask != null)
			timerTask.cancel();
		timerTask = new BidMineDetailCountdownTask(
				BidMineDetailBidingFragment.this);
		// The Timer is a daemon whose first run is after one second, then every second. Only the
		// task is kept, and onDestroy cancels it.
		Timer timer = new Timer(true);
		timer.schedule(timerTask, 1000, 1000);
	}

	/**
	 * Sends the bid id, utp 0 and the current user id as both uid1 and uid2. BidResultVideoHandler
	 * receives the reply.
	 */
	final void requestBidDetail() {
		RequestParams pParams = new RequestParams();
		pParams.put("vr", "1.0");
		pParams.put("cv", "1.0.2");
		pParams.put("tt", "1");
		pParams.put("aid", bidId); // 拍卖ID：aid
		pParams.put("utp", 0);
		pParams.put("uid1", SharedState.userModel.getUserId());
		pParams.put("uid2", SharedState.userModel.getUserId());

		WebRequests.post(ApiEndpoints.bidSuccGetInfoStar, pParams,
				new BidResultVideoHandler(BidMineDetailBidingFragment.this));
	}

	/**
	 * 倒计时结束后刷新对手列表
	 */
	final void refreshData() {
		// Passes false as the async flag, while onResume passes true. BidOpponentListHandler
		// receives the flag.
		requestBidList(false);
	}

	private void initViews() {
		// Other pages can push auction data only after this fragment's view has been built.
		BidMineDetailFragment.timeCallback = this;
		BidMineDetailLoadingFragment.loadCallback = this;

		hourText = (TextView) rootView
				.findViewById(R.id.star_bid_mine_biding_time_hour);
		minuteText = (TextView) rootView
				.findViewById(R.id.star_bid_mine_biding_time_minute);
		secondText = (TextView) rootView
				.findViewById(R.id.star_bid_mine_biding_time_second);
		goodsText = (TextView) rootView
				.findViewById(R.id.star_bid_mine_biding_goods);
		basePriceText = (TextView) rootView
				.findViewById(R.id.star_bid_mine_biding_baseprice);
		newestPriceText = (TextView) rootView
				.findViewById(R.id.star_bid_mine_biding_newestprice);
		listView = (MyListView) rootView
				.findViewById(R.id.star_bid_mine_biding_list_lv);
		noDataText = (TextView) rootView
				.findViewById(R.id.star_bid_mine_biding_list_no_data);
		progressBar = (ProgressBar) rootView
				.findViewById(R.id.star_bid_mine_biding_list_progress);
		loadFailText = (TextView) rootView
				.findViewById(R.id.star_bid_mine_biding_list_load_fail);

		// 点击加载失败按钮重新载入
		loadFailText.setOnClickListener(new BidMineDetailToggleListener(
				BidMineDetailBidingFragment.this));

		// The adapter wraps this same list, so restartCountdown clears it and then calls
		// notifyDataSetChanged.
		dataList = new ArrayList();
		adapter = new OpponentListAdapter(getActivity(), dataList);
		listView.setAdapter(adapter);

		// 若登录用户是男性，则修改界面样式为男性风格
		if (SharedState.userModel.getGender() == 0) {
			hourText.setBackgroundResource(R.drawable.corner_5_male);
			minuteText.setBackgroundResource(R.drawable.corner_5_male);
			secondText.setBackgroundResource(R.drawable.corner_5_male);
		}

		// Runs only on first view creation. Later auction data arrives through restartCountdown.
		bindData();
	}

	/**
	 * 请求对手列表
	 */
	void requestBidList(boolean async) {
		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("aid", bidId);
		WebRequests.post(ApiEndpoints.getStarOpponentList, params,
				new BidOpponentListHandler(BidMineDetailBidingFragment.this,
						async));
	}

	// 设置倒计时和拍卖物品详情的界面
	private void bindData() {
		// At 0 or less, no Timer starts and the digits are not redrawn, but a countdown thread is
		// still created with that value.
		seconds = Integer.parseInt(remainingSeconds);
		if (seconds > 0) {
			startCountdown();
			refreshCountdownView();
		}
		goodsText.setText(goodsName);
		basePriceText.setText(basePrice + getString(R.string.bean));
		newestPriceText.setText(newestPrice + getString(R.string.bean));

		// 上一个倒计时线程结束后才创建新的线程
		if (countdownThread == null || !countdownThread.isAlive()) {
			countdownThread = new BidCountdownThread(this,
					seconds);
			countdownThread.start();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated and initialised once. Later calls detach the cached view from its old parent
		// and return it, so its state survives tab switches.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.star_bid_mine_detail_biding,
					container, false);

			initViews();
		}

		ViewGroup viewParent = (ViewGroup) rootView.getParent();
		if (viewParent != null) {
			viewParent.removeView(rootView);
		}
		return rootView;
	}

	/**
	 * Stores the new values in the static fields and restarts the countdown. onJoinBid does the
	 * same.
	 */
	@Override
	public void updateBidDetails(String id, String pBasePrice,
			String pRemiaingSeconds, String pGoodsName) {
		// 为每个变量重新赋值
		bidId = id;
		basePrice = pBasePrice;
		remainingSeconds = pRemiaingSeconds;
		goodsName = pGoodsName;
		seconds = Integer
				.parseInt(BidMineDetailBidingFragment.remainingSeconds);
		restartCountdown();
	}

	@Override
	public void onJoinBid(String id, String pBasePrice,
			String pRemainingSeconds, String pGoodsName) {
		// 为每个变量重新赋值
		bidId = id;
		basePrice = pBasePrice;
		remainingSeconds = pRemainingSeconds;
		goodsName = pGoodsName;
		seconds = Integer
				.parseInt(BidMineDetailBidingFragment.remainingSeconds);
		restartCountdown();
	}

	/**
	 * 新的拍卖信息：清空上一个拍卖的出价，停止它的倒计时线程，按新的剩余时间重新倒计时
	 */
	private void restartCountdown() {
		// Removes the previous auction's opponents and latest price before the new auction is
		// bound.
		dataList.clear();
		adapter.notifyDataSetChanged();
		newestPrice = "0";
		// interrupt only requests a stop. Nulling the field makes bindData start a fresh thread
		// even if the old one is still alive.
		if (countdownThread != null)
			countdownThread.interrupt();
		countdownThread = null;
		// Fragment.getString in bindData needs an attached activity, so binding is skipped when
		// detached. The static fields still hold the new values for onResume.
		if (getActivity() != null)
			bindData();
	}

	@Override
	public void setBidId(String id) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timerTask != null)
			timerTask.cancel();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Redraws the static auction fields, which may have changed while the tab was hidden, then
		// requests the opponent list with async true.
		goodsText.setText(goodsName);
		basePriceText.setText(basePrice + getString(R.string.bean));
		newestPriceText.setText(newestPrice + getString(R.string.bean));

		// 立即刷新一次对手列表
		requestBidList(true);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Removes any pending timerTick from timerHandler while paused.
		timerHandler.removeCallbacks(timerTick);
	}

	@Override
	public void onStop() {
		super.onStop();

		// Drops any pending uiTicker posted to uiHandler.
		uiHandler.removeCallbacks(uiTicker);
	}

}
