/*
 * Final registration step, where the user picks a sex. The male and female views each get their
 * own click listener, a title animation plays, and SexSelectAnimationRunnable runs on a new thread
 * alongside the handler field. submitOpenIdProfile registers a third-party account, sending
 * AppHelper.appKey as oid with the stored nickname, to login1 via RegisterResponseHandler2.
 * submitRegistration registers a phone account, sending the phone_number and password extras, to
 * login1ByPhone via RegisterResponseHandler. Both read the sex from SharedState.userModel, so it
 * must be set before either submit.
 */
package com.mm.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.utils.LoadingDialog;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;
import com.mm.utils.AppHelper;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

public class SexSelectActivity extends MyActivity{

	TextView maleView;
	TextView femaleView;
	
	private ImageView titleImage;
	TextView hintView;
	
	/**
	 * Kept so that submitRegistration can read the phone_number and password extras.
	 */
	Intent intent;
	
	LoadingDialog progressDialog;
	String logTag = "SexSelectActivity";
	
	/**
	 * Built at field initialisation with this activity, so it exists before the runnable starts in
	 * onCreate.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new SexSelectHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.sex_select);
		
		if (getIntent() != null){
			intent = getIntent();
		}
		
		titleImage = (ImageView)findViewById(R.id.sex_select_title);
		
		maleView = (TextView)findViewById(R.id.sex_select_male);
		femaleView = (TextView)findViewById(R.id.sex_select_female);
		hintView = (TextView)findViewById(R.id.sex_select_hint);
		
		progressDialog = new LoadingDialog(this);
		
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.sex_select_title_top_enter);
		titleImage.setAnimation(animation);
		
		// Runs off the main thread, so any view change it causes has to reach the main thread, for
		// example through handler.
		new Thread(new SexSelectAnimationRunnable(this)).start();
		
		maleView.setOnClickListener(new SexMaleClickListener(this));
		femaleView.setOnClickListener(new SexFemaleClickListener(this));
	}
	
	/**
	 * Request the register request
	 * 当账户选择性别之后,注册第三方账号
	 */
	final void submitOpenIdProfile(){
		progressDialog.setMessage(getString(R.string.web_progress_updating));
		progressDialog.show();
		
		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("oid", AppHelper.appKey);
		params.put("nick", SharedState.userModel.getNick());
		params.put("sex", SharedState.userModel.getSex());
		// Country, province and city are always sent as empty strings.
		params.put("cntry", "");
		params.put("pro", "");
		params.put("city", "");
		// lt comes from AppHelper.defaultGender rather than the chosen sex.
		params.put("lt", AppHelper.defaultGender);
		
		String url = ApiEndpoints.login1;
		WebRequests.post(url, params, new RegisterResponseHandler2(this));
	}
	
	/**
	 * Request the register request by phone
	 * 当账户选择性别之后, 用手机号注册
	 */
	final void submitRegistration(){
		progressDialog.setMessage(getString(R.string.web_progress_updating));
		progressDialog.show();
		
		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		// getStringExtra yields null for a missing extra, and that null is what gets put here.
		params.put("oid", intent.getStringExtra("phone_number"));
		params.put("pd", intent.getStringExtra("password"));
		params.put("sex", SharedState.userModel.getSex());
		params.put("cntry", "");
		params.put("pro", "");
		params.put("city", "");
		params.put("lt", AppHelper.defaultGender);
		
		String url = ApiEndpoints.login1ByPhone;
		WebRequests.post(url, params, new RegisterResponseHandler(this));
	}

	
}
