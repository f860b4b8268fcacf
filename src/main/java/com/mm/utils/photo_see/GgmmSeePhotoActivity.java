/*
 * Full-screen pager for viewing a list of image URLs passed in the intent, starting at a given
 * position. It keeps a "current/total" indicator and currentPosition up to date through
 * PageChangeListener, and SaveClickListener reads both fields when saving an image. While it
 * exists it registers itself in ListenerRegistry's static fields, and onDestroy unregisters it.
 * onAction opens a save dialog, and onRelease shows or hides the title bar when that bar was
 * requested.
 */
package com.mm.utils.photo_see;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mianmian.R;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;

import java.util.ArrayList;

public class GgmmSeePhotoActivity extends MyActivity implements ActionListener, ReleaseListener {
  /**
   * Filled from the "imageUrls" extra; its size is read at once, so the extra must be present.
   */
  ArrayList imageUrls;
  private ViewPager pager;
  Button pageIndicator;
  private ImageView backButton;
  private ImageView deleteButton;
  private GgmmPhotoAdapter adapter;
  private RelativeLayout titleLayout;
  private boolean needTopLayout = false;
  private int startPosition;

  /**
   * Index of the shown page, written by PageChangeListener and read by SaveClickListener.
   */
  int currentPosition;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.photo_look);
    this.pager = ((HackyViewPager)findViewById(R.id.photo_look_viewpage));
    this.backButton = ((ImageView)findViewById(R.id.photo_look_back));
    this.deleteButton = ((ImageView)findViewById(R.id.photo_look_delete));
    this.pageIndicator = ((Button)findViewById(R.id.photo_look_page_txt));
    this.titleLayout = ((RelativeLayout)findViewById(R.id.photo_look_title_layout));
    // INVISIBLE rather than GONE keeps the button's space in the title bar layout.
    this.deleteButton.setVisibility(View.INVISIBLE);

    this.startPosition = getIntent().getIntExtra("image_position", 0);
    this.imageUrls = getIntent().getStringArrayListExtra("imageUrls");
    
    this.needTopLayout = getIntent().getBooleanExtra("isNeedTopLayout", false);
    // Without the "isNeedTopLayout" extra the title bar starts hidden and onRelease never brings
    // it back.
    if (!this.needTopLayout){
    	this.titleLayout.setVisibility(View.GONE);
    }

    this.adapter = new GgmmPhotoAdapter(this);
    this.pager.setAdapter(this.adapter);

    // Positions are zero-based, so start position 2 with 5 images shows "3/5".
    this.pageIndicator.setText(new StringBuilder(String.valueOf(this.startPosition + 1)).append("/").append(this.imageUrls.size()).toString());
    this.currentPosition = this.startPosition;
    this.pager.setCurrentItem(this.startPosition);

    // Sex 0 selects the female back icon and any other value the male one.
    if (SharedState.userModel.getSex() == 0)
      this.backButton.setImageResource(R.drawable.actionbar_back_female);
    else {
      this.backButton.setImageResource(R.drawable.actionbar_back_male);
    }
    this.pager.setOnPageChangeListener(new PageChangeListener(this));
    this.backButton.setOnClickListener(new ActivityFinishListener(this));
    
    // Static registration lets other photo_see classes call back into this activity; onDestroy
    // clears it again.
    ListenerRegistry.actionListener = this;
    ListenerRegistry.releaseListener = this;
  }
  
  @Override
  protected void onDestroy() {
    ListenerRegistry.unregister(this);
    super.onDestroy();
  }

  @Override
  @SuppressLint("SimpleDateFormat")
  public void onAction() {
      new AlertDialog.Builder(this).setTitle("保存图片").setMessage("是否保存图片到本地？")
      .setPositiveButton(getString(R.string.sure), new SaveClickListener(this))
      .setNegativeButton(getString(R.string.cancel), null).create().show();
  }
  
  @Override
  public void onRelease(){  
	   
      // Each call flips the bar's visibility and plays the matching enter or exit animation.
      if (this.needTopLayout){
    	  if (titleLayout.getVisibility() == View.VISIBLE){
              titleLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.photo_see_toplayout_exit));
              titleLayout.setVisibility(View.GONE);
          }else{
              titleLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.photo_see_toplayout_enter));
              titleLayout.setVisibility(View.VISIBLE);
          }    	  
      }
  }

}
