/*
 * Handles the JSON reply to a request for one user's profile, where the user id is fixed at
 * construction. When "rt" is "1" it builds a new MatchInfo on the activity from the reply fields
 * and sends message 5 to the activity's handler. Any other "rt" shows the reply's "rd" text as a
 * toast. Either failure callback logs the status code and shows the generic update-failed toast.
 */
package com.mm.main;

import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.mianmian.R;
import com.mm.bill.MatchInfo;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UserInfoHandler extends JsonHttpResponseHandler
{
	final MainActivity activity;
	 private final String userId;
	
	UserInfoHandler(MainActivity activity,String userId)
	{
	     super();
	     this.activity=activity;	
	     this.userId=userId;
	}

	 /**
	  * Both failure overloads do the same thing; the library picks one depending on whether the
	  * error body could be read as JSON.
	  */
	 @Override
     public void onFailure(int statusCode, Header[] headers,
                           String responseString, Throwable throwable) {
         super.onFailure(statusCode, headers, responseString, throwable);
         Log.d(activity.tag3, "竞拍视频被叫得到主叫用户信息 结果失败 statusCode:"+statusCode);
         Toast.makeText(activity,
        		 activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT)
                 .show();
     }

     @Override
     public void onFailure(int statusCode, Header[] headers,
                           Throwable throwable, JSONObject errorResponse) {
         super.onFailure(statusCode, headers, throwable, errorResponse);
         Log.d(activity.tag3, "竞拍视频被叫得到主叫用户信息 结果失败 statusCode:"+statusCode);
         Toast.makeText(activity,
        		 activity.getString(R.string.web_update_fail), Toast.LENGTH_SHORT)
                 .show();
     }

     @Override
     public void onSuccess(int statusCode, Header[] headers,
                           JSONObject response) {
         super.onSuccess(statusCode, headers, response);
         Log.d(activity.tag3, "竞拍视频被叫得到主叫用户信息："+response);
         try
         { 
             // A missing "rt", "rd" or field key throws JSONException, which is only printed to
             // the log, so the user sees no toast in that case.
             if (response.getString("rt").equals("1"))
             {
            	 // A fresh MatchInfo replaces any earlier one before its fields are set; uid comes
            	 // from the constructor, not from the reply.
            	 activity. videoUserInfo=new MatchInfo();
            	 activity.videoUserInfo.setUid(this.userId);
            	 activity.videoUserInfo.setNick(response.getString("nick"));
            	 activity.videoUserInfo.setSex(response.getString("sex"));
            	 activity.videoUserInfo.setUpic1(response.getString("upic1"));
            	 activity.videoUserInfo.setAd(response.getString("ad"));   	 
            	 activity.videoUserInfo.setTags(response.getString("tags"));
            	 activity.videoUserInfo.setTc(response.getString("tc"));
            	 activity.videoUserInfo.setTc1(response.getString("tc1"));
            	 activity.videoUserInfo.setSta1(response.getString("sta1"));
            	 activity.videoUserInfo.setSta2(response.getString("sta2"));
            	 activity.videoUserInfo.setUid(this.userId);
            	 activity.videoUserInfo.setNbu(response.getString("nbu"));
            	 activity.videoUserInfo.setAc(response.getString("ac"));
            	 // Message 5 is sent only after every field is set. If a getString throws midway,
            	 // the activity keeps a partly filled MatchInfo and no message is sent.
            	 activity.handler.sendEmptyMessage(5);
             }
             else
             {
                 // 信息失败
                 Toast.makeText(activity,
                         response.getString("rd"),
                         Toast.LENGTH_SHORT).show();
             }
         }
          catch (JSONException e)
         {
             e.printStackTrace();
         }
     }
}
