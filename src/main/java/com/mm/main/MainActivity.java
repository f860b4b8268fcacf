/*
 * Hosts the main tabbed screen and receives incoming video calls. onCreate picks a layout by the
 * user's sex, builds four fragment tabs and an optional guide overlay, records screen metrics in
 * AppHelper, starts the video call service and runs the native init. The static methods
 * onReceiveCall and onCallDisconnected reach the running instance through the static context field
 * and its MainMessageHandler. Message 48 leads to fetchCallerInfo, whose reply posts message 1 to
 * open the chat screen, and message 52 leads to reportOnlineStatus. The keyguard lock disabled for
 * a call is static and is re-enabled on disconnect and in onDestroy.
 */
package com.mm.main;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.support.v4.app.FragmentTabHost;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.bill.MatchInfo;
import com.mm.mianmian.FaceFragment;
import com.mm.mianmian.VedioChattingActivity;
import com.mm.more.MoreFragment;
import com.mm.msg.MsgFragment;
import com.mm.star.StarFragment;
import com.mm.utils.AppHelper;
import com.mm.utils.MyFragmentActivity;
import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;
import com.mm.web.SslWebRequest;

public class MainActivity extends MyFragmentActivity{
	String tag3 = "MainActivity";

	/**
	 * This is set to the current instance in onCreate. The static call methods cast it to
	 * MainActivity to reach its handler, so onCreate must have run before they are called.
	 */
	public static Context context;
	/**
	 * This is non-null only when the launching intent has a "StartFromService" extra; onCreate
	 * then replays the call from the "calluid" and "calltype" extras.
	 */
	private String startFromService = null;
	private String callUid;
	private byte callType;
	/**
	 * Holds the other party's uid, set by reportOnlineStatus or fetchCallerInfo and read by
	 * MainMessageHandler when it opens the chat screen.
	 */
	String targetUid;
	MatchInfo videoUserInfo;

	//主界面
	FragmentTabHost tabHost;
	private RadioGroup tabRadioGroup;
	/**
	 * Array order sets the tab index: tab i gets tag and indicator "i", so index 0 is
	 * FaceFragment, the tab initViews shows first.
	 */
	private final Class[] tabFragments = {
			FaceFragment.class,
			MsgFragment.class,
			StarFragment.class,
			MoreFragment.class
	};

	//引导提示界面相关组件
	RelativeLayout guideLayout;
	private LinearLayout guideStep1;
	private TextView guideStep2Text;
	private TextView guideStep3Text;
	private Button guideButton;

	public static VedioChattingActivity videoChattingActivity;
	public static ImageView redPointView;
	/**
	 * The lock is created once in onReceiveCall and reused, so reenableKeyguard in
	 * onCallDisconnected and onDestroy acts on the same object.
	 */
	private static KeyguardLock keyguardLock;


	@SuppressLint("HandlerLeak")
	Handler handler = new MainMessageHandler(this);

	static {
		// If the library fails to load, the error is only logged; the native mmMainObjInit call in
		// onCreate then throws UnsatisfiedLinkError.
		try {
			System.loadLibrary("mmSip");
			Log.d("camera", "mmSip loaded");
		} catch (UnsatisfiedLinkError e) {
			Log.e("mmSip",e.getMessage());
		}
	}

	public native void mmMainObjInit();


	@Override
	public void onBackPressed(){
		this.finish();
	}


	/**
	 * Re-enables the keyguard, then acts only while a chat activity is set, marking it as started
	 * in both branches. A random chat whose peer client exists but is not ready gets message 8
	 * plus the re-matching toast (6). Every other chat gets message 3 plus the call-ended toast
	 * (7).
	 */
	public static void onCallDisconnected() {
		if(null != keyguardLock) {
			keyguardLock.reenableKeyguard();
		}
		if(null != videoChattingActivity) {
			if(videoChattingActivity.videoType.equals("random")
				&&	videoChattingActivity.peerClient != null&&videoChattingActivity.peerClient.ready == false) {
				videoChattingActivity.hasStarted = true;
				videoChattingActivity.mvcHandler
						.obtainMessage(8)
						.sendToTarget();
				Log.e("MainActivity","******** 从main发出消息， 重新匹配 ***********");
				((MainActivity) context).handler.obtainMessage(6).sendToTarget();
			} else {
				videoChattingActivity.hasStarted = true;
				videoChattingActivity.mvcHandler
						.obtainMessage(3)
						.sendToTarget();
				Log.e("MainActivity","******** 从main发出消息， 退出videochatting ***********");
				((MainActivity) context).handler.obtainMessage(7).sendToTarget();		
			}		
		}
	}

	/**
	 * Posts data as msg.obj with messageType as msg.what, then wakes the screen and disables the
	 * keyguard. For example, a type of 48 makes MainMessageHandler treat data as the caller uid
	 * and fetch that caller's profile.
	 */
	public static void onReceiveCall(String data,byte messageType) {
		Log.e("MainActivity","******** onReceiveCall ***********");
		Message msg= new Message();
		msg.what = messageType;
		msg.obj=data;
		((MainActivity) context).handler.sendMessage(msg);
		
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired; the lock is
		// released at once rather than held.
		WakeLock mWakelock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
		mWakelock.acquire();
		mWakelock.release();
		 
		KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
		if(null == keyguardLock) {
			keyguardLock = mKeyguardManager.newKeyguardLock("unLock");
		}
		keyguardLock.disableKeyguard();
	}

