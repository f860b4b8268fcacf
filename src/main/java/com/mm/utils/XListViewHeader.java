/*
 * Pull-down header for the list. Its inflated content starts at height 0 and grows through
 * setVisiableHeight, and bottom gravity keeps the arrow and text pinned to the lower edge while it
 * is revealed. setState moves between three states (0 pull, 1 release, 2 refreshing) and uses both
 * the old and the new state to choose arrow or progress bar, hint text and arrow rotation. The two
 * rotate animations are built once in init and reused.
 */
package com.mm.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mianmian.R;

public class XListViewHeader extends LinearLayout{
	/**
	 * Length of each arrow flip in milliseconds, shared by both animations.
	 */
	private final int rotateDuration=180;
	/**
	 * 箭头图标。
	 */
	private ImageView arrowImage;
	
	/*
	 * 这是加载进度条。
	 */
	private ProgressBar progressBar;
	
	/**
	 * 这是提醒松开刷新等等信息的组件。
	 */
	private TextView hintView;
	
	/**
	 * 当松手，而且可以刷新的时候箭头的动画
	 */
	private Animation rotateUpAnim;

	/**
	 * 状态：0 下拉，1 释放刷新，2 刷新中
	 */
	private int state=0;
	
	/**
	 * 当松手，不可以刷新的时候箭头的动画
	 */
	private Animation rotateDownAnim;
	
	/**
	 * 这是整个XListViewHeader对象的内容主要部分，为了做动画（也是调整可视化高度的一点依据），
	 * 这里单独将这一部分分出来了，就是为了在以后改变可视化高度，再判断内容是否已经被隐藏起来。
	 */
	private LinearLayout contentLayout;

	/**
	 * @param context
	 */
	public XListViewHeader(Context context) {
		super(context);
		this.init(context);
	}
	
	/**
	 * 初始化这个对象，这这个对象隐藏为0。
	 * @param c，Context对象
	 */
	private void init(Context c){
		// Height 0 keeps the header hidden until the list sets a visible height.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		contentLayout = (LinearLayout) LayoutInflater.from(c).inflate(R.layout.xlistview_header, null);
		this.addView(contentLayout,layoutParams);
		setGravity(Gravity.BOTTOM);
		// Searching from this finds views inside contentLayout because it was already added above.
		arrowImage=(ImageView)this.findViewById(R.id.xlistview_header_arrow);
		hintView=(TextView)this.findViewById(R.id.xlistview_header_hint_textview);	
		//加载进度条。
		progressBar=(ProgressBar)this.findViewById(R.id.xlistview_header_progressbar);
		//下面是做动画上的工作
		rotateUpAnim = new RotateAnimation(0.0f, -180.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		rotateUpAnim.setDuration(rotateDuration);
		rotateUpAnim.setFillAfter(true);
		rotateDownAnim = new RotateAnimation(-180.0f, 0.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		rotateDownAnim.setDuration(rotateDuration);
		rotateDownAnim.setFillAfter(true);	
	}
	
	
	/**
	 * 获得可视化高度
	 * @return int，可视化高度
	 */
	public int getVisiableHeight(){
		// Returns the laid-out height, which can lag a setVisiableHeight call until the next
		// layout pass.
		return contentLayout.getHeight();
	}
	
	/**
	 * 设置这个对象的状态。
	 * @param newState，要设置的状态
	 */
	public void setState(int newState){
		// Repeating the current state returns at once, so animations are not restarted on every
		// move.
		if(newState==state)   return;
		if(newState==2){//如果是在刷新则箭头清除然后显示进度条。
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		}else{//否则显示箭头，隐藏进度条。
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
		// Example: 1 to 0 plays the down flip and shows the normal hint; 2 to 0 clears the
		// animation so the arrow shows unrotated; 0 or 2 to 1 plays the up flip and shows the
		// ready hint; entering 2 only changes the text, since the arrow was already hidden above.
		switch(newState){
		case 0:
			if(this.state==1){//如果刚才是在释放刷新
				arrowImage.startAnimation(rotateDownAnim);
			}
			if(this.state==2){//如果刚才是在刷新,清空动画
				arrowImage.clearAnimation();
			}
			hintView.setText(R.string.xlistview_header_hint_normal);
			break;
		case 1:
			//如果本来就是在准备状态就无须赘言。
			if(this.state!=1){
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateUpAnim);//显示箭头向上
				hintView.setText(R.string.xlistview_header_hint_ready);//显示释放刷新。
			}
			break;
		case 2:
			hintView.setText(R.string.xlistview_header_hint_loading);//显示刷新
			break;
		default:			
		}
		// Unknown values are still stored; they show the arrow and leave the hint text unchanged.
		state=newState;//改变状态
	}
	
	/**
	 * 设置内容部分的可视化高度，负值按0处理。
	 * @param height
	 */
	public void setVisiableHeight(int height) {
		if (height < 0)
			height = 0;
		LayoutParams lp = (LayoutParams) contentLayout
				.getLayoutParams();
		lp.height = height;
		contentLayout.setLayoutParams(lp);
	}
	
}
