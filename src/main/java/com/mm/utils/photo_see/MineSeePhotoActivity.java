/*
 * Pager for viewing the user's own photos, built like GgmmSeePhotoActivity but with an active
 * delete button and a title bar that always toggles on release. deletePhoto turns the current URL
 * into a file name and sends a delete request. The result goes to DeleteImageCallback, while the
 * loading dialog shows progress. Page tracking, back, delete and save clicks go through listener
 * classes that hold this activity and read its package-private fields.
 */
package com.mm.utils.photo_see;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.utils.LoadingDialog;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

import java.util.ArrayList;

public class MineSeePhotoActivity extends MyActivity implements ActionListener, ReleaseListener{
    public static PhotoDeleteListener sharedInstance;

    ViewPager pager;

    ArrayList imageUrls;

    Button pageIndicator;

    /**
     * Zero-based index of the shown page; deletePhoto removes the image at this index.
     */
    int currentPosition;

    private int startPosition;

    private ImageView backButton;

    MinePhotoAdapter adapter;
    
    private ImageView deleteButton;
    
    private RelativeLayout titleLayout;
    
    LoadingDialog loadingDialog;
    
    String tag = "MineSeePhotoActivity";
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.photo_look);
      this.pager = ((HackyViewPager)findViewById(R.id.photo_look_viewpage));
      this.backButton = ((ImageView)findViewById(R.id.photo_look_back));
      this.deleteButton = ((ImageView)findViewById(R.id.photo_look_delete));
      this.pageIndicator = ((Button)findViewById(R.id.photo_look_page_txt));
      this.titleLayout = ((RelativeLayout)findViewById(R.id.photo_look_title_layout));
      
      this.startPosition =getIntent().getIntExtra("image_position", 0);
      this.imageUrls = getIntent().getStringArrayListExtra(
					"imageUrls");
      this.adapter = new MinePhotoAdapter(this);
      this.loadingDialog = new LoadingDialog(this);
      this.pager.setAdapter(this.adapter);
      
      // For example, start position 0 with 4 images shows "1/4".
      pageIndicator.setText(new StringBuilder(String.valueOf(this.startPosition + 1)).append("/").append(this.imageUrls.size()).toString());
      this.currentPosition = this.startPosition;
      this.pager.setCurrentItem(this.startPosition);
      this.titleLayout.setClickable(true);

      // Here sex 0 selects the male back icon and any other value the female one.
      if (SharedState.userModel.getSex() == 0)
        this.backButton.setImageResource(R.drawable.actionbar_back_male);
      else {
        this.backButton.setImageResource(R.drawable.actionbar_back_female);
      }
      this.pager.setOnPageChangeListener(new MinePageChangeListener(this));
      this.backButton.setOnClickListener(new MineBackClickListener(this));
      this.deleteButton.setOnClickListener(new MineDeleteClickListener(this));
      
      ListenerRegistry.actionListener = this;
  	  ListenerRegistry.releaseListener = this;
    }
    
    final void deletePhoto()
    {
      this.loadingDialog.setMessage(getString(R.string.web_progress_updating));
      // Shown only if not already visible, so repeated deletes reuse one dialog.
      if (!this.loadingDialog.isShowing()) {
        this.loadingDialog.show();
      }

      // The file name is the URL minus the base URL's length; with a 10-character base, the first
      // 10 characters are cut. This relies on every URL starting with that base.
      int len = SharedState.settingsModel.getPhotoBaseUrl().length();
      String filename = ((String)this.imageUrls.get(currentPosition)).substring(len);

      RequestParams params = new RequestParams();
      params.put("vr", "1.0");
      params.put("cv", "1.0.2");
      params.put("tt", "1");
      params.put("uid", SharedState.userModel.getUserId());
      params.put("tp", 3);
      params.put("fname", filename);
      // The response goes to DeleteImageCallback, which holds this activity.
      WebRequests.get(ApiEndpoints.deleteImage, params, new DeleteImageCallback(this));
    }

  	@Override
  	public void onAction() {
	      new AlertDialog.Builder(this).setTitle("保存图片").setMessage("是否保存图片到本地？")
	      .setPositiveButton(getString(R.string.sure), new MineSaveClickListener(this))
	      .setNegativeButton(getString(R.string.cancel), null).create().show();		
	}
  	
	@Override
	public void onRelease(){		  
	      // Unlike GgmmSeePhotoActivity, there is no flag here, so every release toggles the bar.
	      if (titleLayout.getVisibility() == View.VISIBLE){
	          titleLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.photo_see_toplayout_exit));
	          titleLayout.setVisibility(View.GONE);
	      }else{
	          titleLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.photo_see_toplayout_enter));
	          titleLayout.setVisibility(View.VISIBLE);
	      }
	}

	@Override
	protected void onDestroy() {
	      ListenerRegistry.unregister(this);
	      super.onDestroy();
	}
}
