/*
 * Builds the "more" tab: a menu of rows that open other screens, a header with the user's name,
 * id, head image and account number, and five counters filled from the server. onCreateView
 * inflates and wires the views once and reuses the same root view on later calls. onResume
 * refreshes the header from SharedState.userModel and posts the count request when lastRequestTime
 * is more than a minute old. CountResponseHandler writes the counters and lastRequestTime back
 * into this fragment, MoreClickListener starts the row screens, and onActivityResult closes the
 * host activity when settings returns result 1002.
 */
package com.mm.more;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.utils.AppHelper;
import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebHelper;
import com.mm.web.WebRequests;

public class MoreFragment extends Fragment {
	private View rootView; 

	private RelativeLayout mineLayout, accountLayout, fansLayout, 
						  focusLayout, recordLayout, starfriendLayout, 
						  settingLayout, zanLayout, adviceLayout;
	private TextView accountNum, mineTitle;
	private ImageView mineHead;
	/**
	 * Package-visible so CountResponseHandler can set them from the count reply; they are only
	 * non-null after initViews() has run.
	 */
	TextView recordNum,starfriendNum,focusNum,fansNum,zanNum;
	/**
	 * Head image URL last passed to WebHelper.loadImage. Starting empty means the first non-empty
	 * URL is always loaded, and later resumes skip reloading an unchanged image.
	 */
	private String lastHeadUrl = "";
	/**
	 * Set far in the past so the one-minute age check in onResume() lets the first count request through.
	 * Only a successful count reply moves it forward.
	 */
	String lastRequestTime = "2010/01/01 00:00:00";
	/**
	 * Log tag for this fragment, also used by CountResponseHandler and passed to WebHelper.login.
	 */
	String logTag = "MoreFragment";
	
