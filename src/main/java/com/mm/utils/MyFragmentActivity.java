/*
 * Fragment-capable counterpart of MyActivity: it fixes portrait orientation, reports pause and
 * resume to Umeng analytics, and keeps a receiver for MIANMIAN_CHANGE_SEX_BROADCAST registered
 * from onCreate until onDestroy. The receiver is created in the constructor with this activity, so
 * it exists before registration. setActionbarMaleStyle recolors the back, cancel and save views of
 * a given title bar.
 */
package com.mm.utils;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mianmian.R;
import com.umeng.analytics.MobclickAgent;

public class MyFragmentActivity extends FragmentActivity {
	private String tag = "MyFragmentActivity";
	private BroadcastReceiver receiver;
	/**
	 * 构造函数，创建广播监听器
	 */
	public MyFragmentActivity() {
		receiver = new FinishFragmentActivityReceiver(this);

	}

	/**
	 * 页面创建之时，开始监听广播
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction("MIANMIAN_CHANGE_SEX_BROADCAST");
		// Must stay paired with the unregister in onDestroy so the receiver is released when the
		// page goes away.
		registerReceiver(receiver, filter);
		
     // 设置禁用重力感应，固定竖屏。
     this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * 页面被破坏之时，停止监听广播
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	/**
	 * 退到后台时
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		
	}

	/**
	 * 返回前台时
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	// 设置男性样式的标题栏
	public void setActionbarMaleStyle(View view) {
		// A lookup returns null when the layout lacks that view, and each such view is then
		// skipped.
		ImageView actionbar_back = (ImageView) view
				.findViewById(R.id.actionbar_back);
		TextView actionbar_cancel = (TextView) view
				.findViewById(R.id.actionbar_cancel);
		TextView actionbar_save = (TextView) view
				.findViewById(R.id.actionbar_save);
		
		if (actionbar_back != null) {
			actionbar_back.setImageResource(R.drawable.actionbar_back_male);
		}

		if (actionbar_cancel != null)
			actionbar_cancel.setTextColor(getResources().getColor(
					R.color.male_color));
		if (actionbar_save != null)
			actionbar_save.setTextColor(getResources().getColor(R.color.male_color));
	}
}
