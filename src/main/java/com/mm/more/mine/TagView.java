/*
 * A RelativeLayout that holds draggable label bubbles. addTag inflates a bubble with a blinking
 * dot, adds it, and places it with layoutTag at the label's stored offsets. Labels passed with
 * isAdded get a TagTouchListener. layoutTag keeps a view inside this layout and, for those labels,
 * writes the final position into SharedState.settingsModel's label list at the given index.
 * showTagMenu opens a bottom delete popup for the owner, or otherwise starts LableSameActivity
 * with the tag text. deleteTag posts the removal, and TagDeleteCallback handles the reply.
 */
package com.mm.more.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.bill.LabelInfo;
import com.mm.ggmm.LableSameActivity;
import com.mm.utils.AppHelper;
import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签View
 */
public class TagView extends RelativeLayout {

  String TAG = "TagView";

  Context context;

  PopupWindow deletePopup;

  /**
   * Set on every addTag call. showTagMenu inflates and dims with it, so at least one addTag must
   * come before the owner's menu is shown.
   */
  Activity activity;

  /**
   * 删除标签监听
   */
  public Reloadable deleteListener;

  public VideoActionCallback tagListener;

  /**
   * Created on the first addTag; each bubble's layout is appended in the order added.
   */
  List<View> tagViews;

  public TagView(Context context) {
    super(context);
    this.context = context;
  }