	/**
	 * Posts the count request for the current user. The reply is handled asynchronously by
	 * CountResponseHandler, so this method returns before any counter changes.
	 */
	private void loadCounts() {
		RequestParams rp = new RequestParams();

		// Fixed request fields sent on every call, along with the user id from
		// SharedState.userModel.
		rp.put("vr", "1.0");
		rp.put("cv", "1.0.2");
		rp.put("tt", "1");
		rp.put("uid1", SharedState.userModel.getUserId());

		String url = ApiEndpoints.getListNumber;
		WebRequests.post(url, rp, new CountResponseHandler(this));
	}
	private void initViews(){
		mineLayout = (RelativeLayout)rootView.findViewById(R.id.more_fragment_mine_layout);
		accountLayout = (RelativeLayout)rootView.findViewById(R.id.more_fragment_account_layout);
		fansLayout = (RelativeLayout)rootView.findViewById(R.id.more_fragment_fans_layout);
		focusLayout = (RelativeLayout)rootView.findViewById(R.id.more_fragment_focus_layout);
		recordLayout = (RelativeLayout)rootView.findViewById(R.id.more_fragment_record_layout);
		starfriendLayout = (RelativeLayout)rootView.findViewById(R.id.more_fragment_starfriend_layout);
		settingLayout = (RelativeLayout)rootView.findViewById(R.id.more_fragment_setting_layout);
		zanLayout = (RelativeLayout)rootView.findViewById(R.id.more_fragment_zan_layout);
		adviceLayout = (RelativeLayout)rootView.findViewById(R.id.more_fragment_advice_layout);
	    
		 accountNum = (TextView)rootView.findViewById(R.id.more_fragment_account_num);
		 mineTitle = (TextView)rootView.findViewById(R.id.more_fragment_mine_title);
		 mineHead = (ImageView)rootView.findViewById(R.id.more_fragment_mine_head);
		 recordNum = (TextView)rootView.findViewById(R.id.more_fragment_record_num);
		 starfriendNum = (TextView)rootView.findViewById(R.id.more_fragment_starfriend_num);
		 focusNum = (TextView)rootView.findViewById(R.id.more_fragment_focus_num);
		 fansNum = (TextView)rootView.findViewById(R.id.more_fragment_fans_num);
		 zanNum = (TextView)rootView.findViewById(R.id.more_fragment_zan_num);
	    
		 //XXX Hidden Praise
		 zanLayout.setVisibility(View.GONE);
		 
		 // Sex 0 swaps three row icons to their male variants; any other value keeps the icons set
		 // in the layout.
		 if (SharedState.userModel.getSex() == 0) {
			
			 ImageView account_im = (ImageView)rootView.findViewById(R.id.more_fragment_account_im);
			 account_im.setImageResource(R.drawable.more_fragment_account_male);
			 
			 ImageView record_im = (ImageView)rootView.findViewById(R.id.more_fragment_record_im);
			 record_im.setImageResource(R.drawable.more_fragment_record_male);
			 ImageView setting_im = (ImageView)rootView.findViewById(R.id.more_fragment_setting_im);
			 setting_im.setImageResource(R.drawable.more_fragment_setting_male);
		}
		
		// One listener serves all nine rows and tells them apart by view id.
		MoreClickListener mcl = new MoreClickListener(this);
		mineLayout.setOnClickListener(mcl);
		accountLayout.setOnClickListener(mcl);
		fansLayout.setOnClickListener(mcl);
		focusLayout.setOnClickListener(mcl);
		recordLayout.setOnClickListener(mcl);
		starfriendLayout.setOnClickListener(mcl);
		zanLayout.setOnClickListener(mcl);
		adviceLayout.setOnClickListener(mcl);
		settingLayout.setOnClickListener(mcl);	
	}
	/**
	 * Runs on every resume, so name, id, account number and head image changes made elsewhere show
	 * up when the user returns to this tab.
	 */
	private void refreshUserInfo(){
		accountNum.setText(SharedState.userModel.getAccountNum() + "");
		
		//用户名(用户id)
		mineTitle.setText(SharedState.userModel.getNickname() + "(" + SharedState.userModel.getUserId() + ")");
       // An empty head URL shows the default head for the user's sex. A non-empty URL is loaded
       // only when it differs from lastHeadUrl.
       if(!SharedState.userModel.getHeadUrl().equals("")){
			
    	   if (!lastHeadUrl.equals(SharedState.userModel.getHeadUrl())) {
				WebHelper.loadImage(getActivity(), SharedState.userModel.getHeadUrl(), mineHead);
				lastHeadUrl = SharedState.userModel.getHeadUrl();
			}
	   }else{
		   if(SharedState.userModel.getSex()==0){
			   mineHead.setImageResource(R.drawable.head_default_male);
		   }else{
			   mineHead.setImageResource(R.drawable.head_default_female);
		   }
	    }
       // When the user model holds no token, WebHelper.login is called with the stored user id and
       // this fragment's log tag.
       if(SharedState.userModel.getToken() == null){
			WebHelper.login(getActivity(), SharedState.userModel.getUserId(), logTag,true);
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        // The view is inflated and wired once per fragment instance. Later calls reuse it, so the
        // view references from initViews() stay valid and listeners are not added twice.
        if(rootView == null) {
        	rootView = inflater.inflate(R.layout.more_fragment, container,false);
        	initViews();
        } 
        // A reused root view may still be attached to the container from an earlier call. It is
        // removed from that parent first, because a view that already has a parent cannot be added
        // to another one.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if(parent!=null) {
        	parent.removeView(rootView);
        }
        
        return rootView;
	}	
	
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		 // 1001 is the settings request started by MoreClickListener, and result 1002 from it
		 // finishes the host activity; every other code pair is ignored.
		 if(requestCode == 1001 && resultCode == 1002){
    		   getActivity().finish();
    	   }
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		refreshUserInfo();
		
		// With the initial 2010 stamp, the first resume passes this check. After a successful
		// reply, resumes within the next minute skip the request and keep the counters already
		// shown.
		if (AppHelper.isOlderThanMinutes(lastRequestTime, 1)) {
			loadCounts();
		}
	}
}
