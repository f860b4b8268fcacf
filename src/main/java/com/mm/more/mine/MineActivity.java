/*
 * Runs the user's own profile screen. onCreate inflates a layout chosen by gender and builds the
 * action bar, four fragment tabs selected through a RadioGroup, and a two-page ViewPager with an
 * info card and a page of draggable tags. It shows the head and background images from
 * SharedState.userModel, then swaps in a fresh SharedState.settingsModel and requests the full
 * profile. refreshUserInfo later fills the views from settingsModel, so the views made in
 * initActionBar must exist first. Scroll offsets from ObservableScrollView pin the tab bar and
 * slide the background, and onActivityResult handles picked photos, crops, uploads and newly
 * chosen tags.
 */
package com.mm.more.mine;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.bill.LabelInfo;
import com.mm.bill.ProfileInfo;
import com.mm.more.mine.detail.MineDetailFragment;
import com.mm.more.mine.gift.GiftRefreshListener;
import com.mm.more.mine.gift.MineGiftFragment;
import com.mm.more.mine.photo.MinePhotoFragment;
import com.mm.more.mine.vip.MineVipFragment;
import com.mm.utils.AppDataUtils;
import com.mm.utils.AppHelper;
import com.mm.utils.LoadingDialog;
import com.mm.utils.MyFragmentActivity;
import com.mm.utils.PhotoPicker;
import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebHelper;
import com.mm.web.WebRequests;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Random;

