/*
 * Lets the user edit their profile (name, province and city, sex, head image and background
 * image), starting from the values held in SharedState.userModel. onCreate builds the views and
 * then loads both images. Taps go to EditInfoClickListener, and the pages it opens answer through
 * onActivityResult. Photo request codes crop an image and then call uploadImages. Position and
 * name codes call updateInfo. Both network paths show loadingDialog before posting and pass a
 * handler that gets the activity and the update type. The type string ("1", "2", "3") is the
 * shared key that picks which fields are sent.
 */
package com.mm.more.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.utils.AppDataUtils;
import com.mm.utils.AppHelper;
import com.mm.utils.LoadingDialog;
import com.mm.utils.MyActivity;
import com.mm.utils.PhotoPicker;
import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebHelper;
import com.mm.web.WebRequests;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

public class EditInfoActivity extends MyActivity{
	//Actionbar title.
	private TextView titleView;
	//Actionbar back button.
	private ImageButton backButton;
	//Actionbar cancel button, hidden on this page.
	private TextView cancelButton;
	
	//Position of the user in the layout.
	TextView positionView;
	//Name of the user in the layout.
	TextView nameView;
	//Gender of the user.
	TextView sexView;
	
	//Head of the user.
	private ImageView headImage;
	//Background of the user's information.
	ImageView bgImage;
	
	//Position layout for the user to change location.
	private RelativeLayout positionLayout;
	//Name layout for the user to change name.
	private RelativeLayout nameLayout;
	//Gender layout for the user to change gender
	private RelativeLayout sexLayout;
	
	//PopupWindow for gender change.
	PopupWindow genderPopup;
	//PopupWindow for position change.
	PopupWindow positionPopup;
	//PopupWindow for head change.
	PopupWindow avatarPopup;
	
	//Listener for the views in the edit info.
	EditInfoClickListener clickListener;
	
	/**
	 * Inflated in onCreate and kept so setActionbarMaleStyle can restyle the action bar inside it.
	 */
	private View rootView;
	
	/**
	 * Created near the end of initViews, so it is ready before updateInfo or uploadImages can be
	 * called.
	 */
	LoadingDialog loadingDialog;
	
	String TAG = "EditInfoActivity";
	
	/**
	 * 获得该Activity里面的各个View的引用，
	 * 并且设置监听器。
	 */
	private void initViews(){

		titleView = (TextView)findViewById(R.id.actionbar_title);
		titleView.setText(getString(R.string.more_fragment_mine_edit_info_title));

		backButton = (ImageButton)findViewById(R.id.actionbar_back);
		cancelButton = (TextView)findViewById(R.id.actionbar_cancel);
		cancelButton.setVisibility(View.GONE);

		nameLayout = (RelativeLayout)findViewById(R.id.more_fragment_mine_edit_info_name_layout);
		positionLayout = (RelativeLayout)findViewById(R.id.more_fragment_mine_edit_info_position_layout);
		sexLayout = (RelativeLayout)findViewById(R.id.more_fragment_mine_edit_info_sex_layout);

		positionView = (TextView)findViewById(R.id.more_fragment_mine_edit_info_position);
		nameView = (TextView)findViewById(R.id.more_fragment_mine_edit_info_name);
		sexView = (TextView)findViewById(R.id.more_fragment_mine_edit_info_sex);

		bgImage = (ImageView)findViewById(R.id.more_fragment_mine_edit_info_bg_iv);
		headImage = (ImageView)findViewById(R.id.more_fragment_mine_edit_info_head_iv);
		
		//设置用户的名字。
		nameView.setText(SharedState.userModel.getName());
		//设置用户的位置，包括城市和省份
		positionView.setText(new StringBuilder().append(SharedState.userModel.getProvince()).append(" ")
				.append(SharedState.userModel.getCity()).toString());
		
		// Kept in a field because the same instance is shared by six views.
		clickListener = new EditInfoClickListener(this);

		//设置监听器
		positionLayout.setOnClickListener(clickListener);
		nameLayout.setOnClickListener(clickListener);
		sexLayout.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		headImage.setOnClickListener(clickListener);
		bgImage.setOnClickListener(clickListener);
		
		loadingDialog = new LoadingDialog(this);
		
		// Sex 0 means male: male action-bar style, male label and male background color. Any other
		// value takes the female branch.
		if (SharedState.userModel.getSex() == 0) {
			setActionbarMaleStyle(rootView);
			sexView.setText(getString(R.string.male));
			bgImage.setBackgroundColor(getResources().getColor(R.color.more_fragment_mine_male_bg));
		}
		else {
			sexView.setText(getString(R.string.female));
			bgImage.setBackgroundColor(getResources().getColor(R.color.more_fragment_mine_female_bg));
		}

	}

	/**
	 * Type "1" handles the head image and any other type handles the background. With no stored
	 * URL, the head gets a default drawable chosen by sex. An empty background URL leaves the
	 * color set in initViews in place. Otherwise the image is loaded over the network into the
	 * matching view.
	 */
	void loadImages(String type){

		//Sets default head images, these will be show when users didn't upload their own images.
		if(type.equals("1") && SharedState.userModel.getHeadUrl().equals("")){
			if (SharedState.userModel.getSex() == 0) {
				headImage.setImageResource(R.drawable.head_default_male);
			}
			else {
				headImage.setImageResource(R.drawable.head_default_female);
			}
		}
		else if(type.equals("2") && SharedState.userModel.getBgUrl().equals("")){
			//Keeps the background color when there is no background image.
		}
		//Loads images from network module.
		else{
			if(type.equals("1")){
				WebHelper.loadImage(this, SharedState.userModel.getHeadUrl(), headImage);
			}
			else{
				WebHelper.loadImageAndClearBackground(this, SharedState.userModel.getBgUrl(), bgImage);
			}
		}
	}

