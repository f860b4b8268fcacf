/*
 * Holds process-wide static settings, label tables and the gift list, plus helpers for image
 * loader options, window dimming, network checks, topic labels, bitmap decoding and rotation, time
 * strings, and WeChat and QQ sharing. loadItemDrawables must run first: before it, getGiftList
 * returns null and getGift throws. Bitmaps are decoded in two passes, first for bounds only and
 * then with a power-of-two sample size, and are then scaled exactly. QQ sharing goes through
 * instance methods, but they lazily create one static Tencent object that every later call reuses.
 */
package com.mm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.bill.GiftItem;
import com.mm.web.ApiEndpoints;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// 全局配置、屏幕尺寸、标签表和常用工具方法。
public class AppHelper {
	public static final String TAG = "AppHelper";

	// 为 true 时打印请求和返回内容
	public static boolean initialized = true;

	// 登录方式 lt：1 微信，2 QQ，3 手机号
	public static int defaultGender = 0;
	// 注册成功后在主页显示引导
	public static boolean shareEnabled = false;

	// 屏幕宽、高和状态栏高度（像素），由 MainActivity 设置
	public static int pageSize;
	public static int columnCount;
	public static int maxSelectCount;

	// 列表每页条数
	public static int pageLimit = 10;
	public static int listLimit = 10;
	public static int retryCount = 10;

	// 自己的面具、对方的面具（-1 为没有）和对方的性别
	public static int currentPage = -1;
	public static int totalPages = -1;
	public static int selectedIndex = -1;

	/**
	 * Each label table is a public, non-final array, so any code can replace it or edit its
	 * entries in place.
	 */
	public static String[] hobbyLabels = { "电影", "音乐", "旅行", "美食", "运动", "读书", "游戏", "摄影", "宠物", "时尚", "动漫", "科技" };
	/**
	 * Both gender tag tables have ten entries, so the index range 0 to 9 fits either one.
	 */
	public static String[] maleTagLabels = { "阳光", "幽默", "稳重", "大方", "体贴", "帅气", "有才华", "爱运动", "会做饭", "靠谱" };
	public static String[] femaleTagLabels = { "可爱", "温柔", "知性", "开朗", "文艺", "漂亮", "善良", "爱笑", "独立", "吃货" };
	public static String[] marriageStatusLabels = { "单身", "恋爱中", "已婚", "离异", "保密" };
	public static String[] orientationLabels = { "异性恋", "同性恋", "双性恋", "保密" };
	public static String[] bodyTypeLabels = { "偏瘦", "匀称", "健壮", "微胖", "保密" };
	public static String[] housingLabels = { "与父母同住", "独居", "合租", "住宿舍", "保密" };
	public static String[] educationLabels = { "高中及以下", "大专", "本科", "硕士", "博士" };
	public static String[] languageLabels = { "普通话", "粤语", "英语", "日语", "韩语", "方言" };

	// 第三方登录的 openid，作为 oid 发给服务器
	public static String appKey = "";
	/**
	 * Passed to Tencent.createInstance by the QQ share methods.
	 */
	public static String qqAppId = "mianmian-qq-appid";
	/**
	 * Used both to create the WeChat API object and to register the app before each send.
	 */
	public static String wxAppId = "mianmian-wx-appid";
	public static String wxAppSecret = "mianmian-wx-secret";

	/**
	 * Created on the first shareToQQ or shareToQZone call, using that call's context, and reused
	 * afterward.
	 */
	public static com.tencent.tauth.Tencent tencentAuth;
	public static com.tencent.connect.auth.QQAuth qqAuthListener;

	// 礼物：编号从 1 开始，名称在 R.array.gift_names；1 号礼物免费
	private static final int[] giftImageIds = { R.drawable.gift_01, R.drawable.gift_02, R.drawable.gift_03, R.drawable.gift_04, R.drawable.gift_05, R.drawable.gift_06,
			R.drawable.gift_07, R.drawable.gift_08, R.drawable.gift_09, R.drawable.gift_10, R.drawable.gift_11, R.drawable.gift_12, R.drawable.gift_13 };
	/**
	 * Matches giftImageIds index for index; both arrays hold thirteen entries, and
	 * R.array.gift_names needs at least thirteen too, or loadItemDrawables throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final int[] giftPrices = { 0, 1, 2, 5, 5, 10, 20, 30, 50, 100, 200, 500, 1000 };
	/**
	 * Null until loadItemDrawables runs; each call replaces the whole list.
	 */
	private static List<GiftItem> giftList;