public class MineActivity extends MyFragmentActivity implements
        VideoActionCallback, GiftRefreshListener, ChoiceCallback, Reloadable {

    /**
     * refreshUserInfo calls this at its end without a null check, so it must be assigned before
     * that method runs.
     */
    public static Refreshable refresher;

    String TAG = "MineActivity";
    MineClickListener clickListener;
    private ImageView pointView;
    private ViewGroup pointLayout;// 引导点ViewGroup
    ImageView[] pointImages;// 引导点的数组，用来切换引导点
    private RelativeLayout infoLayout;
    private TextView nameText;
    private TextView areaText;
    private TextView focusFansText;
    private ImageView headImage;
    ImageView bgImage;
    private ImageView videoIcon;
    private RadioGroup tabGroup;
    private FrameLayout tabFrame;
    TextView addLabelView;

    private ImageButton backButton;
    TextView shareText;

    private TagView tagView;// 标签
    ArrayList pages;

    /**
     * A tag added in onActivityResult makes the share text visible only while this is false.
     */
    boolean loaded = true;
    /**
     * Set true by reload() and by a newly added tag; set false by notifyChanged() when the label
     * list becomes empty.
     */
    boolean shareVisible = false;

    private ImageView redPoint;

    /**
     * 加载中提示动画
     */
    LoadingDialog loadingDialog;

    PopupWindow shareWindow;

    private View placeholder;
    ObservableScrollView scrollView;

    PopupWindow photoWindow;

    PopupWindow optionWindow;

    PopupWindow menuWindow;

    private ViewPager viewPager;

    private RelativeLayout labelPage;

    FragmentTabHost tabHost;

    private View contentView;

    /**
     * The array order is the tab order, and initTabs uses each index as that tab's tag.
     */
    private final Class[] tabFragments = new Class[] {MineDetailFragment.class, MinePhotoFragment.class,
            MineGiftFragment.class, MineVipFragment.class};

    /**
     * 上传标签
     */
    final void uploadTags(String tag) {
        // Posts the tag text with the user's uid to the saveLabel endpoint. SaveTagResponseHandler
        // receives this activity to act on the reply.
        RequestParams params = new RequestParams();
        params.put("vr", "1.0");
        params.put("cv", "1.0.2");
        params.put("tt", "1");
        params.put("uid", SharedState.userModel.getUid());
        params.put("tags", tag);
        WebRequests.post(ApiEndpoints.saveLabel, params,
                new SaveTagResponseHandler(this));
    }

    /**
     * 上传头像/背景
     */
    private void uploadPhotos(final String type) {
        // loadingDialog is created in initActionBar, which must have run before an upload starts.
        loadingDialog.setMessage(getString(R.string.web_progress_updating));
        loadingDialog.show();
        RequestParams params = new RequestParams();

        params.put("vr", "1.0");
        params.put("cv", "1.0.2");
        params.put("tt", "1");
        if (type.equals("2")) {
            params.put("pic1", "");
        } else {
            params.put("pic1", "temp1.png");
        }
        params.put("pic2", "temp2.png");
        params.put("uid", SharedState.userModel.getUid());
        params.put("tp", type);
        // The try block replaces the plain file names set above. For type "2", pic1 stays an empty
        // string and only pic2 carries a file (tempPath). For type "1", pic1 is picPath and pic2
        // is tempPath.
        try {
            if (type.equals("2")) {
                params.put("pic1", "");
            } else {
                params.put("pic1", new File(PhotoPicker.picPath));
            }
            params.put("pic2", new File(PhotoPicker.tempPath));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        WebRequests.post(ApiEndpoints.uploadImage, params,
                new UploadPhotoResponseHandler(this, type));

    }

    /**
     * 加载头像/背景
     * 
     * @param type 1：头像 2：背景图
     */
    final void loadHeadImage(String type) {
        // Type "1" with no head URL shows the default drawable for the gender. Type "2" with no
        // background URL leaves bgImage as it is. In every other case a URL is loaded, and any
        // type other than "1" goes to the background image. Both URLs must be non-null, because
        // equals is called on them.
        if (type.equals("1") && SharedState.userModel.getHeadUrl().equals("")) {// 如果头像没有url
            if (SharedState.userModel.getGender() == 0)// 男
            {
                headImage.setImageResource(R.drawable.head_default_male);
            } else// 女
            {
                headImage.setImageResource(R.drawable.head_default_female);
            }
        } else if (type.equals("2") && SharedState.userModel.getBgUrl().equals("")) {
            // 如果背景没有url
        } else {
            if (type.equals("1"))
                WebHelper.loadImage(MineActivity.this,
                        SharedState.userModel.getHeadUrl(), headImage);
            else
                WebHelper.loadImageAndClearBackground(MineActivity.this,
                        SharedState.userModel.getBgUrl(), bgImage);

        }
    }

    private void initActionBar() {
        // Created here, before any upload, because uploadPhotos calls show() on it.
        loadingDialog = new LoadingDialog(this);
        backButton = (ImageButton) findViewById(R.id.actionbar_back);
        shareText = (TextView) findViewById(R.id.actionbar_cancel);
        findViewById(R.id.actionbar_back_title_cancel_bottom_line)
                .setVisibility(View.GONE);

        shareText.setTextColor(getResources().getColor(R.color.female_color));

        shareText.setText(getString(R.string.share));

        redPoint = (ImageView) findViewById(R.id.gift_red_point);
        // Must exist before initInfoView, which attaches it to the info card, video icon, head
        // image and add-label link. Otherwise those views would get no click listener.
        clickListener = new MineClickListener(this);

        backButton.setOnClickListener(clickListener);
        shareText.setOnClickListener(clickListener);
        bgImage = (ImageView) findViewById(R.id.more_fragment_mine_bg);

        if (SharedState.userModel.getGender() == 0) {// 男
            setActionbarMaleStyle(contentView);
        }

        backButton.setImageResource(R.drawable.actionbar_back_white);
        // This replaces the female color set above, so the share text ends with text_color
        // whatever the gender.
        shareText.setTextColor(getResources().getColor(R.color.text_color));
        
        // initTabs wires the scroll view whose select callback reads tabGroup and bgImage.
        // initInfoView creates headImage, which loadAvatars needs right after this method returns.
        initTabs();//创建tab
        initInfoView();//加载头像之类的信息
        adjustFrameHeight();//调整高度
    }

    private void initInfoView() {
        LayoutInflater localInflater = getLayoutInflater();
        // Holds the two ViewPager pages in order, and pointImages is sized from it: one indicator
        // dot per page.
        pages = new ArrayList<View>();

        View viewpageInfoView = localInflater.inflate(
                R.layout.more_fragment_mine_viewpage_info_view, null);
        View viewpageLabelView = localInflater.inflate(
                R.layout.more_fragment_mine_viewpage_label_view, null);

        // 添加滑动子页面
        pages.add(viewpageInfoView);
        pages.add(viewpageLabelView);

        // First page
        infoLayout = (RelativeLayout) viewpageInfoView
                .findViewById(R.id.more_fragment_mine_viewpage_info_view);
        nameText = (TextView) viewpageInfoView
                .findViewById(R.id.more_fragment_mine_viewpage_info_view_name);
        areaText = (TextView) viewpageInfoView
                .findViewById(R.id.more_fragment_mine_viewpage_info_view_area);
        focusFansText = (TextView) viewpageInfoView
                .findViewById(R.id.more_fragment_mine_viewpage_info_view_focus_fans);
        headImage = (ImageView) viewpageInfoView
                .findViewById(R.id.more_fragment_mine_viewpage_info_view_head);
        videoIcon = (ImageView) viewpageInfoView
                .findViewById(R.id.more_fragment_mine_viewpage_info_view_video_iv);

        // Only starType "2" shows the star badge and keeps the video icon. Any other value hides
        // the video icon.
        if (!SharedState.userModel.getStarType().equals("2")) {// 是否为大咖
            videoIcon.setVisibility(View.GONE);
        } else {// 设置是大咖
            viewpageInfoView.findViewById(
                    R.id.more_fragment_mine_viewpage_info_view_star_iv)
                    .setVisibility(View.VISIBLE);
        }

        infoLayout.setOnClickListener(clickListener);
        videoIcon.setOnClickListener(clickListener);
        headImage.setOnClickListener(clickListener);

        Drawable drawable;

        if (SharedState.userModel.getGender() == 0) {// 男
            drawable = getResources()
                    .getDrawable(R.drawable.more_fragment_mine_viewpage_info_view_male);

        } else {
            drawable = getResources()
                    .getDrawable(
                            R.drawable.more_fragment_mine_viewpage_info_view_female);
        }

        // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        nameText.setCompoundDrawables(null, null, drawable, null);
        nameText.setText(SharedState.userModel.getNickname());
        // Taken from userModel for now; refreshUserInfo rewrites it from settingsModel.
        areaText.setText(SharedState.userModel.getProvince() + " "
                + SharedState.userModel.getCity());

        // Second page
        tagView = (TagView) viewpageLabelView
                .findViewById(R.id.more_fragment_mine_viewpage_lable_view_tagview);

        labelPage = (RelativeLayout) viewpageLabelView;

        pointImages = new ImageView[pages.size()];

        viewPager = (ViewPager) findViewById(R.id.more_fragment_mine_viewpage);
        pointLayout = (ViewGroup) findViewById(R.id.more_fragment_mine_point_layout);
        // 添加引导点
        for (int i = 0; i < pages.size(); i++) {
            // 设置指示器的view
            pointView = new ImageView(this);
            pointView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            pointView.setPadding(5, 0, 5, 0);
            pointImages[i] = pointView;

            // The first dot starts selected to match the pager's initial page 0.
            if (i == 0) {
                pointImages[i].setImageDrawable(this.getResources().getDrawable(
                        R.drawable.point_selected));
            } else {
                pointImages[i].setImageDrawable(this.getResources().getDrawable(
                        R.drawable.point_unselected));
            }
            pointLayout.addView(pointImages[i]);

        }

        viewPager.setAdapter(new MinePagerAdapter(this));
        viewPager.setOnPageChangeListener(new PageIndicatorListener(this));

        addLabelView = (TextView) viewpageLabelView
                .findViewById(R.id.more_fragment_mine_viewpage_lable_view_add);
        addLabelView.setOnClickListener(clickListener);
        // Shown by default; refreshUserInfo hides it once three or more labels are stored.
        addLabelView.setVisibility(View.VISIBLE);
        labelPage.setOnTouchListener(new MineTouchListener(this));
    }

    private void initTabs() {
        // Registers this activity as the gift fragment's static listener. Its refresh() hides the
        // red gift dot.
        MineGiftFragment.listener = this;

        scrollView = (ObservableScrollView) findViewById(R.id.more_fragment_mine_tab_scroll_view);
        // From here on, scrolling calls select() with the offset, and touch down, up or cancel
        // call the empty confirm() and cancel().
        scrollView.setCallbacks(this);

        placeholder = findViewById(R.id.more_fragment_mine_placeholder);
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                new MineLayoutListener(this));

        tabGroup = (RadioGroup) findViewById(R.id.more_fragment_mine_rg);
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // The tab fragments go into more_fragment_mine_rg_frame, the same frame whose minimum
        // height adjustFrameHeight sets.
        tabHost.setup(this, getSupportFragmentManager(),
                R.id.more_fragment_mine_rg_frame);

        for (int i = 0; i < tabFragments.length; i++) {
            // Tag and indicator are both the decimal index, for example "2" for MineGiftFragment.
            TabHost.TabSpec specs = tabHost.newTabSpec(i + "").setIndicator(i + "");
            tabHost.addTab(specs, tabFragments[i], null);
        }

        tabGroup.setOnCheckedChangeListener(new MineTabCheckListener(this));
        tabHost.setCurrentTab(0);
    }

    /**
     * 刷新个人信息
     */
    final void refreshUserInfo() {
        // Reads settingsModel, the fresh ProfileInfo that onCreate installed before sending the
        // profile request.
        areaText.setText(SharedState.settingsModel.getProvince() + " "
                + SharedState.settingsModel.getCity());

        // -1 in either count means that count is unknown, and the focus/fans line keeps its old
        // text. For example, focus 12 and fans 30 give the focus string plus "12 ", then the fans
        // string plus "30".
        if (-1 != SharedState.settingsModel.getFansCount()
                && -1 != SharedState.settingsModel.getFocusCount()) {
            focusFansText.setText(getString(R.string.focus)
                    + SharedState.settingsModel.getFocusCount() + " "// 关注
                    + getString(R.string.fans)
                    + SharedState.settingsModel.getFansCount());// 粉丝
        }

        // An empty head URL falls back to the gender default. An empty background URL leaves the
        // current background in place.
        if (!SharedState.settingsModel.getHeadUrl().equals("")) {
            WebHelper.loadImage(MineActivity.this,
                    SharedState.settingsModel.getHeadUrl(), headImage);
        } else {
            if (SharedState.userModel.getGender() == 0)// 男
            {
                headImage.setImageResource(R.drawable.head_default_male);
            } else// 女
            {
                headImage.setImageResource(R.drawable.head_default_female);
            }
        }
        if (!SharedState.settingsModel.getBgUrl().equals("")) {
            WebHelper.loadImageAndClearBackground(MineActivity.this,
                    SharedState.settingsModel.getBgUrl(), bgImage);
        }

        // Passing i lets TagView.layoutTag write a label's clamped position back to labels.get(i).
        for (int i = 0; i < SharedState.settingsModel.getLabels().size(); i++) {
            tagView.addTag(this, SharedState.settingsModel.getLabels().get(i),
                    addLabelView, viewPager, i, true);
        }

        // Gift tip flag "0" shows the red dot on the gift tab; refresh() hides it again.
        if (SharedState.settingsModel.getGiftTipFlag().equals("0")) {
            redPoint.setVisibility(View.VISIBLE);
        }

        // Tags are capped at three: from three labels up, the add link is hidden.
        if (SharedState.settingsModel.getLabels().size() >= 3) {// 标签到达上限3个
            addLabelView.setVisibility(View.GONE);
        }
        refresher.refreshInfo();
    }

    private void loadAvatars() {
        // 加载头像
        if (!SharedState.userModel.getHeadUrl().equals("")) {
            WebHelper.loadImage(this, SharedState.userModel.getHeadUrl(), headImage);
        } else {// 如果没有url
            if (SharedState.userModel.getGender() == 0)// 男
            {
                headImage.setImageResource(R.drawable.head_default_male);
            } else// 女
            {
                headImage.setImageResource(R.drawable.head_default_female);
            }
        }
        // 加载背景
        if (!SharedState.userModel.getBgUrl().equals("")) {
            WebHelper.loadImageAndClearBackground(this,
                    SharedState.userModel.getBgUrl(), bgImage);
        }

    }

    /**
     * 获取个人信息
     */
    private void fetchProfile() {
        // 用户信息
        RequestParams params = new RequestParams();

        params.put("vr", "1.0");
        params.put("cv", "1.0.2");
        params.put("tt", "1");
        params.put("uid", SharedState.userModel.getUid());

        // MineInfoResponseHandler receives this activity to handle the reply.
        WebRequests.post(ApiEndpoints.getUserDetailInfoMy, params,
                new MineInfoResponseHandler(this));
    }

    //调整框架
    private void adjustFrameHeight() {
        tabFrame = (FrameLayout) findViewById(R.id.more_fragment_mine_rg_frame);

        int rgHeight = (int) getResources().getDimension(
                R.dimen.more_fragment_mine_rg_height);

        // The minimum height is AppHelper.columnCount minus the tab-bar dimension minus
        // AppHelper.maxSelectCount. With 1280, 96 and 184 this gives 1000.
        tabFrame.setMinimumHeight(AppHelper.columnCount - rgHeight
                - AppHelper.maxSelectCount);

    }

    /**
     * Receives the scroll offset from ObservableScrollView. It keeps the tab bar pinned to the
     * visible top once the placeholder scrolls past, and moves the background with it.
     */
    @Override
    public void select(int scrollY) {
    	//当滑动时由于有translationY  view滑动了之后view的内容位置不会变会有空出来的地方
        if (placeholder.getTop() - scrollY <= 0) {//第一个子view已经移动出滑动界面  将tab设为在顶端
            tabGroup.setTranslationY(scrollY); // 位移效果
        } else {
            tabGroup.setTranslationY(placeholder.getTop());// 固定在父视图顶端
        }
        
        //设置背景图
        if (placeholder.getTop() - scrollY - tabGroup.getHeight() <= 0) {
            bgImage.setTranslationY(scrollY - bgImage.getHeight()
                    + tabGroup.getHeight()); // 位移效果
        } else {
            bgImage.setTranslationY(placeholder.getHeight()
                    - tabGroup.getHeight());// 位移
        }

    }

    @Override
    public void confirm() {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void reload() {
        // Reloadable hook that shows the share text and records that in shareVisible.
        shareVisible = true;
        shareText.setVisibility(View.VISIBLE);
    }

    @Override
    public void refresh() {
        redPoint.setVisibility(View.INVISIBLE);
    }

    @Override
    public void notifyChanged() {
        // Adds a tag view for every stored label, again by list index. An empty list also hides
        // the share text.
        for (int i = 0; i < SharedState.settingsModel.getLabels().size(); i++) {
            tagView.addTag(this, SharedState.settingsModel.getLabels().get(i),
                    addLabelView, viewPager, i, true);
        }
        // 判断Lable中是否有内容
        if (SharedState.settingsModel.getLabels().size() == 0) {
            shareText.setVisibility(View.GONE);// 不显示文字
            shareVisible = false;
        }
    }

    /**
     * 照相或相册返回时调用此方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request codes come from the PhotoPicker flow. Codes 1 and 4 start a crop, and codes
        // 3 and 5 upload once data came back.
        switch (requestCode) {
        case 3:
            if (data != null) {
                // Type "2" uploads only the tempPath image, as the background.
                uploadPhotos("2");
            }
            break;
        case 1:
            // The crop height follows bgImage's aspect ratio. With maxWidth 720 and a 1080x540
            // background, 720*540/1080 = 360. bgImage must have a non-zero width.
            PhotoPicker.cropPhotoToSize(this, this,
                    PhotoPicker.maxWidth, PhotoPicker.maxWidth * bgImage.getHeight()
                            / bgImage.getWidth());
            break;
        case 4:
            PhotoPicker.cropPhoto(this, this);
            break;
        case 5:
            if (data != null) {
                // Decodes tempPath downsampled by sampleSize and saves it to picPath, so the type
                // "1" upload can send both files.
                AppDataUtils.saveBitmap(AppHelper.decodeSampledBitmapHeightFirst(
                        PhotoPicker.tempPath, PhotoPicker.sampleSize), PhotoPicker.picPath);
                uploadPhotos("1");
            }
            break;
        // 保存标签的返回
        case 10001:
            // Only a result code of 10001 adds a tag. data must then carry a "lable" string extra.
            if (resultCode != 10001) {
            } else {
                // 先添加到List
                String strText = data.getExtras().getString("lable");

                LabelInfo label = new LabelInfo();
                label.setText(strText);

                Random random = new Random();
                // nextFloat is in [0,1), so each factor is in [0.1,0.7). For example, 0.5 with a
                // pageSize of 1080 gives posX 540.
                double d1 = random.nextFloat() * 0.6 + 0.1;
                double d2 = random.nextFloat() * 0.6 + 0.1;
                label.setPosX((int) (d1 * AppHelper.pageSize));
                label.setPosY((int) (d2 * getResources().getDimension(
                        R.dimen.more_fragment_mine_info_viewpage_height)));
                label.setDragging(false);

                // Added to the list first, so index size()-1 refers to this label when layoutTag
                // writes its position back.
                SharedState.settingsModel.getLabels().add(label);

                tagView.addTag(this, label, addLabelView, viewPager,
                        SharedState.settingsModel.getLabels().size() - 1, true);
                if (!loaded) {
                    shareText.setVisibility(View.VISIBLE);
                    shareVisible = true;
                }
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gender 0 selects the male layout, and initActionBar then applies the male action-bar
        // style to it.
        if (SharedState.userModel.getGender() == 0) {// 男
            contentView = View.inflate(this, R.layout.more_fragment_mine_male, null);
        } else {// 女
            contentView = View.inflate(this, R.layout.more_fragment_mine_female, null);
        }
        setContentView(contentView);
        // Must precede loadAvatars, which draws into headImage and bgImage created here.
        initActionBar();
        loadAvatars();
        // Replaced before the request goes out. Anything reading settingsModel until the reply
        // arrives sees a fresh ProfileInfo.
        SharedState.settingsModel = new ProfileInfo();
        fetchProfile();
        // tagView only exists after initInfoView, so these listeners are assigned here rather than
        // earlier.
        tagView.deleteListener = this;
        tagView.tagListener = this;
    }

}
