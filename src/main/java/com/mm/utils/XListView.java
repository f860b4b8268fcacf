/*
 * ListView with a pull-down refresh header and a pull-up load-more footer. While a finger moves,
 * onTouchEvent grows the header's visible height or the footer's bottom margin by the drag divided
 * by OFFSET_RADIO; on release it may start a refresh or load through the listener, then a Scroller
 * animates both back, and computeScroll applies each frame to whichever part scrollMode names. The
 * caller ends work with stopRefresh or stopLoadMore. Scroll events from outside listeners are
 * forwarded through this view.
 */
package com.mm.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.mianmian.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 自定义的列表视图。
 * <p>
 * 
 * 该自定义的ListView，现可以支持下拉刷新和上拉刷新。
 * <p>
 * 
 * 应该加入 xlistview_header 和 xlistview_footer 这两个头部和尾部，布局要看清楚
 */

public class XListView extends ListView implements AbsListView.OnScrollListener {

	// 监听器，主活动实现后进行设置。
	private XListViewListener listener;

	// 滚轴。
	private Scroller scroller;

	// 有两种滚动模式，分别是头部（0）和底部（1）。
	private int scrollMode;

	// 是否处于下拉刷新中刷新中
	private boolean refreshing = false;

	// 是否允许下拉刷新和上拉加载更多
	private boolean pullRefreshEnabled = true, pullLoadEnabled;

	// 上拉加载中。
	private boolean pullLoading;

	/**
	 * Guards setAdapter so the footer view is added only once, however often an adapter is set.
	 */
	private boolean footerAdded = false;

	// 常用触屏变量。
	private float lastY = -1;

	// 外部设置的滚动监听器。
	private AbsListView.OnScrollListener outerScrollListener;

	// 列表视图的头部和尾部视图。
	private XListViewHeader headerView;// 列表视图头部
	private XListViewFooter footerView;// 列表视图尾部元。

	// 列表视图头部内容。
	RelativeLayout headerContent;

	// 头部的高度
	int pullRefreshHeight;

	// 刷新时间和刷新结束提示
	private TextView headerTime, headerFinishText;

	// 一共有多少条目。
	private int totalItemCount;

	// 用于更新头部视图。
	private Handler handler = new Handler();

	/**
	 * 构造函数。
	 */
	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * 构造函数。
	 */
	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 构造函数。
	 * 
	 * @see ListView#ListView(Context)
	 */
	public XListView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 用于生成这个视图，并设置滚动视图相关参数。
	 * 
	 * @param context
	 *            = 上下文。
	 */
	private void init(Context context) {
		// 设置滚轴动画。
		scroller = new Scroller(context, new DecelerateInterpolator());

		// 在滚动的时候触发相关动画。
		super.setOnScrollListener(this);

		// 初始化头部视图
		headerView = new XListViewHeader(context);
		headerContent = (RelativeLayout) headerView
				.findViewById(R.id.xlistview_header_content);
		headerTime = (TextView) headerView
				.findViewById(R.id.xlistview_header_time);
		headerFinishText = (TextView) headerView
				.findViewById(R.id.xlistview_header_finish_txt);
		addHeaderView(headerView);

		// 初始化尾部
		footerView = new XListViewFooter(context);

		// 在列表的头部添加一个用于监听的全局监听器。这个监听器在整个列表测量完成后会被触发，进而获取列表头部和它的高度。
		headerView.getViewTreeObserver().addOnGlobalLayoutListener(
				new XListViewHeightListener(this));
	}

	/**
	 * 如果添加自定义的滚动监听器，则必须这样设计。
	 */
	private void notifyScrollListener() {
		// 如果是类XLISTViewScrollListener的监听器
		if (outerScrollListener instanceof XListViewScrollListener) {
			// 通知列表滚动监听器。
			((XListViewScrollListener) outerScrollListener)
					.onScrollChanged(this);
		}
	}

	/**
	 * 当ACTION_MOVE的时候，改变头部高度。
	 * 
	 * @param delta
	 *            = 增加的高度或减小的高度。
	 */
	private void updateHeaderHeight(float delta) {
		// delta is already scaled by OFFSET_RADIO and is added to the current height, so negative
		// values shrink the header.
		headerView.setVisiableHeight((int) delta + headerView.getVisiableHeight());
		if (pullRefreshEnabled && !refreshing) {
			if (headerView.getVisiableHeight() > pullRefreshHeight) {
				// 松开即可刷新
				headerView.setState(1);
			} else {
				// 普通状态
				headerView.setState(0);
			}
		}
		// Keeps the list on its first row so the growing header stays in view.
		setSelection(0);
	}

