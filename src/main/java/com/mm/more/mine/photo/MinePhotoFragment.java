/*
 * Fragment that shows the user's photos in a grid and adds new ones from the camera or the
 * gallery. In onCreate it rebuilds two parallel lists from settings: imagePaths for thumbnails and
 * imageUrls for full images. The adapter, the click listener, the delete callback and the upload
 * handler all share these lists. A camera or gallery result shows the loading dialog and starts a
 * background task that writes two temporary images. The task then messages uiHandler, which calls
 * uploadPhotos, and the upload response handler appends the returned paths and dismisses the
 * dialog.
 */
package com.mm.more.mine.photo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.utils.AppDataUtils;
import com.mm.utils.AppHelper;
import com.mm.utils.LoadingDialog;
import com.mm.utils.SharedState;
import com.mm.utils.photo_see.MineSeePhotoActivity;
import com.mm.utils.photo_see.PhotoDeleteListener;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class MinePhotoFragment extends Fragment implements PhotoDeleteListener{
	private View rootView;
	private MyGridView gridView;
	PhotoGridAdapter photoAdapter;
	LoadingDialog loadingDialog;
	
	String tag = "MinePhotoFragment";
	/**
	 * Thumbnail URLs shown in the grid. Index i here matches index i in imageUrls, so both lists
	 * are always changed together.
	 */
	ArrayList imagePaths = new ArrayList<String>();
	/**
	 * Full-size image URLs, handed to the viewer activity when a photo tile is tapped.
	 */
	ArrayList imageUrls = new ArrayList<String>();
	PopupWindow popupWindow;
	PopupClickListener clickListener = new PopupClickListener(this);
	/**
	 * Temporary thumbnail file that the background tasks write and the upload sends as pic1.
	 * photoPath holds the full image and is sent as pic2.
	 */
	final String thumbPath = AppDataUtils.baseDir + "temp1.png";
	final String photoPath = AppDataUtils.baseDir + "temp2.png";
	/**
	 * Size arguments passed to the decode and compress helpers: thumbSize for the thumbnail,
	 * targetSize for the full image.
	 */
	int thumbSize = 180;
	int targetSize = 400;
	/**
	 * Gallery file path that onActivityResult resolves and PhotoRotateTask later reads on its own
	 * thread.
	 */
	String selectedPath = "";
	
	/**************************************************  生命周期 ************************************************************/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept across calls, so initView runs only once. Removing it from any
		// old parent lets the same view be returned again, because Android rejects adding a view
		// that already has a parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.more_fragment_mine_photo_fragment, container, false);
			initView();
		}
		
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	
	/* 照相或选取图片返回结果 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		//可能的情况：拍照、取消拍照、选取图片、取消选取图片
		if (resultCode != Activity.RESULT_OK){
			Log.e(tag, "照相或选取图片结果： ActivityResult resultCode error");
			return;
		}
		
		// Non-OK results, such as a cancelled capture or pick, have already returned above.
		switch (requestCode) {
		/* 拍照返回 */
		case 10001:
			if (resultCode == Activity.RESULT_OK) {
				loadingDialog.setMessage(getString(R.string.web_progress_updating));
    			loadingDialog.show();
				// The camera wrote its image straight to photoPath through EXTRA_OUTPUT, so the
				// task reads that file.
				new Thread(new PhotoProcessTask(this)).start();
			}
			break;
		/* 选取图片返回 */
		case 10002:
			// If the cursor is null or empty, no path is found and the pick is not processed.
			Uri uri = data.getData();
			String[] pro = { MediaStore.Images.Media.DATA };
			 //好像是android多媒体数据库的封装接口，具体的看Android文档
			Cursor cursor = getActivity().managedQuery(uri, pro, null, null,null);
             //按我个人理解 这个是获得用户选择的图片的索引值
			selectedPath = "";
			if (cursor != null) {
				 int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);  
	             //将光标移至开头 ，这个很重要，不小心很容易引起越界
				if (cursor.getCount()>0 && cursor.moveToFirst()) { 
					 //最后根据索引值获取图片路径
					selectedPath = cursor.getString(column_index);
				}
			}
			
			if (selectedPath == null || selectedPath.equals("")) {
				Log.e(tag, "选取图片结果： no path for " + uri);
				break;
			}
			loadingDialog.setMessage(getString(R.string.web_progress_updating));
			loadingDialog.show();
			// The rotation is read here on the UI thread and passed in; the task reads
			// selectedPath from this fragment.
			int rotation = AppHelper.getImageRotation(selectedPath);
			new Thread(new PhotoRotateTask(this, rotation)).start();
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The lists are filled before the view exists, so the adapter's first count already
		// includes the saved photos.
		restorePhotos();
	}
	
	/* 刷新照片列表 */
	@Override
	public void onResume() {
		super.onResume();
		if (photoAdapter != null) {
			// refresh posts a message, so a second notifyDataSetChanged runs later on the main
			// thread as well.
			photoAdapter.refresh();
			photoAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void remove(int position) {
		// Removes the same index from both lists so they stay aligned.
		imageUrls.remove(position);
		imagePaths.remove(position);
	}
	
	/**************************************************  处理方法  ************************************************************/
	/**
	 * 恢复照片路径
	 */
	private void restorePhotos() {
		imagePaths.clear();
		imageUrls.clear();
		
		// If any of the three settings is empty, both lists stay empty.
		if (SharedState.settingsModel.getPhotoBaseUrl().equals("") || SharedState.settingsModel.getThumbnailPaths().equals("") || SharedState.settingsModel.getPhotoPaths().equals("")) {
			return;
		}
		// The two comma lists are paired by index. For example, with base B, thumbnails "a,b" and
		// photos "A,B", the lists become [Ba, Bb] and [BA, BB].
		String[] paths = SharedState.settingsModel.getThumbnailPaths().split(",");  //缩略图地址
		String[] urls = SharedState.settingsModel.getPhotoPaths().split(",");
		for (int i = 0; i < paths.length; i++) {
			imagePaths.add(SharedState.settingsModel.getPhotoBaseUrl() + paths[i]);  //组装用于显示的图片路径
			imageUrls.add(SharedState.settingsModel.getPhotoBaseUrl() + urls[i]);
		}
	}
	
	private void initView() {
		loadingDialog = new LoadingDialog(getActivity());
		// Exposes this fragment, as a PhotoDeleteListener, through a static field of the viewer
		// activity.
		MineSeePhotoActivity.sharedInstance = this;
		
		gridView = (MyGridView)rootView.findViewById(R.id.more_fragment_mine_photo_gv);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		photoAdapter = new PhotoGridAdapter(this, getActivity());
		photoAdapter.refresh();
		gridView.setAdapter(photoAdapter);
		gridView.setOnItemClickListener(new PhotoItemClickListener(this));
	}

	/** 打开相机 */
	public void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (!AppDataUtils.fileExists("")) {
			try {
				AppDataUtils.createDir("");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
		// The result comes back through onActivityResult with request code 10001.
		startActivityForResult(intent, 10001);
	}
	
	@SuppressLint("HandlerLeak")
	Handler uiHandler = new PhotoRefreshHandler(this);

	void uploadPhotos() {
		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		params.put("uid", SharedState.userModel.getUid());
		params.put("tp", 3);
		params.put("pic1", "temp1.png");
		params.put("pic2", "temp2.png");
		// If opening either file throws, the exception is only logged and the request is still
		// posted.
		try {
			params.put("pic1", new File(thumbPath));
			params.put("pic2", new File(photoPath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// The response handler updates the lists, deletes the temporary files and dismisses the
		// loading dialog.
		WebRequests.post(ApiEndpoints.uploadImage, params, new PhotoUploadResponseHandler(this));
	}

}
