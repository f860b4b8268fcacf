package com.mm.utils.receiver;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push消息处理receiver，记录各回调的返回信息。
 * 
 * 返回值中的errorCode：0 - Success
 */
public class MyPushMessageReceiver extends FrontiaPushMessageReceiver
{

	/** TAG to Log */

	public static final String tag = MyPushMessageReceiver.class.getSimpleName();

	/**
	 * This is static so the log is shared by every receiver instance. Each callback appends one
	 * line, and nothing here trims it.
	 */
	private static String content = "";

	/**
	 * Appends one timestamped line, with a newline before every line except the first. Example:
	 * "12-30-05: onBind errorCode=0 ...".
	 */
	private void appendContent(Context context, String s)
	{
		Log.d(tag, "updateContent");
		String logText = "" + this.content;
		if (!logText.equals(""))
		{
			logText += "\n";
		}

		// Hours, minutes and seconds only, with no date, so entries from different days look
		// alike.
		SimpleDateFormat sDateFormat = new SimpleDateFormat("HH-mm-ss");
		logText += sDateFormat.format(new Date()) + ": ";
		logText += s;

		content = logText;
	}

	/**
	 * Stores "ok" or "not" under bind_flag in the default preferences. commit writes synchronously
	 * before returning.
	 */
	public static void saveBindFlag(Context context, boolean isBinded)
	{

		String flag = isBinded ? "ok" : "not";

		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putString("bind_flag", flag);
		editor.commit();
	}

	/**
	 * 解绑结果的回调
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            解绑接口返回值，0 - 成功
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onUnbind(Context context, int errorCode, String requestId)
	{
		String responseString = "onUnbind errorCode=" + errorCode + " requestId = " + requestId;
		Log.d(tag, responseString);

		// Only a successful unbind clears the flag. A failed unbind leaves the previous value in
		// place.
		if (errorCode == 0)
		{
			saveBindFlag(context, false);
		}
		appendContent(context, responseString);
	}

	/**
	 * 绑定结果的回调
	 * 
	 * @param context
	 *            BroadcastReceiver的执行Context
	 * @param errorCode
	 *            绑定接口返回值，0 - 成功
	 * @param appid
	 *            应用id
	 * @param userId
	 *            应用user id
	 * @param channelId
	 *            应用channel id
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId)
	{
		String responseString = "onBind errorCode=" + errorCode + " appid=" + appid + " userId=" + userId
				+ " channelId=" + channelId + " requestId=" + requestId;
		Log.d(tag, responseString);

		// The flag becomes "ok" only when errorCode is 0. Failures leave it unchanged.
		if (errorCode == 0)
		{
			saveBindFlag(context, true);
		}
		appendContent(context, responseString);
	}

	/**
	 * 列出tag的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param tags
	 *            已设置的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onListTags(Context context, int errorCode, List tags, String requestId)
	{
		String responseString = "onListTags errorCode=" + errorCode + " tags=" + tags;
		Log.d(tag, responseString);

		appendContent(context, responseString);
	}

	/**
	 * 设置tag的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param sucessTags
	 *            设置成功的tag
	 * @param failTags
	 *            设置失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onSetTags(Context context, int errorCode, List sucessTags, List failTags, String requestId)
	{
		String responseString = "onSetTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags="
				+ failTags + " requestId=" + requestId;
		Log.d(tag, responseString);

		appendContent(context, responseString);
	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容,为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message, String customContentString)
	{
		String messageString = "透传消息 message=\"" + message + "\" customContentString=" + customContentString;
		Log.d(tag, messageString);

		// 自定义内容获取方式，mykey对应自定义内容中的键
		if (!TextUtils.isEmpty(customContentString))
		{
			// A JSON parse failure is only printed. The message is still logged and appended
			// below.
			try
			{
				JSONObject customJson = new JSONObject(customContentString);
				if (customJson.isNull("mykey"))
				{
					customJson.getString("mykey");
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		appendContent(context, messageString);
	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContent
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title, String description, String customContent)
	{
		String notifyString = "通知点击 title=\"" + title + "\" description=\"" + description
				+ "\" customContent=" + customContent;
		Log.d(tag, notifyString);

		// 自定义内容获取方式，mykey对应自定义内容中的键
		if (!TextUtils.isEmpty(customContent))
		{
			// A JSON parse failure is only printed. The click is still logged and appended below.
			try
			{
				JSONObject customJson = new JSONObject(customContent);
				if (customJson.isNull("mykey"))
				{
					customJson.getString("mykey");
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		appendContent(context, notifyString);
	}

	/**
	 * 删除tag的回调函数。
	 * 
	 * @param context
	 *            上下文
	 * @param errorCode
	 *            错误码
	 * @param successTags
	 *            删除成功的tag
	 * @param failTags
	 *            删除失败的tag
	 * @param requestId
	 *            分配给对云推送的请求的id
	 */
	@Override
	public void onDelTags(Context context, int errorCode, List successTags, List failTags, String requestId)
	{
		String responseString = "onDelTags errorCode=" + errorCode + " sucessTags=" + successTags + " failTags="
				+ failTags + " requestId=" + requestId;
		Log.d(tag, responseString);

		appendContent(context, responseString);
	}

}
