package com.mm.web;

import android.content.Context;
import android.widget.ImageView;

import com.a.a.a.ad;
import com.mm.utils.AppHelper;
import com.mm.utils.RoundProgressBar;
import com.nostra13.universalimageloader.core.ImageLoader;

public class WebHelper {

	public static void loadImage(Context context, String path, ImageView imageView) {
		ImageLoader.getInstance().displayImage(ApiEndpoints.webRoot+path, imageView, AppHelper.getHeadDisplayOptions(), new NoOpImageListener(), new NoOpProgressListener());
	}
	
	public static void loadImageWithProgress(Context context, String path, ImageView imageView, RoundProgressBar roundProgressBar) {
		ImageLoader.getInstance().displayImage(ApiEndpoints.webRoot+path, imageView, AppHelper.getEmptyDisplayOptions(), new NoOpImageListenerAlt(), new NoOpProgressListenerAlt3());
	}
	
	public static void loadImageAndClearBackground(Context context, String path, ImageView imageView) {
		ImageLoader.getInstance().displayImage(ApiEndpoints.webRoot+path, imageView, AppHelper.getStubDisplayOptions(), new ClearBackgroundImageListener(imageView), new NoOpProgressListenerAlt());
	}
	
	public static void loadPhoto(Context context, String path, ImageView imageView) {
		loadImageAndClearBackground(context, path, imageView);
	}
	
	public static void loadImageAndClearBackgroundAlt(Context context, String path, ImageView imageView) {
		ImageLoader.getInstance().displayImage(ApiEndpoints.webRoot+path, imageView, AppHelper.getFemaleColorOptions(), new ClearBackgroundImageListenerAlt(imageView), new NoOpProgressListenerAlt2());
	}
	
	public static void login(final Context context, final String uid, final String tag, final boolean showToast) {
		ad params = new ad();
		params.a("vr", "1.0");
		params.a("cv", "1.0.2");
		params.a("tt", "1");
		params.a("uid", uid);
		
		String url = ApiEndpoints.login2;
		new SslWebRequest().postTrustAll(url, params, new LoginResponseHandler(tag, uid, context, showToast));
	}
	
}
