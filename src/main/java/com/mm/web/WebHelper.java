/*
 * Static helpers that display server images through the shared ImageLoader, using URLs formed as
 * webRoot plus path with different display options and listeners, and that start a login through
 * SslWebRequest. The context parameter is not used by any of the image methods.
 */
package com.mm.web;

import android.content.Context;
import android.widget.ImageView;

import com.loopj.android.http.RequestParams;
import com.mm.utils.AppHelper;
import com.mm.utils.RoundProgressBar;
import com.nostra13.universalimageloader.core.ImageLoader;

public class WebHelper {

	public static void loadImage(Context context, String path, ImageView imageView) {
		// The URL is simply webRoot + path, so for example a path "a.jpg" is appended directly to
		// whatever webRoot holds.
		ImageLoader.getInstance().displayImage(ApiEndpoints.webRoot+path, imageView, AppHelper.getHeadDisplayOptions(), new NoOpImageListener(), new NoOpProgressListener());
	}
	
	public static void loadImageWithProgress(Context context, String path, ImageView imageView, RoundProgressBar roundProgressBar) {
		ImageLoader.getInstance().displayImage(ApiEndpoints.webRoot+path, imageView, AppHelper.getEmptyDisplayOptions(), new NoOpImageListenerAlt(), new NoOpProgressListenerAlt3());
	}
	
	public static void loadImageAndClearBackground(Context context, String path, ImageView imageView) {
		ImageLoader.getInstance().displayImage(ApiEndpoints.webRoot+path, imageView, AppHelper.getStubDisplayOptions(), new ClearBackgroundImageListener(imageView), new NoOpProgressListenerAlt());
	}
	
	public static void loadPhoto(Context context, String path, ImageView imageView) {
		// Behaves exactly like loadImageAndClearBackground, with the stub options and a cleared
		// background.
		loadImageAndClearBackground(context, path, imageView);
	}
	
	public static void loadImageAndClearBackgroundAlt(Context context, String path, ImageView imageView) {
		ImageLoader.getInstance().displayImage(ApiEndpoints.webRoot+path, imageView, AppHelper.getFemaleColorOptions(), new ClearBackgroundImageListenerAlt(imageView), new NoOpProgressListenerAlt2());
	}
	
	public static void login(final Context context, final String uid, final String tag, final boolean showToast) {
		RequestParams params = new RequestParams();
		// The request sends fixed vr, cv and tt values together with the caller's uid.
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("uid", uid);
		
		String url = ApiEndpoints.login2;
		// The reply is handled asynchronously by LoginResponseHandler, and this method returns
		// before it runs.
		new SslWebRequest().postTrustAll(url, params, new LoginResponseHandler(tag, uid, context, showToast));
	}
	
}