	/**
	 * getMaskImageIds returns this same array, so callers can change its entries.
	 */
	private static final int[] maskImageIds = { R.drawable.mianmian_fragment_mask_1, R.drawable.mianmian_fragment_mask_2, R.drawable.mianmian_fragment_mask_3, R.drawable.mianmian_fragment_mask_4 };

	/**
	 * getItemBackground picks one of these by position modulo four.
	 */
	private static final int[] itemColors = { R.color.topic_item_bg_1, R.color.topic_item_bg_2, R.color.topic_item_bg_3, R.color.topic_item_bg_4 };

	/**
	 * Shared by getCurrentTime and isOlderThanMinutes. Strings written in a different pattern fail
	 * to parse, and isOlderThanMinutes treats them as expired.
	 */
	private static final String timeFormat = "yyyy/MM/dd HH:mm:ss";

	/**
	 * Reads a string from the app's manifest meta-data. It returns null when there is no
	 * meta-data, when the key is absent or not a string, or when the package lookup fails.
	 */
	public static String getMetaDataString(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData == null ? null : info.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 建立礼物表：名称、价格和图片。
	 */
	public static void loadItemDrawables(Context context) {
		String[] names = context.getResources().getStringArray(R.array.gift_names);
		List<GiftItem> list = new ArrayList<GiftItem>();
		for (int i = 0; i < giftImageIds.length; i++) {
			// Gift ids start at 1, so getGift(position) returns the gift whose id is position + 1;
			// e.g. getGift(0) is gift 1, priced 0.
			list.add(new GiftItem(i + 1, names[i], giftPrices[i], giftImageIds[i]));
		}
		// The list is filled locally and assigned at the end, so an exception part-way through
		// leaves the previous list in place.
		giftList = list;
	}

	public static List<GiftItem> getGiftList() {
		return giftList;
	}

	/**
	 * position is the zero-based list index, not the gift id, and it must be 0 to 12.
	 */
	public static GiftItem getGift(int position) {
		return giftList.get(position);
	}

	public static int[] getMaskImageIds() {
		return maskImageIds;
	}

	/**
	 * Each call builds new options. The head placeholder covers loading, an empty URI and a
	 * failure, and results are cached in memory and on disk; the stub and female variants below
	 * follow the same pattern.
	 */
	public static DisplayImageOptions getHeadDisplayOptions() {
		return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.web_image_head)
				.showImageForEmptyUri(R.drawable.web_image_head).showImageOnFail(R.drawable.web_image_head)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	/**
	 * Same caching, but with no placeholder images at all.
	 */
	public static DisplayImageOptions getEmptyDisplayOptions() {
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	}

	public static DisplayImageOptions getStubDisplayOptions() {
		return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.web_image_stub)
				.showImageForEmptyUri(R.drawable.web_image_stub).showImageOnFail(R.drawable.web_image_stub)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	public static DisplayImageOptions getFemaleColorOptions() {
		return new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.web_image_female)
				.showImageForEmptyUri(R.drawable.web_image_female).showImageOnFail(R.drawable.web_image_female)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	// 弹出窗口时调暗背景，关闭时恢复
	public static void setWindowDimmed(Activity activity, boolean dimmed) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// The alpha applies to the activity's own window, so everything in it fades. setAttributes
		// is what makes the changed value take effect.
		lp.alpha = dimmed ? 0.7f : 1f;
		activity.getWindow().setAttributes(lp);
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network the result is null, which counts as not connected.
		return info != null && info.isConnected();
	}

