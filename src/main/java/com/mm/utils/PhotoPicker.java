/*
 * Starts camera, gallery and crop activities for head and background pictures, each under a
 * request code that the calling activity's onActivityResult has to match. Every route makes its
 * result land in tempPath, and the crop also reads from tempPath, so a capture under code 1 or 4
 * is meant to be followed by the matching crop. Gallery picks ask the picker to crop straight
 * away. The paired method names are aliases that forward to the same code.
 */
package com.mm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照、相册选图和裁剪。请求码：1 背景拍照，3 背景裁剪完成，4 头像拍照，5 头像裁剪完成。
 */
public class PhotoPicker {
	// 头像小图
	public static final String picPath = AppDataUtils.baseDir + "temp1.png";
	/**
	 * Each of pic1Path, pic2Path and filePath equals one of the three paths above.
	 */
	public static final String pic1Path = picPath;
	// 头像大图或背景图，拍照和裁剪都写到这里
	public static final String tempPath = AppDataUtils.baseDir + "temp2.png";
	public static final String pic2Path = tempPath;
	// 视频截图，举报时上传
	public static final String savePath = AppDataUtils.baseDir + "report.png";
	public static final String filePath = savePath;

	// 头像小图的高度
	public static final int sampleSize = 180;
	// 头像大图的边长
	public static final int headSize = 640;
	// 背景图的宽度
	public static final int maxWidth = 720;
	public static final int cropWidth = maxWidth;
	public static final int outputWidth = maxWidth;
	public static final int targetWidth = maxWidth;

	public static void startBgCamera(Activity activity) {
		startCamera(activity, 1);
	}

	public static void openCameraForBackground(Activity activity) {
		startBgCamera(activity);
	}

	public static void startHeadCamera(Activity activity) {
		startCamera(activity, 4);
	}

	public static void openCameraForHead(Activity activity) {
		startHeadCamera(activity);
	}

	public static void startBgGallery(Activity activity, int width, int height) {
		// The caller's width and height serve as both aspect ratio and output size, and the result
		// comes back under code 3, the same code as a background crop.
		startGallery(activity, width, height, 3);
	}

	public static void openGalleryForBackground(Activity activity, int width, int height) {
		startBgGallery(activity, width, height);
	}

	public static void startHeadGallery(Activity activity) {
		// Head gallery picks and head crops both return under code 5 with a 640×640 output.
		startGallery(activity, headSize, headSize, 5);
	}

	public static void openGalleryForHead(Activity activity) {
		startHeadGallery(activity);
	}

	// 把拍好的背景照片裁成 width x height
	public static void cropPhoto(Context context, Activity activity, int width, int height) {
		startCrop(activity, width, height, 3);
	}

	public static void cropPhotoToSize(Context context, Activity activity, int width, int height) {
		cropPhoto(context, activity, width, height);
	}

	// 把拍好的头像照片裁成正方形
	public static void cropPhoto(Context context, Activity activity) {
		startCrop(activity, headSize, headSize, 5);
	}

	public static void cropHeadPhoto(Context context, Activity activity) {
		cropPhoto(context, activity);
	}

	private static void startCamera(Activity activity, int requestCode) {
		if (!AppDataUtils.fileExists("")) {
			AppDataUtils.createDir("");
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT makes the camera write the full-size photo to tempPath rather than return a
		// small bitmap in the result intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempPath)));
		activity.startActivityForResult(intent, requestCode);
	}

	private static void startGallery(Activity activity, int width, int height, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(putCropExtras(intent, width, height), requestCode);
	}

	private static void startCrop(Activity activity, int width, int height, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		// Crops the file the camera wrote, so a capture into tempPath has to come first.
		intent.setDataAndType(Uri.fromFile(new File(tempPath)), "image/*");
		activity.startActivityForResult(putCropExtras(intent, width, height), requestCode);
	}

	// 裁剪结果写到 tempPath
	private static Intent putCropExtras(Intent intent, int width, int height) {
		if (!AppDataUtils.fileExists("")) {
			AppDataUtils.createDir("");
		}
		intent.putExtra("crop", "true");
		// Aspect ratio and output size are both width by height, so the crop box keeps exactly the
		// output ratio; e.g. 640 by 640 for heads.
		intent.putExtra("aspectX", width);
		intent.putExtra("aspectY", height);
		intent.putExtra("outputX", width);
		intent.putExtra("outputY", height);
		intent.putExtra("scale", true);
		// With return-data false, no bitmap travels in the result intent; the image arrives only
		// as a PNG written to tempPath.
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempPath)));
		return intent;
	}
}
