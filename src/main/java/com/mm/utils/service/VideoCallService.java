/*
 * Background service that loads the native mmSip library, initialises the SIP client and starts
 * the KeepAliveRunnable thread, all guarded by a static flag. The static THIS_SERVICE holds the
 * latest instance so that the static onStartMain can launch the start activity. Destroying the
 * service starts it again. Each onStart takes a partial wake lock, and onDestroy releases the one
 * currently stored.
 */
package com.mm.utils.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.mm.mianmian.PeerConnectionClient;
import com.mm.web.ApiEndpoints;

public class VideoCallService extends Service
{
	private static VideoCallService THIS_SERVICE;

	/**
	 * Static flag that limits onCreate's library load, SIP setup and thread start to one run until
	 * onDestroy clears it.
	 */
	private static boolean bServiceCreated = false;

	private android.os.PowerManager.WakeLock wakeLock = null;

	/**
	 * Must only be called after onCreate has set THIS_SERVICE. FLAG_ACTIVITY_NEW_TASK is needed
	 * because the launching context is not an Activity.
	 */
	public static void onStartMain(String calluid, byte calltype)
	{
		Log.e("VideoCallService", "onStartMain called!");
		ComponentName mainComponentName = new ComponentName("com.mianmian",
				"com.mm.welcome.StartActivity");
		Intent mainActivityIntent = new Intent();
		mainActivityIntent.setComponent(mainComponentName);
		mainActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mainActivityIntent.putExtra("StartFromService", "1");
		mainActivityIntent.putExtra("calluid", calluid);
		mainActivityIntent.putExtra("calltype", calltype);
		THIS_SERVICE.getApplication().startActivity(mainActivityIntent);
	}

	@Override
	public IBinder onBind(Intent arg0)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		THIS_SERVICE = this;

		if (bServiceCreated == false)
		{
			bServiceCreated = true;
			System.loadLibrary("mmSip");
			Log.e("VideoCallService", "VideoCallService onCreate......");

			PeerConnectionClient.mmInitService();
			PeerConnectionClient.mmInitSip(ApiEndpoints.sipServerAddr);

			new Thread(new KeepAliveRunnable(this)).start();
		}
	}

	@Override
	public void onDestroy()
	{
		// Clearing the flag lets the restarted instance's onCreate repeat initialisation and start
		// another keep-alive thread.
		bServiceCreated = false;
		Intent localIntent = new Intent();
		localIntent.setClass(this, VideoCallService.class);

		if (this.wakeLock != null && this.wakeLock.isHeld())
		{
			Log.i("VideoCallService", "call releaseWakeLock");
			this.wakeLock.release();
			this.wakeLock = null;
		}

		startService(localIntent);
	}

	@Override
	public void onStart(Intent paramIntent, int paramInt)
	{
		Log.e("VideoCallService", "VideoCallService onStart......");
		// A partial wake lock keeps the CPU running while the screen may turn off.
		this.wakeLock = ((PowerManager) getSystemService("power")).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "");
		this.wakeLock.acquire();
		super.onStart(paramIntent, paramInt);
	}

	@Override
	public int onStartCommand(Intent paramIntent, int flags, int startId)
	{
		return super.onStartCommand(paramIntent, START_STICKY, startId);
	}
}
