/*
 * Guide screen of four swipeable image pages with a row of dots that marks the current page.
 * onCreate builds the pages and dots and keeps them in pages and pointImages, which the pager
 * adapter and the page-change listener read through the activity. The enter button, which leads to
 * login or register, is shown only when the intent's from_activity extra is StartActivity.
 */
package com.mm.welcome;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.mianmian.R;
import com.mm.utils.MyActivity;

import java.util.ArrayList;

public class WelcomeActivity extends MyActivity {

	private ViewPager viewPager;
	private ViewGroup pagerLayout;
	private ViewGroup pointLayout;
	private Button enterButton;
	private ImageView pointImage;

	/**
	 * Raw list of the inflated page views; the adapter casts its items back to View.
	 */
	ArrayList pages;

	/**
	 * One dot per page, at the same index as in pages; index 0 starts selected to match the
	 * pager's first page.
	 */
	ImageView[] pointImages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getLayoutInflater();
		// 本地使用welcome_page
		View page1 = inflater.inflate(R.layout.welcome_page, null);
		View page2 = inflater.inflate(R.layout.welcome_page, null);
		View page3 = inflater.inflate(R.layout.welcome_page, null);
		View page4 = inflater.inflate(R.layout.welcome_page, null);

		ImageView imageView = (ImageView) page1.findViewById(R.id.welcome_page_iv);
		imageView.setImageResource(R.drawable.welcome_01);
		imageView = (ImageView) page2.findViewById(R.id.welcome_page_iv);
		imageView.setImageResource(R.drawable.welcome_02);
		imageView = (ImageView) page3.findViewById(R.id.welcome_page_iv);
		imageView.setImageResource(R.drawable.welcome_03);
		imageView = (ImageView) page4.findViewById(R.id.welcome_page_iv);
		imageView.setImageResource(R.drawable.welcome_04);

		pages = new ArrayList();
		pages.add(page1);
		pages.add(page2);
		pages.add(page3);
		pages.add(page4);

		// Sized after all pages are added, so the dot count matches the page count.
		pointImages = new ImageView[pages.size()];
		
		// 获取包含ViewPager和引导点的整布局
		pagerLayout = (ViewGroup) inflater.inflate(R.layout.welcome_view, null);
		// 获取pagerLayout上的ViewPager
		viewPager = (ViewPager) pagerLayout.findViewById(R.id.welcome_view_vp);
		// 获取pagerLayout上的点所在的layout
		pointLayout = (ViewGroup) pagerLayout
				.findViewById(R.id.welcome_view_points);
		
		for (int i = 0; i < pages.size(); i++) {
			pointImage = new ImageView(this);
			pointImage.setLayoutParams(new ViewGroup.LayoutParams(  
					ViewGroup.LayoutParams.WRAP_CONTENT,  
					ViewGroup.LayoutParams.WRAP_CONTENT));
			pointImage.setPadding(7, 0, 7, 0);
			pointImages[i] = pointImage;
			if(i == 0){
				pointImages[i].setImageDrawable(getResources().getDrawable(R.drawable.point_selected));
			} else{
				pointImages[i].setImageDrawable(getResources().getDrawable(R.drawable.point_unselected));
			}
			pointLayout.addView(pointImages[i]);
			
		}
		// 把pagerLayout作为整个Activity的contentView
		setContentView(pagerLayout);
		// 获取pagerLayout上的按钮
		enterButton = (Button) findViewById(R.id.welcome_view_btn);
		// 为按钮设置监听器，实现开始体验
		enterButton.setOnClickListener(new WelcomeEnterClickListener(this));
		// 从StartActivity进入时显示按钮，否则隐藏按钮
		if (!getIntent().getStringExtra("from_activity").equals("StartActivity")) {
			enterButton.setVisibility(View.GONE);
		}
		// The adapter and listener are attached last because both read pages and pointImages from
		// this activity, and those already exist by now.
		viewPager.setAdapter(new WelcomePagerAdapter(this));
		viewPager.setOnPageChangeListener(new WelcomePageChangeListener(this));
	}

}
