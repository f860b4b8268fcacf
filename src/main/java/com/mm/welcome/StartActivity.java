/*
 * Splash screen that decides where the app goes at start. onCreate resets the shared user model
 * and reads locally saved user data; when there is some, it starts the login request. It also
 * schedules navigateNext after 2000 ms, or at once when launched from a service. navigateNext and
 * LoginResponseHandler share loadState and splashPending, so whichever runs second does the
 * navigation: a reply that arrives before the delay waits for it, and a late reply calls
 * navigateNext again after the loading dialog has been shown. Without local data no request is
 * made, and the user goes to login or to the welcome pages.
 */
package com.mm.welcome;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.android.pushservice.PushManager;
import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.bill.UserInfo;
import com.mm.login.LoginOrRegisterActivity;
import com.mm.main.MainActivity;
import com.mm.utils.AppDataUtils;
import com.mm.utils.AppHelper;
import com.mm.utils.LoadingDialog;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;
import com.mm.web.SslWebRequest;

/**
 * 启动页面
 * 
 */
public class StartActivity extends MyActivity {

	String logTag = "StartActivity";

	private static int STATE_LOADING = 0;

	static int STATE_SUCCESS = 1;
	
	static int STATE_FAILURE = 2;

	/**
	 * Set by LoginResponseHandler; it stays STATE_LOADING until a reply or an error arrives.
	 */
	int loadState = STATE_LOADING;

	// 是否曾在本机登录过
	boolean hasLoggedInBefore;

	// 是否在本地有数据
	boolean hasLocalData;

	private LinearLayout startLayout;

	private LoadingDialog loadingDialog;

	private Handler handler;

	/**
	 * True until navigateNext first runs; the login handler checks it to decide whether to
	 * navigate by itself.
	 */
	boolean splashPending = true;

	/**
	 * 调用登录接口
	 * @param uid
	 */
	private void loginWithUid(String uid) {
		RequestParams requestParams = new RequestParams();
		requestParams.put("vr", "1.0");
		requestParams.put("cv", "1.0.2");
		requestParams.put("tt","1");
		requestParams.put("uid", uid);
		String url = ApiEndpoints.login2;
		SslWebRequest httpsClient = new SslWebRequest();
		httpsClient.postTrustAll(url, requestParams, new LoginResponseHandler(this,uid));
	}

	/**
	 * 跳转下一个页面
	 */
	final void navigateNext() {
		// Cleared first, so a reply that arrives after this point calls navigateNext itself
		// instead of waiting.
		splashPending = false;
		// 如果本地有数据
		if (hasLocalData) {
			if (loadState == STATE_SUCCESS) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				// 当前是非最新版
				if (SharedState.userModel.getUpgradeState().equals("2")) {
					startLayout.setVisibility(View.GONE);
					if (SharedState.userModel.getUpgradeMode().equals("1")) {
						new AlertDialog.Builder(StartActivity.this)
								.setMessage("当前有最新版本，是否升级到最新版本？")
								.setPositiveButton(getString(R.string.sure),
										new UpgradeClickListener(StartActivity.this))
								.setNegativeButton(getString(R.string.cancel),
										new EnterMainClickListener(StartActivity.this)).create().show();
					} else {
						new AlertDialog.Builder(StartActivity.this)
								.setMessage("当前有最新版本，请先升级到最新版本")
								.setPositiveButton("好的",
										new ForceUpgradeClickListener(StartActivity.this)).create().show();
					}

				} else {
					Intent intent = new Intent(StartActivity.this, MainActivity.class);
					if (startFromService != null) {
						intent.putExtra("StartFromService", "1");
						intent.putExtra("calluid", getIntent().getStringExtra("calluid"));
						intent.putExtra("calltype", getIntent().getByteExtra("calltype", (byte) 0));
					}
					startActivity(intent);
					finish();
				}
			} else if (loadState == STATE_FAILURE) {
				startLayout.setVisibility(View.GONE);
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				new AlertDialog.Builder(StartActivity.this)
						.setMessage("网络不给力，请确认当前的网络状况.")
						.setPositiveButton("知道了",
								new FinishClickListener(StartActivity.this)).create().show();
			} else if (loadState == STATE_LOADING) {
				// Reached when the delay ends before the reply. The loading dialog stays until the
				// handler sets a state and calls navigateNext again, which dismisses it.
				startLayout.setVisibility(View.GONE);
				loadingDialog = new LoadingDialog(this);
				loadingDialog.setMessage("请稍后，正在努力加载中");
				loadingDialog.show();
			}
		} else {
			// 没有本地数据
			Intent intent = new Intent();
			if (hasLoggedInBefore) {
				intent.setClass(StartActivity.this, LoginOrRegisterActivity.class);
			} else {
				// A first run on this device goes to the welcome pages. Marking the device as
				// logged in means the next start without local data goes to login instead.
				intent.setClass(StartActivity.this, WelcomeActivity.class);
				intent.putExtra("from_activity","StartActivity");
				AppDataUtils.markLogined(StartActivity.this);
			}
			startActivity(intent);
			finish();
		}
	}

	// 启动Activity的时候是否从Service中启动
	String startFromService;

	Runnable delayedStartTask = new StartRunnable(this);

	/**
	 * 对onCreate主要负责 
	 *   1.解析SD获取 nickname,sex,userId
	 *   2.调用登录接口
	 *   3.根据当前状况发送给handler延迟任务handler.postDelayed(task,2000)
	 *   4.在handler中的延迟任务task中判断当前是否有本地数据，是否最新版升级
	 *   5.然后进行相应跳转
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
		startLayout = (LinearLayout) findViewById(R.id.start_layout);
		// 是否从Service中启动
		startFromService = getIntent().getStringExtra("StartFromService");
		handler = new Handler();
		// 创建新对象
		SharedState.userModel = new UserInfo("", 0);
		// 是否曾在本机登录过
		hasLoggedInBefore = AppDataUtils.isLogined(this);
		// 是否在本地有数据
		hasLocalData = AppDataUtils.hasUserInfo(this);
		Log.d(logTag, "是否曾在本机登录过:" + hasLoggedInBefore + "----是否在SD有数据:"
				+ hasLocalData);
		if (hasLocalData) {
			String userId = AppDataUtils.getUserId(this);
			SharedState.userModel.setSex(AppDataUtils.getSex(this));
			SharedState.userModel.setNick(AppDataUtils.getNick(this));
			SharedState.userModel.setUid(userId);
			// 调用登录接口
			loginWithUid(userId);
		}

		if (startFromService == null) {
			// 2000 ms keeps the splash on screen; a launch from a service skips the wait.
			handler.postDelayed(delayedStartTask, 2000);
		} else {
			handler.postDelayed(delayedStartTask, 0);
		}
		
		PushManager.startWork(getApplicationContext(), 0, AppHelper.getMetaDataString(this, "api_key"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the pending task so navigateNext does not run on a finished activity.
		handler.removeCallbacks(delayedStartTask);
	}
}
