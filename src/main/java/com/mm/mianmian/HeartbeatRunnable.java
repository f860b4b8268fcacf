/*
 * Polls the server with an HTTP request every sixty seconds until the client is marked disposed,
 * logging the start of each response; the first exception of any kind ends the loop.
 */
package com.mm.mianmian;

import android.util.Log;

import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class HeartbeatRunnable implements Runnable{
	final PeerConnectionObserver observer;
    
    HeartbeatRunnable(PeerConnectionObserver peerconnectionobserver)
    {
        super();
        observer = peerconnectionobserver;
    }

    @Override
    public void run()
    {
        // Send a heartbeat to the server every minute until the client is disposed
        for(; observer.client.disposed == false;){
        try {
            // A single read fills at most these 1024 bytes, and the response is only logged.
            byte heartBeat[] = new byte[1024];
            HttpURLConnection httpcon = (HttpURLConnection) (new URL(ApiEndpoints.webRoot + "MianCenter/msg/vedioProce.do?" + "vr=" + "1.0"
            + "&cv=" + "1.0.2" + "&tt=" + "1" + "&sd=" + SharedState.userModel.getSd() + "&uid=" + SharedState.userModel.getUid()
            + "&key=" + observer.client.callerName
            + "&op=6" + "&type=1")).openConnection();
			InputStream is = httpcon.getInputStream();
			is.read(heartBeat);
			Log.e("", (new StringBuilder("hb=")).append(new String(heartBeat)).toString());
			// disposed is checked only after this sleep, so disposal can take up to a minute to
			// stop the loop; an interrupt here throws and ends it at once.
			Thread.sleep(60000L);
			continue; 
		} catch (Exception e) {
			e.printStackTrace();
			break;
		}
	}
        Log.e("","------ PeerConnectionClient 线程已退出！ ------");
    }
}
