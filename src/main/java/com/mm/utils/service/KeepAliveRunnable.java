/*
 * Runs forever on a background thread. Every 50 seconds it re-registers the stored user with the
 * SIP server, but only while mobile or Wi-Fi is connected or connecting. VideoCallService starts
 * it and passes itself in, which gives access to system services and the "info" preferences.
 */
package com.mm.utils.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.mm.mianmian.PeerConnectionClient;
import com.mm.web.ApiEndpoints;

class KeepAliveRunnable implements Runnable {
	final VideoCallService service;

	KeepAliveRunnable(VideoCallService paramServer)
	{
		this.service = paramServer;
	}

	@Override
	public void run()
	{
		Log.d("VideoCallService", "create thread ok!!!");
		for (;;)
		{
			// Both networks are looked up again on every pass, so a connection that appears later
			// is picked up within one 50-second sleep.
			ConnectivityManager localConnectivityManager = (ConnectivityManager) this.service
					.getSystemService("connectivity");
			NetworkInfo localNetworkInfo1 = localConnectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo localNetworkInfo2 = localConnectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// a network type the device lacks yields null
			if  ((localNetworkInfo1 == null || !localNetworkInfo1.isConnectedOrConnecting())
					&& (localNetworkInfo2 == null || !localNetworkInfo2.isConnectedOrConnecting()) )
			{
				try
				{
					Thread.sleep(50000L);
				} catch (Exception localException2)
				{
					localException2.printStackTrace();
				}
			} else
			{
				SharedPreferences pref = service.getSharedPreferences("info",
						Context.MODE_PRIVATE);
				// With no stored userID, registration still goes ahead with the empty string.
				String userid = pref.getString("userID", "");
				try
				{
					// Any failure here is ignored, so the loop carries on to the next attempt.
					PeerConnectionClient.mmRegist(userid, ApiEndpoints.sipServerAddr);
				} catch (Exception localException1)
				{
				}
				try
				{
					Thread.sleep(50000L);
				} catch (Exception localException3)
				{
					localException3.printStackTrace();
				}
			}
		}
	}
}