	public static boolean isNetworkAvailable(Context context) {
		// Same test as isNetworkConnected, so a connected mobile network counts as well.
		return isNetworkConnected(context);
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// Only the active network is checked, so the result is true only when that network is
		// Wi-Fi.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	// 逗号分隔的话题显示在三个标签上，多余的标签隐藏
	public static void bindTopicLabels(Context context, String topics, TextView label1, TextView label2, TextView label3) {
		TextView[] labels = { label1, label2, label3 };
		// topics must not be null. split drops trailing empty strings, so "a,b," yields two items
		// and hides the third label. "a,,c" hides the second label, while the third shows c.
		String[] items = topics.split(",");
		for (int i = 0; i < labels.length; i++) {
			if (i < items.length && !items[i].equals("")) {
				labels[i].setText(items[i]);
				labels[i].setVisibility(View.VISIBLE);
			} else {
				labels[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	// 点击话题打开相同话题页面，finishAfterClick 为 true 时关闭当前页面
	public static void bindClickableTopicLabels(Context context, String topics, TextView label1, TextView label2, TextView label3, boolean finishAfterClick) {
		bindTopicLabels(context, topics, label1, label2, label3);
		String[] items = topics.split(",");
		// The first, second and third topics each get a different listener type, and a label gets
		// a listener only when the split yields that many items.
		if (items.length > 0) {
			label1.setOnClickListener(new TopicLinkClickListener(context, items[0], finishAfterClick));
		}
		if (items.length > 1) {
			label2.setOnClickListener(new TopicSearchClickListener(context, items[1], finishAfterClick));
		}
		if (items.length > 2) {
			label3.setOnClickListener(new TopicTagClickListener(context, items[2], finishAfterClick));
		}
	}

	public static void showLabels(Context context, String topics, TextView label1, TextView label2, TextView label3, boolean finishAfterClick) {
		bindClickableTopicLabels(context, topics, label1, label2, label3, finishAfterClick);
	}

	// 按位置轮换的圆角背景
	public static Drawable getItemBackground(Context context, int position) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(context.getResources().getDimension(R.dimen.topic_item_corner));
		// The colour cycles with position; e.g. position 6 uses index 6 % 4 = 2, the third colour.
		// A negative position gives a negative index and throws.
		drawable.setColor(context.getResources().getColor(itemColors[position % itemColors.length]));
		return drawable;
	}

	/**
	 * 按高度取样读入图片，高度大于 size 时缩放到 size。
	 */
	public static Bitmap decodeSampledBitmapHeightFirst(String path, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode only fills outWidth and outHeight without allocating pixels; the second
		// decode does the real work with the chosen sample size.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// E.g. a photo 3000 pixels high with size 180: the sample size doubles while 3000 / (2 ×
		// s) ≥ 180 and stops at 16, so about 187 rows are decoded and compressBitmap scales them
		// to 180.
		options.inSampleSize = calculateSampleSize(options.outHeight, size);
		options.inJustDecodeBounds = false;
		return compressBitmap(BitmapFactory.decodeFile(path, options), size);
	}

	/**
	 * 按宽度取样读入图片，宽度大于 size 时缩放到 size。
	 */
	public static Bitmap decodeSampledBitmapWidthFirst(String path, int size) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// Same two-pass decode, but the sampling and the final scale follow the width. A failed
		// decode returns null.
		options.inSampleSize = calculateSampleSize(options.outWidth, size);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null || bitmap.getWidth() <= size) {
			return bitmap;
		}
		// E.g. a 1500×1000 file with size 720 is sampled by 2 to 750×500, then scaled to 720 ×
		// (500 × 720 / 750) = 720×480.
		return Bitmap.createScaledBitmap(bitmap, size, bitmap.getHeight() * size / bitmap.getWidth(), true);
	}

	private static int calculateSampleSize(int length, int size) {
		int sampleSize = 1;
		// Keeps the largest power of two for which length / sampleSize stays at or above size, so
		// sampling never undershoots the target and the exact scale happens afterward. A size of 0
		// or less, or a length below 2 × size, gives 1.
		while (size > 0 && length / (sampleSize * 2) >= size) {
			sampleSize *= 2;
		}
		return sampleSize;
	}

	// 高度大于 size 时等比缩小到 size
	public static Bitmap compressBitmap(Bitmap bitmap, int size) {
		if (bitmap == null || bitmap.getHeight() <= size) {
			return bitmap;
		}
		// Width keeps the aspect ratio using truncating integer math; e.g. 375×500 with size 180
		// becomes 135×180.
		return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * size / bitmap.getHeight(), size, true);
	}

	public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// createBitmap can return the source itself when no transform is needed, so the source is
		// recycled only when a new bitmap came back. Callers must use only the returned bitmap
		// afterward.
		Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		if (rotated != bitmap) {
			bitmap.recycle();
		}
		return rotated;
	}