	/**
	 * Builds the update request from the map's "type" entry. "1" sends pro and city, "2" sends
	 * nick, and "3" sends sex as an int, so "sex" must hold a numeric string or parseInt throws
	 * NumberFormatException. A type with no match sends only the common fields. The type and map
	 * go to EditInfoUpdateHandler, which receives the values that were sent.
	 */
	void updateInfo(HashMap map){
		
		loadingDialog.setMessage(getString(R.string.web_progress_updating));
		loadingDialog.show();
		
		RequestParams params = new RequestParams(); 
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");	
		params.put("tt","1");
		params.put("uid1", SharedState.userModel.getUid());
		
		String type = (String)map.get("type");
		
		if(type.equals("1")){
			params.put("pro", (String)map.get("pro"));
			params.put("city", (String)map.get("city"));
		}
		else if(type.equals("2")){
			params.put("nick", (String)map.get("nick"));
		}
		else if(type.equals("3")){
			params.put("sex", Integer.parseInt((String)map.get("sex")));
		}
		WebRequests.post(ApiEndpoints.updateUserInfo, params, new EditInfoUpdateHandler(this, type, map));
	}
	
	/**
	 * Type "2" uploads a background and sends an empty pic1. Any other type, such as "1" for a
	 * head image, sends the file at pic1Path. Both types send pic2Path. The files must already
	 * exist under PhotoPicker's paths, which the crop steps in onActivityResult produce.
	 */
	private void uploadImages(String type){
		
		loadingDialog.setMessage(getString(R.string.web_progress_updating));
		loadingDialog.show();
		
		RequestParams params = new RequestParams(); 
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");	
		params.put("tt","1");
		
		if(type.equals("2")){
			params.put("pic1", "");
		}
		else{
			params.put("pic1", "temp1.png");
		}
		
		params.put("pic2", "temp2.png");
		params.put("uid", SharedState.userModel.getUid());
		params.put("tp", type);
		
		// If a file is missing, the exception is printed and the post still goes out with whatever
		// params were set.
		try{
			if(type.equals("2")){
				params.put("pic1", "");
			}
			else{
				params.put("pic1", new File(PhotoPicker.pic1Path));
			}
			params.put("pic2", new File(PhotoPicker.pic2Path));
		}
		catch(FileNotFoundException e){
			e.printStackTrace();
		}
		
		WebRequests.post(ApiEndpoints.uploadImage, params, new UploadPicHandler(this, type));
	}
	
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  super.onActivityResult(requestCode, resultCode, data);
	  switch (requestCode) {
	   //加载头像|背景
	  case 1:
		  // The crop height keeps the background view's aspect ratio. For example, cropWidth 640
		  // and a 1080x540 view give 640*540/1080 = 320. The multiplication comes first, so
		  // integer division does not round the ratio to 0.
		  PhotoPicker.cropPhoto(this, this, PhotoPicker.cropWidth, PhotoPicker.cropWidth * bgImage.getHeight()/bgImage.getWidth());
	   break;
	  // Result of the background crop. It uploads only when data came back, which skips a
	  // cancelled crop.
	  case 3:
	   if(data != null){
		   uploadImages("2");
	   }
	   break;
	  case 4:
		  // Code 4 starts the head crop, whose result comes back as code 5.
		  PhotoPicker.cropHeadPhoto(this, this);
	   break;
	  case 5:
	   if(data != null){
		   	// Decodes the cropped head at pic2Path with PhotoPicker.sampleSize and saves it to
		   	// pic1Path. The upload then sends both files as type "1".
		   	Bitmap bitmap = AppHelper.decodeSampledBitmapHeightFirst(PhotoPicker.pic2Path
		   			, PhotoPicker.sampleSize);
			AppDataUtils.saveBitmap(bitmap, PhotoPicker.pic1Path);
			uploadImages("1");
	   }
	   break;
	   
	   //修改位置|昵称
	  case 10001:
	   // Code 10001 returns from position select with the province and, unless the province is a
	   // single city of its own name, the city.
	   if(data != null){
		   String pro = data.getStringExtra("province");
		   String city = data.hasExtra("city") ? data.getStringExtra("city") : "";
		   
		   Log.i(TAG, "\u9009\u62e9\u5730\u533a" + pro + " " + city);
		   // A missing province, or a city extra that is present but null, skips the update
		   // entirely.
		   if (pro != null && city != null) {
			   HashMap map = new HashMap<String, String>();
			   map.put("type", "1");
			   map.put("pro", pro);
			   map.put("city", city);
			   updateInfo(map);
		   }
		   
	   }
	   break;
	  // Code 10002 returns the new nickname under "name" and sends it as type "2".
	  case 10002:
	   if(data != null){
		   String nick = data.getStringExtra("name");
		   if (nick != null) {
			   HashMap map = new HashMap<String, String>();
			   map.put("type", "2");
			   map.put("nick", nick);
			   updateInfo(map);
		   }
		   
	   }
	   break;
	  }
	 }
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = View.inflate(this, R.layout.more_fragment_mine_edit_info, null);
		setContentView(rootView);
		initViews();
		// Runs after initViews because loadImages needs headImage and bgImage already looked up.
		loadImages("1");
		loadImages("2");
	}
}
