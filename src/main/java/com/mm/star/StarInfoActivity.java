/*
 * Detail screen for one star's auction: it shows the star's images, place, lowest price, remaining
 * time and rating, takes bids and plays the star's video on a SurfaceView. onCreate reads the
 * StarBean from the intent extra "StarInfo" into the static starInfo and registers itself with
 * OpponentFragment. It then builds the views and two tabs and posts the detail request, which
 * StarInfoResponseHandler answers. The tab fragments read starInfo and register themselves in the
 * static mineFragment and opponentFragment fields. Opponent-list replies come in through
 * onListUpdated, which sets the highest price that showBidDialog builds on. onPause pauses the
 * video player and onDestroy releases it.
 */
package com.mm.star;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTabHost;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.bill.BidInfo;
import com.mm.bill.StarBean;
import com.mm.utils.AppHelper;
import com.mm.utils.LoadingDialog;
import com.mm.utils.MyFragmentActivity;
import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebHelper;
import com.mm.web.WebRequests;

import java.util.Timer;
import java.util.TimerTask;

public class StarInfoActivity extends MyFragmentActivity implements
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener, SurfaceHolder.Callback,
		OpponentListCallback {

	// 当前明星对象
	public static StarBean starInfo;
	// 竞标成功回调方法
	public static BidSuccessCallback mineFragment;
	// 列表数据刷新监听器
	public static DataRefreshListener opponentFragment;

	// 控制面板布局
	LinearLayout controlLayout;
	// 播放暂停图片
	ImageView playIcon;
	// 明星评级
	private RatingBar ratingBar;
	// 背景图片
	private ImageView bgImage;
	// 头像图片
	private ImageView headImage;
	// 所属位置文本框
	private TextView positionText;
	// 昵称文本框
	private TextView nameText;
	// 最低出价文本框
	private TextView lowPriceText;
	// 剩余时间
	TextView timeText;
	// 当前最高价文本框
	private TextView newestPriceText;
	// 退出竞标按钮
	private Button exitButton;

	// 竞标状态，初始为-1
	String bidStatus = "-1";
	// 当前最高出价
	private int bidPrice;
	// 倒计时任务
	TimerTask countdownTask;
	// 倒计时定时器
	private Timer countdownTimer;
	// 剩余秒数
	int remainingSeconds;

	// 当前活动视图
	private View rootView;
	private ScrollView scrollView;
	// 竞标按钮1
	private TextView bidText1;
	// 竞标按钮2
	private TextView bidText2;
	// 竞标按钮3
	private TextView bidText3;
	// 竞标按钮4
	private TextView bidText4;
	// 竞标按钮5
	private TextView bidText5;
	// 竞标按钮6
	private TextView bidText6;

	// Tab对应的碎片
	private final Class[] tabClasses = { OpponentFragment.class,
			MineFragment.class };

	// Tab
	FragmentTabHost tabHost;
	// 单选组
	private RadioGroup tabGroup;

	// 竞标信息
	BidInfo bidInfo;

	String tag5 = "StarInfoActivity";

	// 加载窗口
	LoadingDialog loadingDialog;

	// 请求竞标
	void requestBid(final int amount) {

		// The loading dialog is shown before the post; BidResponseHandler gets the same amount
		// that is sent as nbu.
		loadingDialog.setMessage(getString(R.string.web_progress_updating));
		loadingDialog.show();

		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("uid", SharedState.userModel.getUid());
		params.put("aid", starInfo.getAid());
		params.put("nbu", amount);

		WebRequests.post(ApiEndpoints.bid, params,
				new BidResponseHandler(this, amount));
	}

	/**
	 * 显示竞标面豆提示框
	 * 
	 * @param bidIncrement 竞标面豆
	 */
	final void showBidDialog(final String bidIncrement) {

		int amount = 0;

		// Example: increment "50", bidPrice 0 and a lowest price bidInfo.getBidPrice() of "100" give 150;
		// with bidPrice 300, it gives 350. Both strings must be integers, or parseInt throws
		// NumberFormatException.
		if (bidPrice == 0) {
			amount = Integer.parseInt(bidIncrement)
					+ Integer.parseInt(bidInfo.getBidPrice());
		} else {
			amount = Integer.parseInt(bidIncrement) + bidPrice;
		}
		// The confirm button passes the computed amount to StarInfoDialogClickListener; the cancel
		// button has no listener, so it only closes the dialog.
		new AlertDialog.Builder(this)
				.setTitle("竞标")
				.setMessage("您此次竞标将花费" + amount + "面豆，是否进行此次竞标？")
				.setPositiveButton(getString(R.string.bid),
						new StarInfoDialogClickListener(this, amount))
				.setNegativeButton(getString(R.string.cancel), null).create()
				.show();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {

		// loadStarInfo, requestBid and requestBeStar all show this dialog, so it must exist first;
		// onCreate calls initViews before loadStarInfo.
		loadingDialog = new LoadingDialog(this);

		StarInfoClickListener clickListener = new StarInfoClickListener(this);

		// The six bid texts, the exit button, the action-bar views, the pause button, playIcon and
		// the surface all share this one StarInfoClickListener.
		bidText1 = (TextView) rootView
				.findViewById(R.id.star_fragment_starinfo_mine_bid_1);
		bidText2 = (TextView) rootView
				.findViewById(R.id.star_fragment_starinfo_mine_bid_2);
		bidText3 = (TextView) rootView
				.findViewById(R.id.star_fragment_starinfo_mine_bid_3);
		bidText4 = (TextView) rootView
				.findViewById(R.id.star_fragment_starinfo_mine_bid_4);
		bidText5 = (TextView) rootView
				.findViewById(R.id.star_fragment_starinfo_mine_bid_5);
		bidText6 = (TextView) rootView
				.findViewById(R.id.star_fragment_starinfo_mine_bid_6);
		// Some views are found through rootView and others through the activity; both work because
		// rootView was set as the content view just before.
		exitButton = (Button) findViewById(R.id.star_fragment_starinfo_exit);

		bidText1.setOnClickListener(clickListener);
		bidText2.setOnClickListener(clickListener);
		bidText3.setOnClickListener(clickListener);
		bidText4.setOnClickListener(clickListener);
		bidText5.setOnClickListener(clickListener);
		bidText6.setOnClickListener(clickListener);
		exitButton.setOnClickListener(clickListener);

		// 取得滚动视图
		scrollView = (ScrollView) rootView.findViewById(R.id.star_info_sv);

		ratingBar = (RatingBar) findViewById(R.id.star_info_star_ratingbar);
		bgImage = (ImageView) findViewById(R.id.star_info_iv);
		headImage = (ImageView) findViewById(R.id.star_info_head);
		playIcon = (ImageView) findViewById(R.id.star_info_play_iv);
		positionText = (TextView) findViewById(R.id.star_info_position);
		nameText = (TextView) findViewById(R.id.star_info_name);
		lowPriceText = (TextView) findViewById(R.id.star_fragment_starinfo_mine_low_price_txt);
		timeText = (TextView) findViewById(R.id.star_fragment_starinfo_mine_time_txt);
		newestPriceText = (TextView) findViewById(R.id.star_fragment_starinfo_mine_newst_price_txt);
		titleText = (TextView) findViewById(R.id.actionbar_title);
		titleText.setText(getResources().getString(
				R.string.star_fragment_starinfo_title));
		beStarText = (TextView) findViewById(R.id.actionbar_cancel);
		beStarText
				.setText(getString(R.string.star_fragment_starinfo_be_star));
		beStarText.setOnClickListener(clickListener);
		backButton = (ImageButton) findViewById(R.id.actionbar_back);
		backButton.setOnClickListener(clickListener);

		videoProgress = (ProgressBar) findViewById(R.id.star_info_play_pb);
		controlLayout = (LinearLayout) findViewById(R.id.star_info_play_control_layout);
		pauseButton = (ImageButton) findViewById(R.id.star_info_play_control_pause);
		allTimeText = (TextView) findViewById(R.id.star_info_play_control_alltime);
		nowTimeText = (TextView) findViewById(R.id.star_info_play_control_nowtime);
		seekBar = (SeekBar) findViewById(R.id.star_info_play_control_seekbar);

		pauseButton.setOnClickListener(clickListener);

		surfaceView = (SurfaceView) findViewById(R.id.star_info_surfaceview);
		surfaceHolder = surfaceView.getHolder();
		// This activity's surfaceCreated starts the StarInfoRefreshRunnable thread once the
		// surface exists.
		surfaceHolder.addCallback(this);
		// This older surface setting is needed for MediaPlayer output on early Android versions;
		// newer versions ignore it.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		playIcon.setOnClickListener(clickListener);
		surfaceView.setOnClickListener(clickListener);
		// The surface starts unclickable; onCompletion and onPause make it unclickable again and
		// show playIcon.
		surfaceView.setClickable(false);

		// 初始化Tab
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);

		tabHost.setup(this, getSupportFragmentManager(),
				R.id.star_info_rg_frame);

		// Each tab's tag and indicator are its index as a string: tab 0 is OpponentFragment and
		// tab 1 is MineFragment, and StarInfoTabListener receives the RadioGroup's changes.
		for (int i = 0; i < tabClasses.length; i++) {
			// 为每个TabSpec设置标题
			TabHost.TabSpec ts = tabHost.newTabSpec(i + "").setIndicator(i + "");
			tabHost.addTab(ts, tabClasses[i], null);
		}

		tabGroup = (RadioGroup) findViewById(R.id.star_info_rg);
		tabGroup.setOnCheckedChangeListener(new StarInfoTabListener(this));
		tabHost.setCurrentTab(0);

		// The seek bar is display only, so the user cannot drag playback.
		seekBar.setEnabled(false);

		// Runs with the BidInfo just made in onCreate, before loadStarInfo answers. bidInfo.getTime()
		// must already parse as an integer.
		refreshView();
	}

	/**
	 * 刷新视图UI
	 */
	final void refreshView() {

		// An empty image URL falls back to a plain color chosen by userModel.getSex().
		if (!starInfo.getPic2().equals("")) {
			WebHelper.loadImageAndClearBackground(this, starInfo.getPic2(), bgImage);
		} else {
			// With sex 0 the background gets female_color; any other value gets male_color.
			if (SharedState.userModel.getSex() == 0) {
				bgImage.setBackgroundColor(getResources().getColor(
						R.color.female_color));
			} else {
				bgImage.setBackgroundColor(getResources().getColor(
						R.color.male_color));
			}
		}

		if (!starInfo.getPic1().equals("")) {
			WebHelper.loadImage(this, starInfo.getPic1(), headImage);
		} else {
			if (SharedState.userModel.getSex() == 0) {
				headImage.setImageResource(R.drawable.head_default_male);
			} else {
				headImage.setImageResource(R.drawable.head_default_female);
			}
		}

		positionText.setText(bidInfo.getProvince() + " " + bidInfo.getCity());
		nameText.setText(starInfo.getNick());
		lowPriceText.setText(bidInfo.getBidPrice());
		// The value parsed here is parsed again for remainingSeconds just below.
		timeText.setText(AppHelper.formatDuration(Integer.parseInt(bidInfo
				.getTime())));
		ratingBar.setRating(bidInfo.getLevel());

		remainingSeconds = Integer.parseInt(bidInfo.getTime());
		// When the time is zero or negative, no countdown is started and any countdown already
		// running goes on.
		if (remainingSeconds > 0) {
			startCountdown();
		}

		// An intro of "1" enables the exit button; any other value disables it.
		if (starInfo.getIntro().equals("1"))
			enableBidButton();
		else {
			disableBidButton();
		}
	}

	/**
	 * 开启倒计时任务
	 */
	private void startCountdown() {

		// Cancelling the earlier task and timer first means repeated refreshView calls leave only
		// one countdown running.
		if (countdownTask != null) {
			countdownTask.cancel();
		}
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}

		countdownTask = new StarCountdownTask(this);

		// A daemon timer does not keep the process alive; the task first runs after one second and
		// then every second on the timer's own thread.
		countdownTimer = new Timer(true);
		countdownTimer.schedule(countdownTask, 1000, 1000);
	}

	/**
	 * 竞标按钮设为可用状态
	 */
	private void enableBidButton() {
		exitButton.setTextColor(getResources().getColor(R.color.text_color));
		if (SharedState.userModel.getSex() == 0) {
			exitButton.setBackgroundResource(R.drawable.corner_cirlce_frame_male);
		} else {
			exitButton
					.setBackgroundResource(R.drawable.corner_cirlce_frame_female);
		}
		exitButton.setClickable(true);
	}

	/**
	 * 竞标按钮设为不可用
	 */
	private void disableBidButton() {
		exitButton.setTextColor(getResources().getColor(R.color.gray));
		exitButton.setBackgroundResource(R.drawable.corner_frame);
		exitButton.setClickable(false);
	}

	/**
	 * 加载明星信息
	 */
	private void loadStarInfo() {
		
		loadingDialog.setMessage(getString(R.string.web_progress_updating));
		loadingDialog.show();

		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		// uid here is the star's own user id, not the signed-in user's.
		params.put("uid", starInfo.getUserId());
		params.put("aid", starInfo.getAid());

		WebRequests.post(ApiEndpoints.getStarDetailInfo, params,
				new StarInfoResponseHandler(this));
	}

	// 标题
	private TextView titleText;
	// 明星按钮
	private TextView beStarText;
	// 后退按钮
	private ImageButton backButton;

	final void requestBeStar() {

		loadingDialog.setMessage(getString(R.string.web_progress_updating));
		loadingDialog.show();

		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		// uid1 is the star's user id and uid2 the signed-in user's; the request goes to
		// ApiEndpoints.exitBid.
		params.put("uid1", starInfo.getUserId());
		params.put("uid2", SharedState.userModel.getUid());
		params.put("aid", starInfo.getAid());

		WebRequests.post(ApiEndpoints.exitBid, params,
				new ExitContestResponseHandler(this));
	}

	/**
	 * 列表数据更新回调方法
	 */
	@Override
	public void onListUpdated(String nowBid, String bidStatus) {

		// nowBid must be an integer string or parseInt throws; once bidPrice is nonzero,
		// showBidDialog adds the increment to it rather than to the lowest price.
		bidPrice = Integer.parseInt(nowBid);

		newestPriceText.setText(nowBid);

		// "0" disables the button, "1" enables it, and "2" greys it but keeps it clickable; any
		// other value leaves the button as it was but is still stored in bidStatus.
		if (bidStatus.equals("0")) {
			disableBidButton();
		} else if (bidStatus.equals("1")) {
			enableBidButton();
		} else if (bidStatus.equals("2")) {
			disableBidButton();
			exitButton.setClickable(true);
		}

		this.bidStatus = bidStatus;

	}

	// 视频播放器
	MediaPlayer player = null;
	// 显示视频的容器
	SurfaceView surfaceView = null;
	// 视频播放后控制多媒体，显示视频内容的container
	private SurfaceHolder surfaceHolder = null;
	// 视频尺寸是否已确定
	boolean ready = false;
	// 时间文本
	TextView nowTimeText;
	// 进度栏
	SeekBar seekBar;

	boolean playing = false;

	boolean prepared = false;

	ProgressBar videoProgress;

	// 暂停按钮
	private ImageButton pauseButton;
	// 全部时间
	private TextView allTimeText;

	@SuppressLint("HandlerLeak")
	Handler handler = new StarInfoHandler(this);

	/**
	 * 准备视频播放器
	 */
	public void prepareVideo() {
		try {

			player = new MediaPlayer();

			// The URL is webRoot followed by starInfo.getVideoUrl().
			String url = ApiEndpoints.webRoot + starInfo.getVideoUrl();
			if (AppHelper.initialized)
				Log.i(tag5, "视频url：" + url);
			player.setDataSource(url);

			player.setAudioStreamType(AudioManager.STREAM_MUSIC);

			player.setDisplay(surfaceHolder);

			// prepare() is synchronous and blocks the calling thread while the stream loads.
			player.prepare();

			player.setOnBufferingUpdateListener(this);
			player.setOnCompletionListener(this);
			player.setOnPreparedListener(this);

		} catch (Exception e) {
			// Any failure in the setup is only printed; prepared stays false because only
			// onPrepared sets it.
			e.printStackTrace();
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {

	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (player != null) {
			surfaceView.setClickable(false);
			playIcon.setVisibility(View.VISIBLE);
			playing = false;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Sex 0 chooses the male layout and the male action-bar style; any other value uses the
		// female layout with no style call.
		if (SharedState.userModel.getSex() == 0) {
			rootView = View.inflate(this,
					R.layout.star_fragment_star_info_male, null);
			// 设置标题栏样式
			setActionbarMaleStyle(rootView);
		} else
			rootView = View.inflate(this,
					R.layout.star_fragment_star_info_female, null);

		// starInfo must be set before initViews, because refreshView reads its pictures, nick and
		// intro.
		starInfo = (StarBean) getIntent().getSerializableExtra("StarInfo");
		// refreshView first runs on this new BidInfo, before the detail reply arrives.
		bidInfo = new BidInfo();
		OpponentFragment.hostActivity = this;

		// The content view must be set before initViews, which finds most views through the
		// activity.
		setContentView(rootView);

		initViews();

		loadStarInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Cancelling the timer also drops its scheduled countdown task; the player is released and
		// set to null so later checks see no player.
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}

		if (player != null) {
			player.release();
			player = null;
			playing = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Pauses only while playing; the player is kept, so onDestroy still releases it.
		if (player != null && player.isPlaying()) {
			player.pause();
			surfaceView.setClickable(false);
			playIcon.setVisibility(View.VISIBLE);
			playing = false;
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {

		int videoWidth = player.getVideoWidth();
		int videoHeight = player.getVideoHeight();
		// A zero width or height, as in audio-only media, leaves ready false and the surface size
		// unchanged.
		if (videoWidth != 0 && videoHeight != 0) {
			surfaceHolder.setFixedSize(videoWidth, videoHeight);
			ready = true;
			Log.i(tag5, "MediaPlayer Duration:" + player.getDuration());
		}
		int duration = player.getDuration();

		// The seek bar's maximum is in milliseconds, the unit getDuration returns.
		seekBar.setMax(duration);

		// Example: 3723500 ms gives 3723 s, then 62 min and 3 s; minute %= 60 turns 62 into 2, so
		// the text reads "02:03" and whole hours are dropped.
		int totalSeconds = duration / 1000;
		int minute = totalSeconds / 60;
		int second = totalSeconds % 60;
		minute %= 60;
		allTimeText.setText(String.format("%02d:%02d", minute, second));

		// prepared is set even when the video size is zero, so it does not mean ready is true.
		prepared = true;
		Log.i("TAG", "Duration:" + player.getDuration());

	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2,
			int i3) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {

		// Each time the surface is created, including when it is created again later, a new
		// background thread runs StarInfoRefreshRunnable.
		new Thread(new StarInfoRefreshRunnable(this)).start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {

	}
}
