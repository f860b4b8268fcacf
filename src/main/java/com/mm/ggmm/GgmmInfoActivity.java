/*
 * Shows another user's profile. onCreate picks a layout by the current user's sex from
 * SharedState, builds a two-page header pager with dots, three fragment tabs and scroll handling,
 * then creates one UserInfo2 and posts a request for the shown user's details. refreshInfoView
 * copies those details into the header and hands them to the detail tab through the static
 * userInfoListener. requestFollow and requestUpdate post further requests built from the same two
 * user ids. Three static fields are shared by every instance: userInfoListener, userId and
 * GgmmPhotoFragment.userInfo.
 */
package com.mm.ggmm;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.bill.MatchInfo;
import com.mm.bill.UserInfo2;
import com.mm.more.mine.ChoiceCallback;
import com.mm.more.mine.ObservableScrollView;
import com.mm.more.mine.TagView;
import com.mm.utils.LoadingDialog;
import com.mm.utils.MyFragmentActivity;
import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebHelper;
import com.mm.web.WebRequests;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class GgmmInfoActivity extends MyFragmentActivity implements
		ChoiceCallback {

	/**
	 * Set by GgmmDetailFragment.onCreateView and called by refreshInfoView, so the detail
	 * fragment's view must exist before the details arrive.
	 */
	public static UserInfoListener userInfoListener;

	String tag2 = "GgmmInfoActivity";

	// 实例变量
	private final Class[] fragmentClasses = new Class[] {
			GgmmDetailFragment.class, GgmmPhotoFragment.class,
			GgmmGiftFragment.class };

	private FrameLayout tabFrame;

	private RadioGroup tabRadioGroup;

	private ViewPager viewPager;

	FragmentTabHost tabHost;

	private ImageButton backButton;// 后退按钮

	Button moreButton;// 更多按钮

	private Button infoButton;

	private ImageView bgView;// 背景图片

	private ImageView headView;// 头像

	private TagView tagView; // lable layout

	// 属性

	private TextView nameView; // 用户名

	private TextView areaView; // 用户地址

	private TextView focusFansView; // 关注与粉丝

	LoadingDialog loadingDialog;

	/**
	 * Static, so any later instance overwrites it; requestFollow, requestInfo and requestUpdate
	 * read it when they build their parameters.
	 */
	public static String userId; // 用户id

	ArrayList<View> pageViews;// 页面视图

	/**
	 * One dot per entry of pageViews, in the same order, so index i marks page i.
	 */
	ImageView[] pointImages;// 点的图片

	private ImageView pointView;// 点

	private View infoView;// 用户信息视图

	View contentView;// 资料加载后显示的视频按钮栏

	/**
	 * The same object is stored in GgmmPhotoFragment.userInfo, and requestUpdate reads the shown
	 * user's sex through that static reference.
	 */
	UserInfo2 userInfo; // 用户详细信息

	PopupWindow popupWindow; // 弹出窗口

	MatchInfo matchInfo;

	ObservableScrollView tabScrollView;// 滑动列表

	private View placeholderView;// 导航栏占位视图

	private ViewGroup pointLayout;

	private Intent intent;

	InfoClickListener clickListener;

	/**
	 * 关注、取消关注用户
	 */
	final void requestFollow(int type) {
		// The dialog is shown before the post, and FocusResponseHandler receives this activity and
		// the same type.
		loadingDialog.setMessage(getString(R.string.web_progress_updating));
		loadingDialog.show();

		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		// uid1 is the current user and uid2 the profile shown, while cr passes the type argument
		// through unchanged.
		params.put("uid1", SharedState.userModel.getUserId());
		params.put("uid2", userId);
		params.put("cr", type);

		WebRequests.post(ApiEndpoints.focus, params, new FocusResponseHandler(this,
				type));
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		// Created first because requestFollow and requestUpdate show it.
		loadingDialog = new LoadingDialog(this);
		backButton = (ImageButton) findViewById(R.id.ggmm_info_actionbar_back_btn);
		moreButton = (Button) findViewById(R.id.ggmm_info_actionbar_more_btn);
		moreButton.setVisibility(View.GONE);

		infoButton = (Button) findViewById(R.id.ggmm_info_btn);
		contentView = findViewById(R.id.ggmm_info_content);
		// One InfoClickListener, holding this activity, handles the back, info and more buttons.
		clickListener = new InfoClickListener(this);
		backButton.setOnClickListener(clickListener);
		infoButton.setOnClickListener(clickListener);
		moreButton.setOnClickListener(clickListener);

		bgView = (ImageView) findViewById(R.id.ggmm_info_bg);

		backButton.setImageResource(R.drawable.actionbar_back_white);
		moreButton.setTextColor(getResources().getColor(R.color.text_color));

		tabScrollView = (ObservableScrollView) findViewById(R.id.ggmm_info_tab_scroll_view);
		// The scroll view calls back into select, which moves the tab bar and the background.
		tabScrollView.setCallbacks(this);
		placeholderView = findViewById(R.id.ggmm_info_placeholder);

		ViewTreeObserver vto = tabScrollView.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ScrollPositionListener(this));

		tabRadioGroup = (RadioGroup) findViewById(R.id.ggmm_info_rg);

		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must run before addTab. The fragments go into ggmm_info_rg_frame, the container
		// that setTabHeight sizes later.
		tabHost.setup(this, getSupportFragmentManager(),
				R.id.ggmm_info_rg_frame);
		for (int i = 0; i < fragmentClasses.length; i++) {
			// Tags and indicators are the index strings "0", "1" and "2", so tab i hosts
			// fragmentClasses[i]: detail, photo, then gift.
			TabHost.TabSpec spec = tabHost.newTabSpec(i + "").setIndicator(i + "");
			tabHost.addTab(spec, fragmentClasses[i], null);
		}
		tabRadioGroup.setOnCheckedChangeListener(new TabCheckListener(this));
		// Starts on tab 0, the detail fragment, which sets userInfoListener once its view is
		// created.
		tabHost.setCurrentTab(0);

		pageViews = new ArrayList<View>();
		View view = View.inflate(this,
				R.layout.more_fragment_mine_viewpage_label_view, null);

		infoView = View.inflate(this,
				R.layout.more_fragment_mine_viewpage_info_view, null);

		// This order sets the page indices: the info view is page 0 and the label view page 1.
		// pointImages follows the same order.
		pageViews.add(infoView);
		pageViews.add(view);

		nameView = (TextView) infoView
				.findViewById(R.id.more_fragment_mine_viewpage_info_view_name);

		areaView = (TextView) infoView
				.findViewById(R.id.more_fragment_mine_viewpage_info_view_area);

		focusFansView = (TextView) infoView
				.findViewById(R.id.more_fragment_mine_viewpage_info_view_focus_fans);

		headView = (ImageView) infoView
				.findViewById(R.id.more_fragment_mine_viewpage_info_view_head);

		infoView.findViewById(
				R.id.more_fragment_mine_viewpage_info_view_video_iv)
				.setVisibility(View.GONE);
		headView.setOnClickListener(new PhotoClickListener(this));

		tagView = (TagView) view
				.findViewById(R.id.more_fragment_mine_viewpage_lable_view_tagview);
		// The icon and default head follow the current user's sex, not the shown user's. A value
		// of 0 gives the male icon and male default head; any other value gives the female icon,
		// and the head keeps the layout's image.
		Drawable drawable = null;
		if (SharedState.userModel.getSex() == 0) {// 男性对应的性别图标与头像
			drawable = getResources()
					.getDrawable(
							R.drawable.more_fragment_mine_viewpage_info_view_male);
			headView.setImageResource(R.drawable.head_default_male);
		} else {
			drawable = getResources()
					.getDrawable(
							R.drawable.more_fragment_mine_viewpage_info_view_female);
		}

		// setCompoundDrawables draws with the drawable's own bounds, which start empty, so without
		// this call the icon would not show.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());

		nameView.setCompoundDrawables(null, null, drawable, null);// 设置为用户名后面图片

		// onCreate assigns intent before initViews runs, so the name and userId come from the
		// launching intent's "nick" and "userId" extras.
		if (intent != null) {
			nameView.setText(intent.getStringExtra("nick"));

			userId = intent.getStringExtra("userId");
		}

		pointImages = new ImageView[pageViews.size()];
		viewPager = (ViewPager) findViewById(R.id.ggmm_info_viewpage);
		// 根据页面数量初始化导航点
		pointLayout = (ViewGroup) findViewById(R.id.ggmm_info_point_layout);

		for (int i = 0; i < pageViews.size(); i++) {
			pointView = new ImageView(this);
			pointView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// setPadding takes pixels, so this gap does not scale with screen density.
			pointView.setPadding(5, 0, 5, 0);
			pointImages[i] = pointView;
			// Only the first dot starts selected, which matches page 0 being shown first.
			if (i == 0)
				pointImages[i].setImageDrawable(getResources().getDrawable(
						R.drawable.point_selected));
			else
				pointImages[i].setImageDrawable(getResources().getDrawable(
						R.drawable.point_unselected));

			pointLayout.addView(pointImages[i]);
		}
		viewPager.setAdapter(new InfoPagerAdapter(this));
		// PointIndicatorListener, given this activity, updates the dots when the page changes.
		viewPager // 设置当ViewPager页面被选中时，改变导航点的显示
				.setOnPageChangeListener(new PointIndicatorListener(this));
	}

	/**
	 * 查看用户信息
	 */
	private void requestInfo() {
		// Unlike the follow and update requests, this one shows no loading dialog;
		// InfoResponseHandler receives this activity.
		RequestParams params = new RequestParams();

		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("uid1", SharedState.userModel.getUserId());
		params.put("uid2", userId);

		WebRequests.post(ApiEndpoints.getUserDetailInfoGgmm, params, new InfoResponseHandler(
				this));
	}

	/**
	 * 刷新界面的用户信息
	 */
	final void refreshInfoView() {
		// 设置明星认证
		if (userInfo.getLevel().equals("2")) {
			// Only a level of exactly "2" makes the star icon visible.
			infoView.findViewById(
					R.id.more_fragment_mine_viewpage_info_view_star_iv)
					.setVisibility(View.VISIBLE);
		}
		// Province and city are joined by one space, so "A" and "B" give "A B".
		areaView.setText(userInfo.getProvince() + " " + userInfo.getCity());// 地址

		// A value of -1 in either count leaves the text as it was. Otherwise focus 3 and fans 5
		// produce the focus label, 3, a space, the fans label, then 5.
		if (-1 != userInfo.getFansCount() && -1 != userInfo.getFocusCount()) {
			focusFansView.setText(getString(R.string.focus)// 关注与粉丝
					+ userInfo.getFocusCount() + " " + getString(R.string.fans)
					+ userInfo.getFansCount());
		}

		// An empty avatar URL falls back to a default head chosen by the current user's sex, as in
		// initViews.
		if (!userInfo.getAvatarUrl().equals("")) {// 设置头像地址

			WebHelper.loadImage(this, userInfo.getAvatarUrl(), headView);
		} else {
			if (SharedState.userModel.getSex() == 0) {
				headView.setImageResource(R.drawable.head_default_male);
			} else
				headView.setImageResource(R.drawable.head_default_female);
		}

		// With no background URL, the layout's own image stays.
		if (!userInfo.getBackgroundUrl().equals("")) {// 设置背景图
			WebHelper.loadImageAndClearBackground(this, userInfo.getBackgroundUrl(), bgView);
		}

		// Each label is added with its index and the view pager.
		for (int i = 0; i < userInfo.getLabels().size(); i++) {
			tagView.addTag(this, userInfo.getLabels().get(i), null, viewPager, i,
					false);// 设置Lable
		}

		// Pushes this same object to whichever detail fragment registered last.
		userInfoListener.onUserInfo(userInfo);
	}

	/**
	 * 设置tab区域最小高度
	 */
	private void setTabHeight() {
		tabFrame = (FrameLayout) findViewById(R.id.ggmm_info_rg_frame);
		DisplayMetrics metric = new DisplayMetrics();
		int statusBarHeight = 0;
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int height = (int) getResources().getDimension(
				R.dimen.more_fragment_mine_rg_height);

		try {
			// The status bar height is read by reflection from the platform's internal dimen
			// class. If any step throws, the stack trace is printed and statusBarHeight stays 0.
			Class c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance();
			String statusbarname = "status_bar_height";
			Field field2 = c.getField(statusbarname);
			// The field holds a resource id, which the next line turns into pixels.
			int x2 = Integer.parseInt(field2.get(o).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x2);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// For example, a screen height of 1920, a tab bar dimension of 150, a status bar of 75 and
		// an info button of 120 give a minimum of 1575 pixels.
		tabFrame.setMinimumHeight(metric.heightPixels - height
				- statusBarHeight
				- infoButton.getHeight());
	}

	/**
	 * Reads userInfo and GgmmPhotoFragment.userInfo at call time. It sends both users' ids and
	 * sexes plus the shown user's level, and VideoCallResponseHandler receives this activity.
	 */
	final void requestUpdate() {
		loadingDialog.setMessage(getString(R.string.web_progress_updating));
		loadingDialog.show();

		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("uid", SharedState.userModel.getUserId()); // 用户id

		params.put("sex", SharedState.userModel.getSex()); // 用户性别

		params.put("uid1", userId); // 对方用户id

		params.put("sex1", GgmmPhotoFragment.userInfo.getSex()); // 对方性别

		params.put("ulev1", userInfo.getLevel()); // 对方用户等级

		WebRequests.post(ApiEndpoints.canSendVideoNormal, params,
				new VideoCallResponseHandler(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A sex value of 0 loads ggmm_info_female and any other value loads ggmm_info_male.
		if (SharedState.userModel.getSex() == 0)
			setContentView(R.layout.ggmm_info_female);
		else
			setContentView(R.layout.ggmm_info_male);

		// Must come before initViews, which reads nick and userId from the intent.
		intent = getIntent();

		initViews();

		// Created after initViews. requestInfo runs last so that userId is already set.
		userInfo = new UserInfo2();
		GgmmPhotoFragment.userInfo = userInfo;

		requestInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 静态字段可能被后打开的资料页改写，回到本页时恢复为本页的用户
		userId = intent.getStringExtra("userId");
		GgmmPhotoFragment.userInfo = userInfo;
	}

	/**
	 * Both ChoiceCallback choice methods do nothing here.
	 */
	@Override
	public void confirm() {
	}

	@Override
	public void cancel() {

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Sized here rather than in onCreate, where infoButton.getHeight() is still 0 before
		// layout.
		setTabHeight();
	}

	/** 当列表滑动的时候执行 */
	@Override
	public void select(final int l) {
		// While the placeholder top minus l is at most 0, the tab group moves by l; otherwise it
		// sits at the placeholder top. With a top of 400, l = 500 gives 500 and l = 100 gives 400.
		if (placeholderView.getTop() - l <= 0) {
			tabRadioGroup.setTranslationY(l);
		} else {
			tabRadioGroup.setTranslationY(placeholderView.getTop());
		}
		// With a top of 400, a tab height of 100, a background of 600 and l = 350, the test gives
		// -50, so the background moves to 350 - 600 + 100 = -150. Otherwise it sits at the
		// placeholder height minus the tab height.
		if (placeholderView.getTop() - l - tabRadioGroup.getHeight() <= 0) {
			bgView.setTranslationY((l - bgView.getHeight())
					+ tabRadioGroup.getHeight());
		} else {
			bgView.setTranslationY(placeholderView.getHeight()
					- tabRadioGroup.getHeight());
		}
	}
}
