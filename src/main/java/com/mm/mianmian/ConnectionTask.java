/*
 * Background task that calls the client's sendQueued once, off the main thread; doInBackground
 * ignores its arguments and returns null.
 */
package com.mm.mianmian;

import android.os.AsyncTask;

class ConnectionTask extends AsyncTask {
	final PeerConnectionClient client;
	 ConnectionTask(PeerConnectionClient peerconnectionclient)
	    {
	        super();
	        client = peerconnectionclient;
	    }

	public Void runTask(Void... params) {
		client.sendQueued();
		return null;
	}

	@Override
	public Object doInBackground(Object... params) {
		return runTask();
	}
}