  public TagView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  public TagView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
  }

  /**
   * 开始闪烁
   * 
   * @param view
   */
  private void startBlink(View view) {
    if (null != view) {
      // Fades from opaque to clear in 300 ms, then reverses, repeating without end: one blink
      // cycle takes 600 ms.
      AlphaAnimation blink = new AlphaAnimation(1, 0);
      blink.setDuration(300);
      blink.setInterpolator(new LinearInterpolator());
      blink.setRepeatCount(AlphaAnimation.INFINITE);
      blink.setRepeatMode(AlphaAnimation.REVERSE);

      view.startAnimation(blink);
    }
  }

  /**
   * 加载标签
   * 
   * @param label 标签对象
   * @param addLabelView 添加页面
   * @param pager viewpager
   * @param index 标签下标值
   * @param isAdded true表示已添加标签，false反之
   */
  public void addTag(Activity activity, LabelInfo label, TextView addLabelView, ViewPager pager, int index,
      boolean isAdded) {
    this.activity = activity;
    if (null == tagViews) {
      tagViews = new ArrayList<View>();
    }

    LayoutInflater inflater = (LayoutInflater) context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View addedLabelView = inflater.inflate(R.layout.more_fragment_mine_label_view, null);
    TextView labelContent = (TextView) addedLabelView
        .findViewById(R.id.more_fragment_mine_lable_view_txt);
    ImageView labelIcon = (ImageView) addedLabelView
        .findViewById(R.id.more_fragment_mine_lable_view_point_flick);
    RelativeLayout lableLayout = (RelativeLayout) addedLabelView
        .findViewById(R.id.more_fragment_mine_lable_view_layout);

    labelContent.setText(label.getText());

    // 开始闪烁
    startBlink(labelIcon);

    // Added before layoutTag, because addView gives the bubble this RelativeLayout's LayoutParams,
    // which layoutTag casts to.
    addView(lableLayout);
    layoutTag(lableLayout, label.getPosX(), label.getPosY(), index, isAdded);
    tagViews.add(lableLayout);

    // 如果是添加的标签，设置触摸监听
    if (isAdded) {
      // Only labels passed with isAdded become draggable. The listener keeps the index for
      // position write-back.
      labelContent.setOnTouchListener(new TagTouchListener(this, addLabelView, pager, lableLayout,
          index, isAdded, label));
    }
  }

  /**
   * 删除标签
   * 
   * @param label 标签对象
   */
  void deleteTag(final LabelInfo label) {
        // Sends the label's text with the user's uid to deleteLabel. TagDeleteCallback receives
        // this view and the label to handle the reply.
        RequestParams params = new RequestParams();
        params.put("vr", "1.0");
        params.put("cv", "1.0.2");
        params.put("tt", "1");
        params.put("uid", SharedState.userModel.getUid());
        params.put("tags", label.getText());
        WebRequests.post(ApiEndpoints.deleteLabel, params, new TagDeleteCallback(this, label));

  }

  /**
   * 显示标签选项
   * 
   * @param label 标签对象
   * @param isMe true表示是我删除标签，false表示是观察者查看这个用户的标签
   * @param parent 父布局
   * @param target 标签布局
   */
  final void showTagMenu(final LabelInfo label, boolean isMe, View parent,
      RelativeLayout target) {
    // isMe picks between the owner's delete popup and opening the list of users with the same tag.
    if (isMe) {
      View view = View.inflate(activity, R.layout.more_fragment_mine_lable_view_delete_popup, null);

      TextView deleteText = (TextView) view
          .findViewById(R.id.more_fragment_mine_lable_view_delete_popup_delete);

      TextView cancelText = (TextView) view.findViewById(R.id.more_fragment_mine_lable_view_delete_popup_cancel);

      deleteText.setOnClickListener(new TagDeleteClickListener(this, label, target));
      cancelText.setOnClickListener(new DialogCancelListener(this));
      
      deletePopup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
              LayoutParams.WRAP_CONTENT);
     
      
      // The window is dimmed as the popup opens, and PopupDismissListener receives this view for
      // when it closes.
      AppHelper.setWindowDimmed(activity,true);
      deletePopup.setOnDismissListener(new PopupDismissListener(this));

      
      deletePopup.setFocusable(true);

      deletePopup.setOutsideTouchable(true);

      // A non-null background, together with focusable and outsideTouchable, lets a touch outside
      // or the back key dismiss the popup.
      deletePopup.setBackgroundDrawable(new BitmapDrawable());
      deletePopup.setAnimationStyle(R.style.record_popup);
      deletePopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    } else {
      // 搜索标签,观察者查看这个标签下有哪些用户
      Intent labelIntent = new Intent(context, LableSameActivity.class);
      labelIntent.putExtra("tag", label.getText());
      context.startActivity(labelIntent);
    }
  }

  /**
   * 调整标签
   * 
   * @param view 目标标签
   * @param left 向右的偏移量
   * @param top 向下的偏移量
   * @param index 目标标签在标签集合中的下标
   * @param isAdded 判断是否为已添加的标签
   */
  final void layoutTag(View view, int left, int top, int index, boolean isAdded) {
    // left and top are offsets added to the view's current position, then clamped to this layout.
    // With a 1000x600 layout and a 200x80 view at left 850, left becomes 800; a top of -30 becomes
    // 0. The >= test maps an exact fit to the same value.
    int right = getWidth();
    int bottom = getHeight();

    // 判断是否越界
    left = view.getLeft() + left;
    top = view.getTop() + top;

    if (left < 0) {
      left = 0;
    } else if (left + view.getWidth() >= right) {
      left = right - view.getWidth();
    }

    if (top < 0) {
      top = 0;
    } else if (top + view.getHeight() >= bottom) {
      top = bottom - view.getHeight();
    }

    right = left + view.getWidth();
    bottom = top + view.getHeight();

    view.layout(left, top, right, bottom);
    LayoutParams params = (LayoutParams) view.getLayoutParams();

    // Only owned labels write back. index must be valid in settingsModel's label list.
    if (isAdded) {

      SharedState.settingsModel.getLabels().get(index).setPosX(left);
      SharedState.settingsModel.getLabels().get(index).setPosY(top);
    }

    // Margins are set as well, so the next layout pass keeps the position that view.layout()
    // applied.
    params.leftMargin = left;
    params.topMargin = top;

    view.setLayoutParams(params);
  }

}
