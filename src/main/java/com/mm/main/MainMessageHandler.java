/*
 * Dispatches MainActivity's messages by what. 48 fetches the caller's profile with msg.obj as the
 * uid, and 52 reports online status for msg.obj with the stored aid. 1 and 5 open
 * VedioChattingActivity as a normal or star callee, passing targetUid and videoUserInfo. 6 and 7
 * show the toasts posted from onCallDisconnected, and any other value is ignored.
 */
package com.mm.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mm.mianmian.VedioChattingActivity;
import com.mm.utils.AppDataUtils;

class MainMessageHandler extends Handler {

	final MainActivity activity;

	MainMessageHandler(MainActivity a){
		this.activity=a;
	}

	@Override
	public void  handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch(msg.what)
		{
		case 48:
			activity.fetchCallerInfo(msg.obj.toString());
			break;
		case 1:
		{
			Intent intent = new Intent(MainActivity.context,VedioChattingActivity.class);
			// Cases 1 and 5 differ only in their "video_type" value and in the "key" extra that
			// case 5 adds.
			intent.putExtra("di", 1);
			intent.putExtra("video_type", "normal_beijiao");
			intent.putExtra("TargetUid", activity.targetUid);
			intent.putExtra("videoUserInfo", activity.videoUserInfo);
			MainActivity.context.startActivity(intent);
		}
			break;
		case 5:
		{

			Intent intent = new Intent(MainActivity.context,VedioChattingActivity.class);
			intent.putExtra("di", 1);
			String a1 ="";
			intent.putExtra("key", a1);
			intent.putExtra("video_type", "star_beijiao");
			intent.putExtra("TargetUid", activity.targetUid);
			intent.putExtra("videoUserInfo", activity.videoUserInfo);
			MainActivity.context.startActivity(intent);
		}
			break;
		case 6:
			Toast.makeText(MainActivity.context, "对方已挂断，正帮您重新匹配......", Toast.LENGTH_LONG).show();
			break;
		case 7:
			Toast.makeText(MainActivity.context, "对方视频已终止！", Toast.LENGTH_LONG).show();				
			break;
		case 52:
			activity.reportOnlineStatus(msg.obj.toString(), AppDataUtils.getAid(activity));
			break;
		default:
			break;
		}
	}
}
