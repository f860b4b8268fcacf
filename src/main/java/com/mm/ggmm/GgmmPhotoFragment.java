/*
 * Shows a user's photos in a grid, building full thumbnail and photo URLs from the static userInfo
 * record. InfoResponseHandler sets that field when the user details arrive, and it must be
 * non-null by the time onActivityCreated runs, because loadPhotoUrls reads it there. The root view
 * is inflated once and then reused each time the view is created again.
 */
package com.mm.ggmm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mianmian.R;
import com.mm.bill.UserInfo2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;

public class GgmmPhotoFragment extends Fragment{
	public static UserInfo2 userInfo;
	private MyGridView gridView;
	private PhotoAdapter adapter;
	private View rootView;
	
	
	/**
	 * Parallel lists: the entry at index i in thumbUrls and in photoUrls refers to the same
	 * picture.
	 */
	ArrayList<String> thumbUrls = new ArrayList<String>();
	ArrayList<String> photoUrls = new ArrayList<String>();
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.ggmm_info_photo_fragment,
					container, false);
			initViews();

		}

		// The cached root view can still be attached to an earlier container, and Android throws
		// when adding a view that already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadPhotoUrls();
	}


	private void loadPhotoUrls() {
		// Cleared first so that a repeated call does not add the same URLs twice.
		thumbUrls.clear();
		photoUrls.clear();
		// If any one of the three fields is empty, both lists stay empty and the grid shows
		// nothing.
		if (userInfo.getPhotoBaseUrl().equals("") || userInfo.getThumbnailPaths().equals("") || userInfo.getPhotoPaths().equals("")) {
			return;
		}
		// Thumbs and photos pair by index, each prefixed with the photo base url. For example, "base/" and
		// "a.jpg,b.jpg" give "base/a.jpg" and "base/b.jpg".
		String[] thumbs = userInfo.getThumbnailPaths().split(",");
		String[] photos = userInfo.getPhotoPaths().split(",");
		for (int i = 0; i < thumbs.length; i++) {
			thumbUrls.add(userInfo.getPhotoBaseUrl() + thumbs[i]);
			photoUrls.add(userInfo.getPhotoBaseUrl() + photos[i]);
		}
	}
	
	private void initViews() {
		gridView = (MyGridView)rootView.findViewById(R.id.ggmm_info_photo_gv);
		adapter = new PhotoAdapter(GgmmPhotoFragment.this);
		gridView.setAdapter(adapter);
		// Image loading keeps running during a normal scroll and pauses only while the grid is
		// flung.
		gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
	}
	
	
	

}
