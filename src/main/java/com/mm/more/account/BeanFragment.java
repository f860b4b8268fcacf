/*
 * Offers three bean packages and three gift entries, each a button or row wired to one shared
 * BeanFragmentClickListener. showPopup(View) opens a bottom PopupWindow with three recharge
 * methods and a cancel button, and dims the host window while it is shown. It hands the popup's
 * views the same listener, so one listener handles both the page and the popup. The root view is
 * inflated and wired once and reused across onCreateView calls.
 */
package com.mm.more.account;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.utils.AppHelper;

public class BeanFragment extends Fragment{

	private View rootView;
	
	private LinearLayout gift1Layout, gift2Layout, gift3Layout;
	private Button bean1Button, bean2Button, bean3Button;

	
	private TextView alipayText, weixinText, bankText;    //三种充值方式
	private Button cancelButton;
	
	
	/**
	 * Created once in initViews() and reused by showPopup, so popup taps reach the same listener
	 * instance as the page taps.
	 */
	private BeanFragmentClickListener clickListener;
	
	/**
	 * Replaced by a new window on each showPopup call, so it holds only the most recent popup.
	 */
	PopupWindow popupWindow;
	int selectedTab = 0;

	
	private void initViews(){
		bean1Button = (Button)rootView.findViewById(R.id.more_fragment_account_bean_1_bean_btn);
		bean2Button = (Button)rootView.findViewById(R.id.more_fragment_account_bean_2_bean_btn);
		bean3Button = (Button)rootView.findViewById(R.id.more_fragment_account_bean_3_bean_btn);

		gift1Layout = (LinearLayout)rootView.findViewById(R.id.more_fragment_account_bean_1_gift_layout);
		gift2Layout = (LinearLayout)rootView.findViewById(R.id.more_fragment_account_bean_2_gift_layout);
		gift3Layout = (LinearLayout)rootView.findViewById(R.id.more_fragment_account_bean_3_gift_layout);
		
		clickListener = new BeanFragmentClickListener(this);
		bean1Button.setOnClickListener(clickListener);
		bean2Button.setOnClickListener(clickListener);
		bean3Button.setOnClickListener(clickListener);
		gift1Layout.setOnClickListener(clickListener);
		gift2Layout.setOnClickListener(clickListener);
		gift3Layout.setOnClickListener(clickListener);
	}
	
	// 弹出充值方式选择窗口
	void showPopup(View tag){
		View view = View.inflate(getActivity(), R.layout.more_fragment_account_bean_bean_popup, null);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		// Dimming is turned on here, and BeanPopupDismissListener is registered below with this
		// fragment to run when the popup is dismissed.
		AppHelper.setWindowDimmed(getActivity(), true);// 设置PopupWindow弹出窗体时的背景透明度
		
		popupWindow.setOnDismissListener(new BeanPopupDismissListener(this));
		
		// Focusable plus outside-touchable lets a back press or an outside tap dismiss the popup.
		// On older platform versions an outside tap only dismisses when a background drawable is
		// set, which is why an empty BitmapDrawable follows.
		popupWindow.setFocusable(true);// 使其聚集
		popupWindow.setOutsideTouchable(true);// 设置允许在外点击消失

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.record_popup); 
		popupWindow.showAtLocation(tag, Gravity.BOTTOM, 0, 0);// 设置layout在PopupWindow中显示的位置
				
		// These views belong to the inflated popup view, not rootView, and a fresh set is looked
		// up for each popup.
		alipayText = (TextView)view.findViewById(R.id.more_fragment_account_bean_bean_popup_alipay);
		weixinText = (TextView)view.findViewById(R.id.more_fragment_account_bean_bean_popup_weixin);
		bankText = (TextView)view.findViewById(R.id.more_fragment_account_bean_bean_popup_bank);
		cancelButton = (Button)view.findViewById(R.id.more_fragment_account_bean_bean_popup_cancel_btn);
		
		alipayText.setOnClickListener(clickListener);
		weixinText.setOnClickListener(clickListener);
		bankText.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 // Inflated and wired once per fragment instance. FragmentTabHost can call onCreateView
		 // again when the tab returns, and the cached view is detached from its old parent before
		 // it is returned.
		 if(rootView == null) {
	        	rootView = inflater.inflate(R.layout.more_fragment_account_bean_fragment, container,false);
	        	initViews();
	     } 
	     ViewGroup parent = (ViewGroup) rootView.getParent();
	     if(parent!=null) {
	        	parent.removeView(rootView);
	     }
		return rootView;
	}

}
