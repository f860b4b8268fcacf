/*
 * Waits for a peer connection on its own thread, polling about once a second while the activity's
 * running flag stays true, and reports the outcome through mvcHandler messages. Each pass also
 * sends message 4 and decrements giftCount if it is above zero. Success sends message 2 and
 * timeout sends message 8 or 3, both after clearing running; any exception ends the loop.
 */
package com.mm.mianmian;

import android.util.Log;

class ConnectWaitThread extends Thread {

	final VedioChattingActivity activity;
	
	ConnectWaitThread(VedioChattingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		int time = 0;
		while (activity.running) {
			try {
				// A giftCount of 3 takes three passes, roughly three seconds, to drain.
				if (activity.giftCount > 0) {
					activity.mvcHandler.sendEmptyMessage(4);
					activity.giftCount--;
				}

				time++;
				// after 5 seconds, report as soon as the connection is established
				if (time > 5) {
					if (activity.peerClient != null) {
						if (activity.peerClient.ready && !activity.peerClient.closed) {
							Log.i("", "Connect state Established......");
							activity.running = false;
							activity.mvcHandler.obtainMessage(2).sendToTarget();
							break;
						}
					}
				}
				// give up after 60 seconds
				if (time <= 60) {
					sleep(1000);
				} else {
					// The sixty-first pass lands here, after sixty one-second sleeps; random-type
					// sessions get message 8 and all others message 3.
					activity.running = false;
					if (activity.videoType.equals("random")) {
						Log.e("", "--------- 连接超时，正在重新匹配 ---------");
						activity.mvcHandler.obtainMessage(8).sendToTarget();
					} else {
						activity.mvcHandler.obtainMessage(3).sendToTarget();
					}
					break;
				}

			} catch (Exception e) {
				e.printStackTrace();
				break;
			}
		}
		Log.e("", "------ VideoChattingActivity线程已退出！ ------");
	}

}
