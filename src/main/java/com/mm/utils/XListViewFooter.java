/*
 * Footer view that inflates one layout into itself and lets the list control the inner content
 * part. Hiding sets that content's height to 0 instead of changing its visibility, and showing
 * restores wrap-content height. The content's bottom margin can be read and set, which lets the
 * list pad the footer. setState picks whether the hint text or the progress bar shows.
 */
package com.mm.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mianmian.R;

/**
 * 插入到 listView 的最后一个 item，显示加载更多
 *
 */
public class XListViewFooter extends LinearLayout {
	private Context		context;
	private View        contentView;//底部的内容部分
	private View         progressView;//加载进度条

	private TextView    hintView;

	public XListViewFooter(Context context){
		super(context);
		this.init(context);
	}
	
	private void init(Context c){
		this.context=c;
		RelativeLayout moreView = (RelativeLayout)LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		this.addView(moreView);
		moreView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));//声明该组件将撑满父容器的宽，而且高度随着内容的多少而自适应
		contentView=moreView.findViewById(R.id.xlistview_footer_content);
		progressView=moreView.findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView)moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}
	
	
	/**
	 * The unqualified LayoutParams is LinearLayout.LayoutParams, so the content's parent in the
	 * layout must give it that type or the cast throws. A height of 0 keeps the view in the layout
	 * while taking no space.
	 */
	public void hideContent(){
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		lp.height=0;
		contentView.setLayoutParams(lp);
	}
	public void showContent(){
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		lp.height=LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}
	
	/**
	 * Reads the same margin that setBottomMargin writes, so the list can add to the current value.
	 */
	public int getBottomMargin(){
		LayoutParams lp=(LayoutParams)contentView.getLayoutParams();
		return lp.bottomMargin;
	}
	
	/**
	 * 设置底部内容的下边距，负值将被忽略。
	 * @param height，新的下边距。
	 */
	public void setBottomMargin(int height){
		if (height < 0) return ;
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}
	
	/**
	 * @param state 1：松开加载更多，2：正在加载，其他：普通状态
	 */
	public void setState(int state){
		// Both views are hidden first so that only one is visible at the end: state 1 shows the
		// ready hint, state 2 only the progress bar, and any other value the normal hint.
		hintView.setVisibility(View.INVISIBLE);
		progressView.setVisibility(View.INVISIBLE);
		
		if (state == 1) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == 2) {
			progressView.setVisibility(View.VISIBLE);
		} else {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_normal);
		}
	}
}
