/*
 * Decodes each data channel buffer to a UTF-8 string through the client, parses it as JSON and
 * branches on its type field. A mask message updates static AppHelper fields and sets the client's
 * maskReceived flag in place, while the other known types are forwarded to the activity's
 * mvcHandler. Unknown types fall through without effect. Any parse or lookup exception is printed
 * and the message is dropped.
 */
package com.mm.mianmian;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import org.json.JSONObject;
import org.webrtc.DataChannel;

/**
 * Turns JSON messages on the data channel into mvcHandler messages, each type with its own fixed
 * what code.
 */
class DataChannelMessageHandler implements DataChannel.Observer {
    final PeerConnectionObserver observer;

    DataChannelMessageHandler(PeerConnectionObserver peerconnectionobserver) {
        observer = peerconnectionobserver;
    }

    @Override
    public void onMessage(DataChannel.Buffer buffer) {
        Log.e("DataChannel", "onMessage");
        try {
        	String recevedMsg=observer.client.decodeUtf8(buffer.data);
	        JSONObject jsonobj = new JSONObject(recevedMsg);
	        // getString throws when type is missing, which lands in the catch below, so the
	        // message is skipped.
	        if(jsonobj.getString("type").equals("mask")){
	        	// Reading get(...).toString() lets the value arrive either as a JSON number or as
	        	// a numeric string; for example both 2 and "2" parse to 2.
	        	com.mm.utils.AppHelper.selectedIndex=Integer.parseInt(jsonobj.get("sex").toString());
				com.mm.utils.AppHelper.totalPages=Integer.parseInt(jsonobj.get("maskid").toString());
				 Log.e("DataChannel", "maskRecievedSex="+com.mm.utils.AppHelper.selectedIndex+"    maskPositionRecieved="+com.mm.utils.AppHelper.totalPages);
				 // The flag is set only after both fields parse, so a failed parse leaves it
				 // untouched.
				 observer.client.maskReceived=true;
	        }else if(jsonobj.getString("type").equals("send_gift")){
	        	// Codes 9 and 11 to 15 are read by the activity's mvcHandler, so the Bundle keys
	        	// here must match the keys it reads.
	        	Message msgGift = new Message();
	            Bundle bundleGift = new Bundle();
	            bundleGift.putString("giftid", jsonobj.getString("giftid"));
	            bundleGift.putString("num", jsonobj.getString("num"));
	            msgGift.setData(bundleGift);
	            msgGift.what = 9;
	            // sendMessage queues the message for the handler's own looper thread instead of
	            // running the activity code on this callback thread.
	            observer.client.activity.mvcHandler.sendMessage(msgGift);
	        }else if(jsonobj.getString("type").equals("gif")){
	        	Message msgGif = new Message();
	            Bundle bundleGif = new Bundle();
	            bundleGif.putString("gifid",jsonobj.getString("gifid"));
	            msgGif.setData(bundleGif);
	            msgGif.what = 11;
	            observer.client.activity.mvcHandler.sendMessage(msgGif);
	        	
	        }else if(jsonobj.getString("type").equals("mask_off")){
	        	Message msgGif = new Message();
	            Bundle bundleGif = new Bundle();
	            bundleGif.putString("money",jsonobj.getString("money"));
	            msgGif.setData(bundleGif);
	            msgGif.what = 12;
	            observer.client.activity.mvcHandler.sendMessage(msgGif);
	        }else if(jsonobj.getString("type").equals("maskoff_answer")){
	        	Message msgGif = new Message();
	            Bundle bundleGif = new Bundle();
	            bundleGif.putString("iwill",jsonobj.getString("iwill"));
	            msgGif.setData(bundleGif);
	            msgGif.what = 13;
	            observer.client.activity.mvcHandler.sendMessage(msgGif);
	        }else if(jsonobj.getString("type").equals("maskoff_paied")){
	        	Message msgGif = new Message();
	            Bundle bundleGif = new Bundle();
	            bundleGif.putString("state",jsonobj.getString("state"));
	            msgGif.setData(bundleGif);
	            msgGif.what = 14;
	            observer.client.activity.mvcHandler.sendMessage(msgGif);
	        }else if(jsonobj.getString("type").equals("maskoff_active")){
	        	Message msgGif = new Message();
	            Bundle bundleGif = new Bundle();
	            // No fields are read from this message, so the Bundle stays empty.
	            msgGif.setData(bundleGif);
	            msgGif.what = 15;
	            observer.client.activity.mvcHandler.sendMessage(msgGif);
	        }
	        
        } catch (Exception e) {
			e.printStackTrace();
		}
    }

    @Override
    public void onStateChange() {

    }
}
