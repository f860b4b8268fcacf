/*
 * Runs on the looper of the thread that built it and handles two message codes. Code 1 carries a
 * deflate-compressed JSON signaling message, which is inflated, parsed and dispatched by type to
 * add a remote ICE candidate, record a topic and notify the activity, rebuild a pieced SDP for the
 * remote description, store the caller key or update mask values. Code 2 sends the topic and mask,
 * and on the calling side also the key before starting the call. While the activity is hanging up,
 * every message only sets closed and is dropped.
 */
package com.mm.mianmian;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.zip.Inflater;

import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;
import org.webrtc.SessionDescription.Type;

class SignalingHandler extends Handler {
    final PeerConnectionClient client;

    SignalingHandler(PeerConnectionClient peerconnectionclient) {
        super();
        client = peerconnectionclient;
    }

    @Override
    public void handleMessage(Message msg) {
        if (client.activity.hangingUp) {
            client.closed = true;
            return;
        }
        switch (msg.what) {
            case 1:
                String strContent = "";
                try {
                    Log.d("ReceiveMsg", (new StringBuilder(
                            "######onReceiveMessage########### Total = ")).append(client.clientState++).toString());
                    // Only the first 2000 inflated bytes are kept, and unused bytes stay zero in
                    // the string built below.
                    int nUncompressedLength = 2000;
                    byte abyUncompressed[] = new byte[nUncompressedLength];
                    Inflater decompresser = new Inflater();
				    // msg.obj must be a byte array; any other object throws and the catch drops
				    // the message.
				    decompresser.setInput((byte[])msg.obj);
				    decompresser.inflate(abyUncompressed);
				    decompresser.end();
					strContent = new String(abyUncompressed);
                    
                    Log.d("ReceiveMsg", (new StringBuilder(String.valueOf(strContent))).toString());

                    if (strContent == null || strContent.equals(""))
                        return;
                    JSONObject jsonobject = new JSONObject(strContent);
                    String type = (String) jsonobject.get("type");
                    if (type.equals("candidate")) {
                        IceCandidate ic = new IceCandidate((String) jsonobject
                                .get("id"), jsonobject.getInt("label"),
                                (String) jsonobject.get("candidate"));
                        client.addRemoteCandidate(ic);
                    }else if (type.equals("Topic")) {
                        client.activity.uid1 = jsonobject.get("Content").toString();
                        // uid1 is written before the code 5 message goes out, so the activity can
                        // read it when it handles that message.
                        Message msgTopic = client.activity.mvcHandler.obtainMessage(5);
                        msgTopic.sendToTarget();
                    }else if(type.equals("answer") || type.equals("offer")){
                      // The SDP arrives in numbered pieces; join them once all have come in
                      int tag = jsonobject.getInt("index");
                      if(tag == 0){
                             // Piece 0 resets the joined SDP string; pendingMap itself is not
                             // cleared here.
                             client.sipAccount = "";
                      }
                      String sdpPart = (String) jsonobject.get("sdp");
                      client.pendingMap.put(jsonobject.get("index").toString(),
                              sdpPart);
                      // cont is the total number of pieces. For example, with cont 3 and pieces 1,
                      // 0, 2 arriving in that order, the map holds three entries after the last
                      // one, and the loop joins pieces 0, 1 and 2 in index order.
                      if (client.pendingMap.size() == jsonobject.getInt("cont")) {
                          boolean isOk = true;
                          for (int i = 0; i < client.pendingMap.size(); i++) {
                              // Keys are the decimal index strings, so an entry stored under any
                              // other index leaves a gap here and the SDP is not applied.
                              if (client.pendingMap.get("" + i) == null) {
                                  Log.e("error",
                                          "remote sdp is error,missing piece "
                                                  + i);
                                  isOk = false;
                              } else {
                                  client.sipAccount = client.sipAccount
                                          + client.pendingMap.get("" + i);
                              }
                          }
                          if (isOk) {
                              SessionDescription sdp = new SessionDescription(
                                      Type.fromCanonicalForm(type),
                                      client.sipAccount);
                              client.pendingDescription=sdp;
                              client.setRemoteOnce(client.pendingDescription);
                          }
                      }
                      
              } else if (type.equals("key")) {
            		  client.callerName= (String) jsonobject.get("key");
            	  }else if( type.equals("mask")){
            			  com.mm.utils.AppHelper.selectedIndex=Integer.parseInt(jsonobject.get("sex").toString());
            			  com.mm.utils.AppHelper.totalPages=Integer.parseInt(jsonobject.get("maskid").toString());
            			  Log.e("DataChannel", "maskRecievedSex="+com.mm.utils.AppHelper.selectedIndex+"    maskPositionRecieved="+com.mm.utils.AppHelper.totalPages);
            			  client.maskReceived=true;
            	  }
            } catch (Exception exception) {
                // Any failure in decoding or parsing drops the message without logging.
                return;
            }
            break;

        case 2:
            // Topic and mask are sent first; only the caller then sends its key and starts the
            // call.
            client.sendTopic(client.activity.topic);
            client.sendMask();
            if(client.isCaller){
            	 client.sendKey(client.callerName);
            	client.startCall();
            }
            break;
        }
    }
}