	/**
	 * targetUid is set before the request so that MainMessageHandler can later pass this uid to
	 * the chat screen.
	 */
	final void reportOnlineStatus(String uid,String aid){
		RequestParams params = new RequestParams();
		params.put("vr","1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("uid", uid);
		params.put("aid", aid);
		params.put("utp", 0);
		targetUid=uid;
		String url= ApiEndpoints.bidSuccGetInfoUser;
		new SslWebRequest().postTrustAll(url, params, new UserInfoHandler(this,uid));

	}


	// 将主叫的信息告知客户端，由客户端跳转到视频页面
	final void fetchCallerInfo(String callerUid) {
		// The caller is sent as uid1 and the signed-in user as uid2. The reply goes to
		// CallerInfoResponseHandler along with the caller uid it needs for the MatchInfo.
		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("uid1", callerUid);
		params.put("uid2", SharedState.userModel.getUid());
		//用于记录主叫方的id
		targetUid=callerUid;
		String url= ApiEndpoints.videoRandomInfo;
		new SslWebRequest().postTrustAll(url, params, new CallerInfoResponseHandler(this, callerUid));
	}

	private void initViews(){
		AppHelper.loadItemDrawables(getApplicationContext());
		guideLayout=(RelativeLayout)findViewById(R.id.main_guide_layout);
		guideButton=(Button)findViewById(R.id.main_guide_btn);
		guideStep1=(LinearLayout)findViewById(R.id.main_guide_1);
		guideStep2Text=(TextView) findViewById(R.id.main_guide_2);
		guideStep3Text=(TextView) findViewById(R.id.main_guide_3);
		redPointView=(ImageView)findViewById(R.id.mian_red_point);
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(MainActivity.this, getSupportFragmentManager(), R.id.realtabcontent);
		// Each tab's tag and indicator are its index as text, "0" to "3"; TabCheckListener turns
		// radio-group changes into tab switches.
		for (int i = 0; i < tabFragments.length; i++) {
			TabHost.TabSpec ts = tabHost.newTabSpec(i + "");
			ts.setIndicator(i + "");
			tabHost.addTab(ts, tabFragments[i], null);

		}

		tabRadioGroup = (RadioGroup) findViewById(R.id.tab_rg_menu);
		tabRadioGroup.setOnCheckedChangeListener(new TabCheckListener(MainActivity.this));
		tabHost.setCurrentTab(0);


		// The guide appears only while AppHelper.shareEnabled is true, which
		// RegisterResponseHandler2 sets just after a new registration. HideTipClickListener is
		// attached only in that case.
		if (AppHelper.shareEnabled) {
			guideLayout.setVisibility(View.VISIBLE);
			guideStep1.setVisibility(View.VISIBLE);
			guideStep1.setAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.main_guide_1));
			guideStep2Text.setVisibility(View.VISIBLE);
			guideStep2Text.setAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.main_guide_2));
			guideStep3Text.setVisibility(View.VISIBLE);
			guideStep3Text.setAnimation(AnimationUtils.loadAnimation(MainActivity.this, R.anim.main_guide_2));
			guideButton.setOnClickListener(new HideTipClickListener(MainActivity.this));
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A missing "calltype" extra defaults to 0.
		startFromService = getIntent().getStringExtra("StartFromService");
		if(null != startFromService) {
			this.callUid = getIntent().getStringExtra("calluid");
			this.callType = getIntent().getByteExtra("calltype", (byte) 0);
		}

		// Sex 0, set by SexMaleClickListener, picks the male layout, and any other value uses
		// activity_main. The layout has to be in place before initViews looks up its views.
		if(SharedState.userModel.getSex()==0){
			//男性
			setContentView(R.layout.activity_main_male);
		}else{
			setContentView(R.layout.activity_main);
		}

		// context is assigned before initViews and before the service starts, so the static call
		// methods and the handler cases that use context find this instance.
		MainActivity.context = this;
		initViews();
		
		videoChattingActivity = null;

		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		AppHelper.columnCount = displayMetrics.heightPixels;
		AppHelper.pageSize = displayMetrics.widthPixels;

		// 获取状态栏高度
		try {
			// Reads the status bar height's resource id from the platform's internal R$dimen class
			// by reflection, then converts that id to pixels. Any failure is only printed and
			// leaves AppHelper.maxSelectCount unchanged.
			Class<?> localClass = Class.forName("com.android.internal.R$dimen");
			Object localObject = localClass.newInstance();
			int height = Integer.parseInt(localClass.getField("status_bar_height").get(localObject).toString());
			AppHelper.maxSelectCount = getResources().getDimensionPixelSize(height);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d(tag3, "Screen width:" + AppHelper.pageSize
				+ "--Screen height:"
				+ AppHelper.columnCount
				+ "--Status Height:"
				+ AppHelper.maxSelectCount);

		startService(new Intent("com.mm.utils.service.VideoCallService").setPackage(getPackageName()));
		mmMainObjInit();
		// Replays the launching call after the native init. A calltype of 48 fetches the calluid's
		// profile, while the default 0 matches no handler case and only wakes the screen and
		// disables the keyguard.
		if(null != startFromService){
			onReceiveCall(callUid,callType);
		}
	}

	@Override
	protected void onDestroy() {
		// The keyguard is restored and the PeerConnectionClient unregister and close calls run
		// before super.onDestroy.
		if(null != keyguardLock) {
			keyguardLock.reenableKeyguard();
		}
		com.mm.mianmian.PeerConnectionClient.mmUnRegist();
		com.mm.mianmian.PeerConnectionClient.mmCloseSip();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		Log.e("camera", "onResume");
		super.onResume();
	}
}