	/**
	 * 当ACTION_MOVE的时候，改变底部高度。
	 * 
	 * @param delta
	 *            = 增加的高度或减小的高度。
	 */
	private void updateFooterMargin(float delta) {
		int height = footerView.getBottomMargin() + (int) delta;
		if (pullLoadEnabled && !pullLoading) {
			// Example: margin 40 plus delta 15 gives 55, past 50, so the footer shows its ready
			// state.
			if (height > 50) {
				// 如果需要在上拉的时候，显示准备状态。
				footerView.setState(1);
			} else {
				footerView.setState(0);
			}
		}
		footerView.setBottomMargin(height);
	}

	/**
	 * 在没有触摸事件时，重设头部高度。
	 */
	final void resetHeaderHeight() {
		int height = headerView.getVisiableHeight();
		// 如果刚好，就不用了。
		if (height == 0
				|| refreshing
				&& height <= pullRefreshHeight) {
			return;
		}
		int finalHeight = 0;
		// Example: refreshing with pullRefreshHeight 120 and height 200 animates down by 80 to
		// 120; when not refreshing, any open height returns to 0 over 400 ms.
		if (refreshing && height > pullRefreshHeight)
			finalHeight = pullRefreshHeight;
		// 切换为头部举行滚动。
		scrollMode = 0;
		scroller.startScroll(0, height, 0, finalHeight - height,
				400);
		invalidate();
	}