	// 照片的 EXIF 方向（度）
	public static int getImageRotation(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			// Only the three plain rotations map to degrees. Mirrored or unknown orientations give
			// 0, and so does a file that ExifInterface cannot read.
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static String getCurrentTime() {
		// A new formatter is built for each call, so no SimpleDateFormat is shared between
		// threads. The device's default time zone and locale apply.
		return new SimpleDateFormat(timeFormat).format(new Date());
	}

	// time 为 getCurrentTime 的格式，解析不了时按已过期处理
	public static boolean isOlderThanMinutes(String time, int minutes) {
		try {
			Date date = new SimpleDateFormat(timeFormat).parse(time);
			// E.g. minutes 5 means 300000 ms. A time in the future gives a negative difference and
			// therefore false.
			return System.currentTimeMillis() - date.getTime() >= minutes * 60 * 1000L;
		} catch (ParseException e) {
			e.printStackTrace();
			return true;
		}
	}

	// 秒数显示为 分:秒，满一小时为 时:分:秒
	public static String formatDuration(int seconds) {
		if (seconds >= 3600) {
			// E.g. 3725 seconds gives 01:02:05, and 125 seconds gives 02:05.
			return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
		}
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	public static boolean isWxApiAvailable(Context context, com.tencent.mm.sdk.openapi.IWXAPI api) {
		// Needs both the app to be installed and support for the SDK's API.
		return api.isWXAppInstalled() && api.isWXAppSupportAPI();
	}

	public static void shareToTimeline(Activity activity) {
		shareToWeixin(activity, SendMessageToWX.Req.WXSceneTimeline);
	}

	public static void shareToFriend(Activity activity) {
		shareToWeixin(activity, SendMessageToWX.Req.WXSceneSession);
	}

	private static void shareToWeixin(Activity activity, int scene) {
		// A new API object is created and registered for each share. The message is a web page at
		// ApiEndpoints.webRoot carrying the shared title and summary strings.
		com.tencent.mm.sdk.openapi.IWXAPI api = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(activity, wxAppId, false);
		api.registerApp(wxAppId);
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = ApiEndpoints.webRoot;
		WXMediaMessage message = new WXMediaMessage(webpage);
		message.title = activity.getString(R.string.share_title);
		message.description = activity.getString(R.string.share_summary);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds tags the request as its transaction.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = message;
		req.scene = scene;
		api.sendReq(req);
	}

	/**
	 * An instance method, because the QqAuthListener it passes receives this helper.
	 */
	public void shareToQQ(Activity activity, Context context) {
		if (tencentAuth == null) {
			tencentAuth = com.tencent.tauth.Tencent.createInstance(qqAppId, context);
		}
		tencentAuth.shareToQQ(activity, getShareParams(context), new QqAuthListener(this));
	}

	public void shareToQZone(Activity activity, Context context) {
		if (tencentAuth == null) {
			tencentAuth = com.tencent.tauth.Tencent.createInstance(qqAppId, context);
		}
		tencentAuth.shareToQzone(activity, getShareParams(context), new QqAuthListener(this));
	}

	// 分享内容：标题、摘要和链接；req_type 1 为图文
	private Bundle getShareParams(Context context) {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", context.getString(R.string.share_title));
		params.putString("summary", context.getString(R.string.share_summary));
		params.putString("targetUrl", ApiEndpoints.webRoot);
		params.putString("appName", context.getString(R.string.app_name));
		return params;
	}
}