	/**
	 * 在没有触摸事件时，重设底部高度。
	 */
	private void resetFooterHeight() {
		int bottomMargin = footerView.getBottomMargin();
		// 计算底部高度
		if (bottomMargin > 0) {
			// 切换为底部重力滚轴。
			scrollMode = 1;
			// Only a positive margin is animated, back to 0 over 400 ms; computeScroll applies it
			// to the footer because scrollMode is 1.
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin,
					400);
			invalidate();
		}
	}

	/**
	 * 开启上拉加载更多。
	 */
	final void startLoadMore() {
		// The footer shows loading before the listener runs; stopLoadMore clears this flag when
		// loading ends.
		pullLoading = true;
		// 加载中状态
		footerView.setState(2);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	/**
	 * 结束上拉加载。
	 */
	public void stopLoadMore() {
		if (pullLoading == true) {
			pullLoading = false;
			footerView.setState(0);
		}
	}

	/**
	 * 结束下拉刷新。
	 * @param strTxt = 结束后提示的文字
	 */
	public void stopRefresh(String strTxt) {
		// Only acts during a refresh: the header's normal content is swapped for the given finish
		// text, and a task runs 100 ms later on the handler.
		if (refreshing == true) {
			refreshing = false;
			headerContent.setVisibility(View.GONE);
			headerFinishText.setText(strTxt);
			headerFinishText.setVisibility(View.VISIBLE);
			handler.postDelayed(new XListViewDelayedTask(this), 100);
		}
	}

	/**
	 * 在绘制视图时启用重力动画。
	 * 
	 * @see android.view.View#computeScroll()
	 */
	@Override
	public void computeScroll() {
		// computeScrollOffset returns true while the animation runs; each frame writes the current
		// Y, and postInvalidate schedules the next frame.
		if (scroller.computeScrollOffset()) {
			// 根据重力模式切换实际滚动的方向。
			if (scrollMode == 0) {
				headerView.setVisiableHeight(scroller.getCurrY());
			} else {
				footerView.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
			notifyScrollListener();
		}
		super.computeScroll();
	}

	/**
	 * 列表滚动状态监听器。
	 * 
	 * @see android.widget.AbsListView.OnScrollListener#onScroll(AbsListView,
	 *      int, int, int)
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// send to user's listener
		this.totalItemCount = totalItemCount;
		// The count cached just above also counts header and footer rows, and onTouchEvent
		// compares it with the last visible position.
		if (outerScrollListener != null) {
			outerScrollListener.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}
	}

	/**
	 * 列表滚动状态监听器。
	 * 
	 * @see android.widget.AbsListView.OnScrollListener#onScrollStateChanged(AbsListView,
	 *      int)
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (outerScrollListener != null) {
			outerScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	/**
	 * @param ev
	 *            = 触摸事件。 监听触摸事件，此时在用户的ACCTION_DOWN事件处理之前进行设定。
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// lastY is -1 between gestures, so a gesture that reaches here without ACTION_DOWN still
		// gets a starting point from its first event.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}

		// 只在三种情况才会触发。
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:// 按下屏幕
			lastY = ev.getRawY();
			break;

		case MotionEvent.ACTION_MOVE:// 移动的情况
			final float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header branch wins when the first row is visible and the header is open or the
			// drag is downward; dividing by 1.8 adds resistance, e.g. a 90 px drag grows the
			// header 50 px.
			if (getFirstVisiblePosition() == 0
					&& (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
				// 改变头部高度。
				updateHeaderHeight(deltaY / OFFSET_RADIO);
				headerContent.setVisibility(View.VISIBLE);
				headerFinishText.setVisibility(View.GONE);
				notifyScrollListener();
			} else if (getLastVisiblePosition() == totalItemCount - 1
					&& (footerView.getBottomMargin() > 0 || deltaY < 0)) {
				// 改变尾部高度
				if (pullLoadEnabled) {
					// The sign is flipped so an upward drag, which has a negative deltaY, grows
					// the bottom margin.
					updateFooterMargin(-deltaY / OFFSET_RADIO);
				}
			}
			break;

		default:
			lastY = -1; // reset
			if (getFirstVisiblePosition() == 0) {
				// 开启下拉刷新。
				if (pullRefreshEnabled && !refreshing
						&& headerView.getVisiableHeight() > pullRefreshHeight) {
					// A refresh starts only if enabled, not already running, and the header was
					// pulled past pullRefreshHeight.
					refreshing = true;
					// 刷新中状态
					headerView.setState(2);
					if (listener != null) {
						listener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == totalItemCount - 1) {
				// 开启上拉加载更多。
				if (pullLoadEnabled
						&& footerView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					// A release with the margin above 50 px starts a load; the footer still
					// animates back to 0 afterwards.
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// The event always reaches ListView as well, so its own scrolling still handles the same
		// events.
		return super.onTouchEvent(ev);
	}

	/**
	 * 添加尾部视图并初始化适配器。
	 * 
	 * @param adapter
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in before the adapter is set, and only once, so repeated calls never
		// stack footers.
		if (footerAdded == false) {
			footerAdded = true;
			addFooterView(footerView);
		}
		super.setAdapter(adapter);
	}

	/**
	 * @param l
	 *            = 列表视图滚动监听器。 - 由于我们在滚动时限制了自己的，因此必须重载OnScroll-Listener()
	 */
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		// Only stored: init already made this view the real listener, and events reach this one
		// through onScroll and onScrollStateChanged.
		outerScrollListener = l;
	}

	/**
	 * 设置是否允许上拉加载。
	 * @param enable
	 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnabled = enable;
		// Disabling hides the footer content and drops its click handler; enabling also clears any
		// loading flag and resets the footer to normal.
		if (pullLoadEnabled == false) {
			footerView.hideContent();
			footerView.setOnClickListener(null);
		} else {
			pullLoading = false;
			footerView.showContent();
			footerView.setState(0);
			footerView.setOnClickListener(new XListViewClickListener(this));
		}
	}

	/**
	 * 设置是否允许下拉刷新。
	 * @param enable
	 */
	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnabled = enable;
		if (!pullRefreshEnabled) {
			// INVISIBLE keeps the header's layout space while hiding its content; drags still
			// resize the header but never start a refresh.
			headerContent.setVisibility(View.INVISIBLE);
		} else {
			headerContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 在结束刷新时，可以对刷新时间进行设定。
	 * @param time = 刷新时间。
	 */
	@SuppressLint("SimpleDateFormat")
	public void setRefreshTime(String time) {
		// The header time label shows the current device time in this pattern at the moment of the
		// call.
		SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss     ");
		Date date = new Date(System.currentTimeMillis());
		String refreshTime = format.format(date);
		headerTime.setText(refreshTime);
	}

	/**
	 * 用于设置监听器的监听接口。
	 * @param l
	 */
	public void setXListViewListener(XListViewListener l) {
		listener = l;
	}

	private static final float OFFSET_RADIO = 1.8f;

	// 加载更多时偏移量。
	private static final int PULL_LOAD_MORE_DELTA = 50;

}
