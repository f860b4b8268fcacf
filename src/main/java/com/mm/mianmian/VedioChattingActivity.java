/*
 * Runs a one-to-one video call screen. onCreate reads the call parameters from the launching
 * intent, with fallbacks to the stored user model and the MatchInfo extra, then sets up renderers
 * on two GL surfaces and the WebRTC globals. It shows one waiting layout chosen by the
 * "video_type" extra, builds a PeerConnectionClient for every type except "normal_beijiao", and
 * finally starts a ConnectWaitThread. Helper listeners receive this activity and work through its
 * package-visible fields and methods, such as toggleControls, dragView, OnDoubleClick,
 * showGiftPopup and the send* requests. Incoming signalling is forwarded as Message objects to the
 * peer client's handler, and hangUp tears the call down.
 */
package com.mm.mianmian;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.main.MainActivity;
import com.mm.bill.GiftItem;
import com.mm.bill.MatchInfo;
import com.mm.utils.AppHelper;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;
import com.mm.utils.SoundPlayer;
import com.mm.utils.widget.GifMovieView;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebHelper;
import com.mm.web.WebRequests;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoRendererGui;

public class VedioChattingActivity extends MyActivity {
	/**
	 * Set only when onCreate shows a ringing or bid layout and starts a sound. It gates
	 * SoundPlayer pause, resume and release in the lifecycle callbacks, so the random layout,
	 * which plays no sound, never touches the player.
	 */
	boolean inCallSession = false;
	RelativeLayout normalZhujiaoLayout;
	RelativeLayout normalBeijiaoLayout;
	Button reportBtn;
	TextView callTimeTv;
	RelativeLayout starBidLayout;
	LinearLayout giftLayout;
	ImageView giftIv;
	TextView giftTextView;
	int giftCount = 5;
	private RelativeLayout parentLayout;
	
	/* Random layout */
	public RelativeLayout waitAnswerLayout;
	public RelativeLayout videoChattingLayout;
	private TextView normalZhujiaoHangupBtn;
	TextView normalBeijiaoRejectBtn;
	TextView normalBeijiaoConnectBtn;
	TextView normalBeijiaoHangupBtn;
	private ImageButton mWaitAnswerCloseBtn;
	private TextView waitAnswerName;
	private ImageView waitAnswerHead;
	TextView waitAnswerTimer;
  
	/* Top title area */
  private TextView giftTv;
  TextView focusTv;
  private TextView exitTv;
  TextView topicTv;
  private TextView label1Tv;
  private TextView label2Tv;
  private TextView label3Tv;
  EditText giftNumEt;
  private Button numSureBtn;
  private Button numCancelBtn;
  private ImageButton closeBtn;
  ImageView maskIv;
  ImageView maskMyIv;
  TextView maskOffTv;
  ImageView maskImageA;
  ImageView maskImageB;
  boolean editingGiftNum = false;
  boolean editingMaskNum = false;
  RelativeLayout myMaskLayout;
  View rootView;
  Button extraBtn;
  ImageView giftItemIv0;
  ImageView giftItemIv1;
  ImageView giftItemIv2;
  ImageView giftItemIv3;
  ImageView giftItemIv4;
  ImageView giftItemIv5;
  ImageView giftItemIv6;
  ImageView giftItemIv7;
  ImageView giftItemIv8;
  ImageView giftItemIv9;
  ImageView giftItemIv10;
  ImageView giftItemIv11;
  ImageView giftItemIv12;
	
	private PowerManager.WakeLock wakeLock;
	/**
	 * Read by toggleControls and onBackPressed. While false, taps do not toggle the controls and
	 * the back key is ignored.
	 */
	public boolean inVideo = false;
	/**
	 * While true, toggleControls ignores touches, so the top and bottom bars stay as they are.
	 */
	boolean busy = false;
	boolean finished = false;
	boolean reconnecting = false;
	private boolean rejected = false;
	private boolean accepted = false;
	boolean hangingUp = false;
	/**
	 * Created in initGiftHelper with the value 5. toggleControls calls markActive on it each time
	 * it reveals the controls.
	 */
	IdleTimeoutThread gifTimerHelper;
	int counter = 0;

	/**
	 * JSON text whose "iceServers" array is parsed by parseIceServers. It comes from the user
	 * model with escaped quotes removed, or from videoUserInfo when the model has none.
	 */
	public String iceConfig;
	public String uid1 = "";
	/**
	 * Taken from the "di" extra, defaulting to 0. When it is 0, onCreate passes true as the first
	 * PeerConnectionClient argument, and any other value passes false. The "normal_zhujiao" type
	 * forces it to 0.
	 */
	public int callType;
	public String callKey;
	public String videoType;
	private int screenHeight;
	private int screenWidth;
	GifMovieView gifView;
	/**
	 * Installed as VideoRendererGui.mvcHandler on every onResume, so the renderer code holds this
	 * activity's handler whenever it is in front.
	 */
	public VedioChattingHandler mvcHandler = new VedioChattingHandler(this, this);
	private VedioChattingClickListener clickListener;
	InputMethodManager imm;
	public String topic = "";
	/**
	 * Index into giftList used by sendGift. showGiftPopup resets it to 0 each time the popup
	 * opens.
	 */
	int selectedGiftIndex; 
	List<GiftItem> giftList;
	Button giftNumBtn;
	RelativeLayout numLayout;
	private ImageView giftDisplayIv;
	PopupWindow giftPopup;
	PopupWindow numPopup;
	/**
	 * The single active call-timer task. startCallTimer cancels the previous one before scheduling
	 * a new one, and onDestroy cancels it.
	 */
	private TimerTask timerTask;
	/**
	 * Created on glView at full size. The remote renderer below is created on videoCaptureSurface,
	 * and both are handed to PeerConnectionClient in the order remote, local.
	 */
	public VideoRenderer.Callbacks localRenderer;
	public VideoRenderer.Callbacks remoteRenderer;
	private Button giftPopupBtn;
	LinearLayout changeLayout;

	RelativeLayout remoteLayout;

	Button actionBtn1;
	Button actionBtn2;
	public GLSurfaceView videoCaptureSurface;
	public GLSurfaceView glView;
	public RelativeLayout topLayout;
	public LinearLayout bottomLayout;
	String logTag = "VedioChattingActivity";
	MatchInfo videoUserInfo;

	/**
	 * Native initialiser, called once in onCreate right after the content view is set.
	 */
	private native void mmVideoChatObjInit();
	/**
	 * Null until onCreate builds it, and it stays null for "normal_beijiao" in this class. hangUp
	 * sets it back to null, so every user here checks for null first.
	 */
	public PeerConnectionClient peerClient = null;
	String targetUid = "";

	private List pendingList = new ArrayList();
	/**
	 * Cleared by hangUp together with hangingUp before the connect thread is interrupted.
	 */
	boolean running = true;
	/**
	 * Records which of the two video layouts is currently full screen. OnDoubleClick flips it on
	 * each call.
	 */
	boolean viewsSwapped = false;
	public boolean hasStarted = false;
	int startX = 0;
	int startY = 0;
	int lastX = 0;
	int lastY = 0;
	/**
	 * Created and started as the last step of onCreate. hangUp dereferences it, so hangUp needs
	 * onCreate to have finished.
	 */
	private Thread connectThread;

	/**
	 * Turns text shaped like {"iceServers":[{"urls":..., "credential":...}]} into IceServer
	 * objects, in array order. Each entry needs a "urls" value, while "credential" is optional and
	 * defaults to an empty string. The username is always empty. For example, an array of one
	 * entry with urls and no credential yields one IceServer whose username and password are both
	 * empty. Bad JSON or a missing key is rethrown as a RuntimeException, which would escape from
	 * onCreate.
	 */
	private LinkedList parseIceServers(String list) {
	  try {
	    JSONObject iceServiceObj = new JSONObject(list);
	    JSONArray serviceArray = iceServiceObj.getJSONArray("iceServers");
	    LinkedList<PeerConnection.IceServer> iceServers =
	        new LinkedList<PeerConnection.IceServer>();
	    for (int i = 0; i < serviceArray.length(); i++) {
	      JSONObject serviceInfo = serviceArray.getJSONObject(i);
	      String addr = serviceInfo.getString("urls");
	      String credential = "";
	      if (serviceInfo.has("credential"))
	        credential = serviceInfo.getString("credential");
	      // The empty second argument is the username, and the third is the credential or an empty
	      // string.
	      iceServers.add(new PeerConnection.IceServer(addr, "", credential));
	    }
	    return iceServers;
	  } catch (JSONException e) {
	    throw new RuntimeException(e);
	  }
	}

	/**
	 * Ends the call. It tells the native layer to hang up, clears running and sets hangingUp,
	 * interrupts the connect thread if it is still alive, and closes the peer client. Because
	 * peerClient is set to null afterwards, a second call skips close, and onCallConfirmed and
	 * onReceiveMessage drop later messages.
	 */
	final void hangUp() {
	  PeerConnectionClient.mmHangupCall();
	  hangingUp = true;
	  running = false;
	  if (connectThread.isAlive())
	    connectThread.interrupt();
	  if (peerClient != null) {
	    peerClient.close();
	    peerClient = null;
	  }
	}

	/**
	 * Plays the exit animations and hides both bars, but only when the top bar is visible. A
	 * second call therefore does not replay the animation.
	 */
	final void hideControls() {
	  if (topLayout.getVisibility() == View.VISIBLE) {
	    topLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.mianmian_vedio_chatting_top_exit));
	    bottomLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.mianmian_vedio_chatting_bottom_exit));
	    topLayout.setVisibility(View.GONE);
	    bottomLayout.setVisibility(View.GONE);
	  }
	}

	/**
	 * Posts the call result as "cr" to the focus endpoint, with the local uid as uid1 and the
	 * remote uid as uid2. The result is also handed to FollowResponseHandler. It needs
	 * videoUserInfo to be non-null, as do sendGift and sendBeValue, which send the same fixed vr,
	 * cv and tt fields.
	 */
	void sendCallRecord(int result) {
	  RequestParams params = new RequestParams();
	  params.put("vr", "1.0");
	  params.put("cv", "1.0.2");
	  params.put("tt", "1");
	  params.put("uid1", SharedState.userModel.getUid());
	  params.put("uid2", videoUserInfo.getUid());
	  params.put("cr", result);
	  WebRequests.post(ApiEndpoints.focus, params, new FollowResponseHandler(this, result));
	}

	void sendGift(int num) {
	  RequestParams params = new RequestParams();
	  params.put("vr", "1.0");
	  params.put("cv", "1.0.2");
	  params.put("tt", "1");
	  params.put("uid1", SharedState.userModel.getUid());
	  params.put("uid2", videoUserInfo.getUid());
	  // The gift id comes from the gift list entry picked through the popup, so selectedGiftIndex
	  // must be a valid index into giftList.
	  params.put("gid", ((GiftItem) giftList.get(selectedGiftIndex)).getId());
	  params.put("num", num);
	  WebRequests.post(ApiEndpoints.sendGift, params, new GiftSendHandler(this, num));
	}

	void sendBeValue(String value) {
	  RequestParams params = new RequestParams();
	  params.put("vr", "1.0");
	  params.put("cv", "1.0.2");
	  params.put("tt", "1");
	  params.put("uid1", SharedState.userModel.getUid());
	  params.put("uid2", videoUserInfo.getUid());
	  params.put("be", value);
	  // Sends the given value as "be" to the maskOff endpoint, and MaskOffHandler handles the
	  // response.
	  WebRequests.post(ApiEndpoints.maskOff, params, new MaskOffHandler(this));
	}

	/**
	 * Restarts the per-second call timer. Cancelling the old task first keeps only one
	 * ElapsedTimerTask ticking. The new task runs on a daemon Timer, first after 1000 ms and then
	 * every 1000 ms.
	 */
	final void startCallTimer() {
	  if (timerTask != null)
	    timerTask.cancel();

	  timerTask = new ElapsedTimerTask(this);
	  new Timer(true).schedule(timerTask, 1000L, 1000L);
	}

	private void initGiftHelper() {
    // The IdleTimeoutThread gets this activity and 5, and is started at once. toggleControls later
    // signals activity to it through markActive.
    gifTimerHelper = new IdleTimeoutThread(this, 5);
    gifTimerHelper.start();
  }
	
	/**
	 * Keeps the screen bright for the whole activity, and onDestroy releases the lock. It also
	 * finds the two GL surfaces and attaches drag and tap handling to both video layouts. It must
	 * run after initViews, because remoteLayout and myMaskLayout are looked up there and would
	 * still be null.
	 */
	@SuppressLint("Wakelock")
	private void initWakeLockAndSurfaces() {
    PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
    wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "video");
    wakeLock.acquire();

    glView = (GLSurfaceView) findViewById(R.id.glview);
    videoCaptureSurface = (GLSurfaceView) findViewById(R.id.video_capture_surface);

    remoteLayout.setOnTouchListener(new ChatTouchListener(this));
    myMaskLayout.setOnTouchListener(new ChatTouchListener(this));
  }
	
	@Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    hasStarted = false;
    hangingUp = false;
    // Publishes this instance through a static field on MainActivity.
    MainActivity.videoChattingActivity = this;
    targetUid = "";
    rootView = View.inflate(this, R.layout.mm_vedio_chatting, null);
    setContentView(rootView);
    mmVideoChatObjInit();

    Intent intent = getIntent();
    callType = intent.getIntExtra("di", 0);
    callKey = intent.getStringExtra("key");
    iceConfig = SharedState.userModel.getIceConfig();
    // The regex matches a backslash followed by a quote and replaces it with a bare quote. For
    // example, {\"iceServers\":[]} becomes {"iceServers":[]}, which parseIceServers can read.
    if (iceConfig != null)
      iceConfig = iceConfig.replaceAll("\\\\\"", "\"");
    targetUid = intent.getStringExtra("TargetUid");
    topic =
        (intent.getStringExtra("topic_input") == null) ? "" : intent.getStringExtra("topic_input");
    videoUserInfo = (MatchInfo) intent.getSerializableExtra("videoUserInfo");
    videoType = intent.getStringExtra("video_type");
    // The MatchInfo extra fills in only the values that neither the intent nor the user model
    // supplied.
    if (videoUserInfo != null && targetUid == null)
      targetUid = videoUserInfo.getUid();
    if (videoUserInfo != null && iceConfig == null)
      iceConfig = videoUserInfo.getIceConfig();
    if (videoUserInfo != null && callKey == null)
      callKey = videoUserInfo.getCallKey();
    // videoType must be non-null here and in initViews. A "normal_zhujiao" call is always the
    // initiating side, whatever "di" said.
    if (videoType.equals("normal_zhujiao"))
      callType = 0; // 固定为主叫

    // showGiftPopup reads indices 0 to 12 of this list, so it needs at least 13 entries.
    giftList = AppHelper.getGiftList();
    if (callType == 0) {
      Log.i("VedioChattingActivity", "============ 我是主叫！");
    } else {
      Log.i("VedioChattingActivity", "============ 我是被叫！");
    }

    // The order matters. initViews reads videoType and videoUserInfo set above,
    // initWakeLockAndSurfaces needs views from initViews, and the renderers below need glView and
    // videoCaptureSurface from initWakeLockAndSurfaces.
    initViews();
    initWakeLockAndSurfaces();
    initGiftHelper();

    // setView is called once per surface before each create. The local renderer covers 0 to 100
    // percent of glView, and the remote one sits at 1,1 with a 98 by 98 percent area on
    // videoCaptureSurface.
    VideoRendererGui.setView(glView);
    localRenderer = VideoRendererGui.create(0, 0, 100, 100, VideoRendererGui.ScalingType.SCALE_ASPECT_FILL);
    VideoRendererGui.setView(videoCaptureSurface);
    remoteRenderer = VideoRendererGui.create(1, 1, 98, 98, VideoRendererGui.ScalingType.SCALE_ASPECT_FILL);

    // Runs after both renderers exist, so the EGL context it receives comes from them.
    PeerConnectionFactory.initializeAndroidGlobals(this, true,
        (VideoRendererGui.getEGLContext() == null), VideoRendererGui.getEGLContext());

    // With a null or empty config, whatever list PeerConnectionClient.iceServers already holds is
    // kept.
    if (iceConfig != null && !iceConfig.isEmpty())
      PeerConnectionClient.iceServers = parseIceServers(iceConfig);

    // call wait layout display
    if (videoType.equals("normal_zhujiao")) {
      normalZhujiaoLayout.setVisibility(View.VISIBLE);
      SoundPlayer.play(this, 0, true);
      inCallSession = true;
      ImageView zhujiaoHead = (ImageView) findViewById(R.id.normal_call_zhujiao_head);
      TextView zhujiaoName = (TextView) findViewById(R.id.normal_call_zhujiao_name);
      zhujiaoName.setText(videoUserInfo.getNickname());
      WebHelper.loadImage(this, videoUserInfo.getHeadUrl(), zhujiaoHead);
    } else if (videoType.equals("normal_beijiao")) {
      normalBeijiaoLayout.setVisibility(View.VISIBLE);
      SoundPlayer.play(this, 1, true);
      inCallSession = true;
      ImageView beijiaoHead = (ImageView) findViewById(R.id.normal_call_beijiao_head);
      TextView beijiaoName = (TextView) findViewById(R.id.normal_call_beijiao_name);
      beijiaoName.setText(videoUserInfo.getNickname());
      WebHelper.loadImage(this, videoUserInfo.getHeadUrl(), beijiaoHead);
    } else if (videoType.equals("random")) {
      waitAnswerLayout.setVisibility(View.VISIBLE);
      PeerConnectionClient.mmSetClientState(1);
    } else if (videoType.equals("star_zhujiao") || videoType.equals("star_beijiao")) {
      starBidLayout.setVisibility(View.VISIBLE);
      PeerConnectionClient.mmSetClientState(4);
      SoundPlayer.play(this, 2, true);
      inCallSession = true;
      ImageView starBidHead = (ImageView) findViewById(R.id.star_bid_succ_bided_head);
      TextView starBidName = (TextView) findViewById(R.id.star_bid_succ_bided_name);
      TextView bidPerson = (TextView) findViewById(R.id.star_bid_succ_bided_person);
      TextView bidGoods = (TextView) findViewById(R.id.star_bid_succ_bided_goods);
      TextView bidBean = (TextView) findViewById(R.id.star_bid_succ_bided_bean);
      starBidName.setText(videoUserInfo.getStarName());
      bidPerson.setText(getString(R.string.star_bid_succ_bided_person) + videoUserInfo.getNickname());
      bidGoods.setText(getString(R.string.star_bid_succ_bided_goods) + videoUserInfo.getGoods());
      bidBean.setText(getString(R.string.star_bid_succ_bided_bean) + videoUserInfo.getBean());
      WebHelper.loadImage(this, videoUserInfo.getHeadUrl(), starBidHead);
    }
    // Every type except "normal_beijiao" gets a peer client now, and any existing one is closed
    // first so that two never run at once.
    if (!videoType.equals("normal_beijiao")) {
      if (peerClient != null) {
        peerClient.close();
      }
      if (callType == 0) {
        peerClient =
            new PeerConnectionClient(true, targetUid, remoteRenderer, localRenderer, callKey, this);
      } else {
        peerClient =
            new PeerConnectionClient(false, targetUid, remoteRenderer, localRenderer, callKey, this);
      }
      // Passes the target uid to mmSetCanReceiveCall.
      PeerConnectionClient.mmSetCanReceiveCall(targetUid);
    }
    // Stores the display height less 40 pixels, and the full display width.
    screenHeight = getResources().getDisplayMetrics().heightPixels - 40;
    screenWidth = getResources().getDisplayMetrics().widthPixels;
    connectThread = new ConnectWaitThread(this);
    connectThread.start();
  }

  /**
   * Puts onTop above onBottom by z-order and also marks onTop as a media overlay.
   */
  void swapSurfaceOrder(SurfaceView onBottom, SurfaceView onTop) {
    onBottom.setZOrderOnTop(false);
    onTop.setZOrderOnTop(true);
    onTop.setZOrderMediaOverlay(true);
  }

  /**
   * Moves a view by the given offsets and clamps it inside AppHelper.pageSize as the width bound
   * and AppHelper.columnCount as the height bound. For example, with pageSize 720, a 288-wide view
   * at left 400 moved by 100 gives 500, and 500 + 288 >= 720 so left becomes 432. A negative top
   * clamps to 0.
   */
  final void dragView(View view, int offsetX, int offsetY) {
    int currentScreenWidth = AppHelper.pageSize;
    int currentScreenHeight = AppHelper.columnCount;
    int left = view.getLeft() + offsetX;
    int top = view.getTop() + offsetY;

    if (left < 0) {
      left = 0;
    } else if (left + view.getWidth() >= currentScreenWidth) {
      left = currentScreenWidth - view.getWidth();
    }
    if (top < 0) {
      top = 0;
    } else if (top + view.getHeight() >= currentScreenHeight) {
      top = currentScreenHeight - view.getHeight();
    }
    int right = left + view.getWidth();
    int bottom = top + view.getHeight();

    // layout() moves the view at once. The margins are written as well so that the next layout
    // pass of the parent RelativeLayout keeps the view in its new place.
    view.layout(left, top, right, bottom);
    RelativeLayout.LayoutParams ty = (RelativeLayout.LayoutParams) view.getLayoutParams();
    ty.leftMargin = left;
    ty.topMargin = top;
    view.setLayoutParams(ty);
  }

  /**
   * Integer arithmetic runs left to right. With pageSize 720: 720 * 2 / 5 = 288, then 288 * 2 / 3
   * = 192. OnDoubleClick also uses this on the mask images.
   */
  void setGiftItemWidth(ImageView view) {
    ViewGroup.LayoutParams tv = view.getLayoutParams();
    tv.width = AppHelper.pageSize * 2 / 5 * 2 / 3;
    view.setLayoutParams(tv);
  }

  /**
   * With pageSize 720 the width becomes 720 * 5 / 6 = 600.
   */
  void setWidthFiveSixths(ImageView view) {
    ViewGroup.LayoutParams tv = view.getLayoutParams();
    tv.width = AppHelper.pageSize * 5 / 6;
    view.setLayoutParams(tv);
  }

  /**
   * Hides the bars without animation and resets the selection to gift 0. It then inflates the
   * popup and fills gift cells 0 to 12 with the name, price and image from the same giftList
   * index, and shows it at the bottom of v's window. A list shorter than 13 entries throws
   * IndexOutOfBoundsException partway through building it.
   */
  void showGiftPopup(View v) {
    topLayout.setVisibility(View.GONE);
    bottomLayout.setVisibility(View.GONE);
    selectedGiftIndex = 0;
    View contentView = View.inflate(this, R.layout.mm_vedio_chatting_gift_popup, null);

    giftPopupBtn = (Button) contentView.findViewById(R.id.mm_vedio_chatting_gift_popup_btn);
    giftPopupBtn.setOnClickListener(clickListener);

    TextView bean;

    /* First row */
    giftNumBtn = (Button) contentView.findViewById(R.id.mm_vedio_chatting_gift_popup_num_btn);
    giftNumBtn.setOnClickListener(clickListener);
    View relativeLayout = contentView.findViewById(R.id.mm_vedio_chatting_gift_popup_0_gift);
    bean = (TextView) relativeLayout.findViewById(R.id.mm_vedio_chatting_gift_popup_item_name);
    bean.setText(giftList.get(0).getName());
    relativeLayout = contentView.findViewById(R.id.mm_vedio_chatting_gift_popup_1_gift);
    bean = (TextView) relativeLayout.findViewById(R.id.mm_vedio_chatting_gift_popup_item_name);
    bean.setText(giftList.get(1).getName());
    relativeLayout = contentView.findViewById(R.id.mm_vedio_chatting_gift_popup_2_gift);
    bean = (TextView) relativeLayout.findViewById(R.id.mm_vedio_chatting_gift_popup_item_name);
    bean.setText(giftList.get(2).getName());
    relativeLayout = contentView.findViewById(R.id.mm_vedio_chatting_gift_popup_3_gift);
    bean = (TextView) relativeLayout.findViewById(R.id.mm_vedio_chatting_gift_popup_item_name);
    bean.setText(giftList.get(3).getName());
    relativeLayout = contentView.findViewById(R.id.mm_vedio_chatting_gift_popup_4_gift);
    bean = (TextView) relativeLayout.findViewById(R.id.mm_vedio_chatting_gift_popup_item_name);
    bean.setText(giftList.get(4).getName());
    relativeLayout = contentView.findViewById(R.id.mm_vedio_chatting_gift_popup_5_gift);
    bean = (TextView) relativeLayout.findViewById(R.id.mm_vedio_chatting_gift_popup_item_name);
    bean.setText(giftList.get(5).getName());

    /* Second row */
    relativeLayout = contentView.findViewById(R.id.mm_vedio_chatting_gift_popup_6_gift);
    bean = (TextView) relativeLayout.findViewById(R.id.mm_vedio_chatting_gift_popup_item_name);
    bean.setText(giftList.get(6).getName());
    relativeLayout = contentView.findViewById(R.id.mm_vedio_chatting_gift_popup_7_gift);
    bean = (TextView) relativeLayout.findViewById(R.id.mm_vedio_chatting_gift_popup_item_name);
    bean.setText(giftList.get(7).getName());
    relativeLayout = contentView.findViewById(R.id.mm_vedio_chatting_gift_popup_8_gift);
    bean = (TextView) relativeLayout.findViewById(R.id.mm_vedio_chatting_gift_popup_item_name);
    bean.setText(giftList.get(8).getName());
    relativeLayout = contentView.findViewById(R.id.mm_vedio_chatting_gift_popup_9_gift);
    bean = (TextView) relativeLayout.findViewById(R.id.mm_vedio_chatting_gift_popup_item_name);
    bean.setText(giftList.get(9).getName());
    relativeLayout = contentView.findViewById(R.id.mm_vedio_chatting_gift_popup_10_gift);
    bean = (TextView) relativeLayout.findViewById(R.id.mm_vedio_chatting_gift_popup_item_name);
    bean.setText(giftList.get(10).getName());
    relativeLayout = contentView.findViewById(R.id.mm_vedio_chatting_gift_popup_11_gift);
    bean = (TextView) relativeLayout.findViewById(R.id.mm_vedio_chatting_gift_popup_item_name);
    bean.setText(giftList.get(11).getName());

    /* Third row */
    relativeLayout = contentView.findViewById(R.id.mm_vedio_chatting_gift_popup_12_gift);
    bean = (TextView) relativeLayout.findViewById(R.id.mm_vedio_chatting_gift_popup_item_name);
    bean.setText(giftList.get(12).getName());

    // Each price cell shows the gift's price followed by the localised bean string.
    relativeLayout = contentView.findViewById(R.id.mm_vedio_chatting_gift_popup_0_gift);
    bean = (TextView) relativeLayout.findViewById(R.id.mm_vedio_chatting_gift_popup_item_bean);
    bean.setText(giftList.get(0).getPrice() + getString(R.string.bean));
    relativeLayout = contentView.findViewById(R.id.mm_vedio_chatting_gift_popup_1_gift);
    bean = (TextView) relativeLayout.findViewById(R.id.mm_vedio_chatting_gift_popup_item_bean);
    bean.setText(giftList.get(1).getPrice() + getString(R.string.bean));
    relativeLayout = contentView.findViewById(R.id.mm_vedio_chatting_gift_popup_2_gift);
    bean = (TextView) relativeLayout.findViewById(R.id.mm_vedio_chatting_gift_popup_item_bean);
    bean.setText(giftList.get(2).getPrice() + getString(R.string.bean));
    relativeLayout = contentView.findViewById(R.id.mm_vedio_chatting_gift_popup_3_gift);
    bean = (TextView) relativeLayout.findViewById(R.id.mm_vedio_chatting_gift_popup_item_bean);
    bean.setText(giftList.get(3).getPrice() + getString(R.string.bean));
    relativeLayout = contentView.findViewById(R.id.mm_vedio_chatting_gift_popup_4_gift);
    bean = (TextView) relativeLayout.findViewById(R.id.mm_vedio_chatting_gift_popup_item_bean);
    bean.setText(giftList.get(4).getPrice() + getString(R.string.bean));
    relativeLayout = contentView.findViewById(R.id.mm_vedio_chatting_gift_popup_5_gift);
    bean = (TextView) relativeLayout.findViewById(R.id.mm_vedio_chatting_gift_popup_item_bean);
    bean.setText(giftList.get(5).getPrice() + getString(R.string.bean));

    relativeLayout = contentView.findViewById(R.id.mm_vedio_chatting_gift_popup_6_gift);
    bean = (TextView) relativeLayout.findViewById(R.id.mm_vedio_chatting_gift_popup_item_bean);
    bean.setText(giftList.get(6).getPrice() + getString(R.string.bean));
    relativeLayout = contentView.findViewById(R.id.mm_vedio_chatting_gift_popup_7_gift);
    bean = (TextView) relativeLayout.findViewById(R.id.mm_vedio_chatting_gift_popup_item_bean);
    bean.setText(giftList.get(7).getPrice() + getString(R.string.bean));
    relativeLayout = contentView.findViewById(R.id.mm_vedio_chatting_gift_popup_8_gift);
    bean = (TextView) relativeLayout.findViewById(R.id.mm_vedio_chatting_gift_popup_item_bean);
    bean.setText(giftList.get(8).getPrice() + getString(R.string.bean));
    relativeLayout = contentView.findViewById(R.id.mm_vedio_chatting_gift_popup_9_gift);
    bean = (TextView) relativeLayout.findViewById(R.id.mm_vedio_chatting_gift_popup_item_bean);
    bean.setText(giftList.get(9).getPrice() + getString(R.string.bean));
    relativeLayout = contentView.findViewById(R.id.mm_vedio_chatting_gift_popup_10_gift);
    bean = (TextView) relativeLayout.findViewById(R.id.mm_vedio_chatting_gift_popup_item_bean);
    bean.setText(giftList.get(10).getPrice() + getString(R.string.bean));
    relativeLayout = contentView.findViewById(R.id.mm_vedio_chatting_gift_popup_11_gift);
    bean = (TextView) relativeLayout.findViewById(R.id.mm_vedio_chatting_gift_popup_item_bean);
    bean.setText(giftList.get(11).getPrice() + getString(R.string.bean));

    relativeLayout = contentView.findViewById(R.id.mm_vedio_chatting_gift_popup_12_gift);
    bean = (TextView) relativeLayout.findViewById(R.id.mm_vedio_chatting_gift_popup_item_bean);
    bean.setText(giftList.get(12).getPrice() + getString(R.string.bean));

    // Each image view is found inside its numbered cell, because every cell reuses the same item
    // ids.
    View layout =
        contentView
            .findViewById(R.id.mm_vedio_chatting_gift_popup_0_gift)
            .findViewById(R.id.mm_vedio_chatting_gift_popup_item_iv);
    
    giftItemIv0 = (ImageView) layout;
    layout =
        contentView
            .findViewById(R.id.mm_vedio_chatting_gift_popup_1_gift)
            .findViewById(R.id.mm_vedio_chatting_gift_popup_item_iv);
    giftItemIv1 = (ImageView) layout;
    layout =
        contentView
            .findViewById(R.id.mm_vedio_chatting_gift_popup_2_gift)
            .findViewById(R.id.mm_vedio_chatting_gift_popup_item_iv);
    giftItemIv2 = (ImageView) layout;
    layout =
        contentView
            .findViewById(R.id.mm_vedio_chatting_gift_popup_3_gift)
            .findViewById(R.id.mm_vedio_chatting_gift_popup_item_iv);
    giftItemIv3 = (ImageView) layout;
    layout =
        contentView
            .findViewById(R.id.mm_vedio_chatting_gift_popup_4_gift)
            .findViewById(R.id.mm_vedio_chatting_gift_popup_item_iv);
   
    giftItemIv4 = (ImageView) layout;
    layout =
        contentView
            .findViewById(R.id.mm_vedio_chatting_gift_popup_5_gift)
            .findViewById(R.id.mm_vedio_chatting_gift_popup_item_iv);
    giftItemIv5 = (ImageView) layout;
    layout =
        contentView
            .findViewById(R.id.mm_vedio_chatting_gift_popup_6_gift)
            .findViewById(R.id.mm_vedio_chatting_gift_popup_item_iv);
    giftItemIv6 = (ImageView) layout;
    layout =
        contentView
            .findViewById(R.id.mm_vedio_chatting_gift_popup_7_gift)
            .findViewById(R.id.mm_vedio_chatting_gift_popup_item_iv);
    giftItemIv7 = (ImageView) layout;
    layout =
        contentView
            .findViewById(R.id.mm_vedio_chatting_gift_popup_8_gift)
            .findViewById(R.id.mm_vedio_chatting_gift_popup_item_iv);
    
    giftItemIv8 = (ImageView) layout;
    layout =
        contentView
            .findViewById(R.id.mm_vedio_chatting_gift_popup_9_gift)
            .findViewById(R.id.mm_vedio_chatting_gift_popup_item_iv);
    
    giftItemIv9 = (ImageView) layout;
    layout =
        contentView
            .findViewById(R.id.mm_vedio_chatting_gift_popup_10_gift)
            .findViewById(R.id.mm_vedio_chatting_gift_popup_item_iv);
    
    giftItemIv10 = (ImageView) layout;
    layout =
        contentView
            .findViewById(R.id.mm_vedio_chatting_gift_popup_11_gift)
            .findViewById(R.id.mm_vedio_chatting_gift_popup_item_iv);
    
    giftItemIv11 = (ImageView) layout;
    layout =
        contentView
            .findViewById(R.id.mm_vedio_chatting_gift_popup_12_gift)
            .findViewById(R.id.mm_vedio_chatting_gift_popup_item_iv);
    
    giftItemIv12 = (ImageView) layout;
    
    giftItemIv0.setImageResource(giftList.get(0).getImageRes());
    giftItemIv1.setImageResource(giftList.get(1).getImageRes());
    giftItemIv2.setImageResource(giftList.get(2).getImageRes());
    giftItemIv3.setImageResource(giftList.get(3).getImageRes());
    giftItemIv4.setImageResource(giftList.get(4).getImageRes());
    giftItemIv5.setImageResource(giftList.get(5).getImageRes());
    giftItemIv6.setImageResource(giftList.get(6).getImageRes());
    giftItemIv7.setImageResource(giftList.get(7).getImageRes());
    giftItemIv8.setImageResource(giftList.get(8).getImageRes());
    giftItemIv9.setImageResource(giftList.get(9).getImageRes());
    giftItemIv10.setImageResource(giftList.get(10).getImageRes());
    giftItemIv11.setImageResource(giftList.get(11).getImageRes());
    giftItemIv12.setImageResource(giftList.get(12).getImageRes());
    
    giftItemIv0.setOnClickListener(clickListener);
    giftItemIv1.setOnClickListener(clickListener);
    giftItemIv2.setOnClickListener(clickListener);
    giftItemIv3.setOnClickListener(clickListener);
    giftItemIv4.setOnClickListener(clickListener);
    giftItemIv5.setOnClickListener(clickListener);
    giftItemIv6.setOnClickListener(clickListener);
    giftItemIv7.setOnClickListener(clickListener);
    giftItemIv8.setOnClickListener(clickListener);
    giftItemIv9.setOnClickListener(clickListener);
    giftItemIv10.setOnClickListener(clickListener);
    giftItemIv11.setOnClickListener(clickListener);
    giftItemIv12.setOnClickListener(clickListener);
    // Each image gets a distinct tag from "giftIv0" to "giftIv12", which is what separates the 13
    // images, since they share one listener.
    giftItemIv0.setTag("giftIv0");
    giftItemIv1.setTag("giftIv1");
    giftItemIv2.setTag("giftIv2");
    giftItemIv3.setTag("giftIv3");
    giftItemIv4.setTag("giftIv4");
    giftItemIv5.setTag("giftIv5");
    giftItemIv6.setTag("giftIv6");
    giftItemIv7.setTag("giftIv7");
    giftItemIv8.setTag("giftIv8");
    giftItemIv9.setTag("giftIv9");
    giftItemIv10.setTag("giftIv10");
    giftItemIv11.setTag("giftIv11");
    giftItemIv12.setTag("giftIv12");
    
    // Only cell 0 gets a highlight background, matching the selection reset to 0 above. Sex 0
    // picks the male drawable and any other value the female one.
    if (SharedState.userModel.getSex() == 0) {
      giftItemIv0.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_male);
    } else {
      giftItemIv0.setBackgroundResource(R.drawable.circle_mm_vedio_chatting_gift_popup_item_bg_female);
    }
    
    // The popup is focusable and dismisses on outside touches. A background drawable is set
    // because a PopupWindow without a background does not react to outside touches on older
    // Android versions.
    giftPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    giftPopup.setFocusable(true);
    giftPopup.setOutsideTouchable(true);
    giftPopup.setBackgroundDrawable(new BitmapDrawable());
    giftPopup.setAnimationStyle(R.style.record_popup);
    giftPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
  }

  private void initViews() {
    // Created first so that every setOnClickListener call below receives a non-null listener.
    clickListener = new VedioChattingClickListener(this);
    mWaitAnswerCloseBtn = (ImageButton) findViewById(R.id.mm_wait_answer_close_btn);
    changeLayout = (LinearLayout) findViewById(R.id.change_layout);
    waitAnswerLayout = (RelativeLayout) findViewById(R.id.rtl_wait_answer);
    videoChattingLayout = (RelativeLayout) findViewById(R.id.rtl_video_chatting);
    // The chatting layout starts hidden, while onCreate decides which waiting layout to show.
    videoChattingLayout.setVisibility(View.GONE);
    normalZhujiaoLayout = (RelativeLayout) findViewById(R.id.normal_call_zhujiao);
    normalBeijiaoLayout = (RelativeLayout) findViewById(R.id.normal_call_beijiao);
    remoteLayout = (RelativeLayout) findViewById(R.id.mm_rtl_remote);
    parentLayout = (RelativeLayout) findViewById(R.id.mm_parent);
    normalZhujiaoHangupBtn = (TextView) findViewById(R.id.normal_call_zhujiao_hangup_btn);
    normalBeijiaoRejectBtn = (TextView) findViewById(R.id.normal_call_beijiao_reject_btn);
    normalBeijiaoConnectBtn = (TextView) findViewById(R.id.normal_call_beijiao_connect_btn);
    normalBeijiaoHangupBtn = (TextView) findViewById(R.id.normal_call_beijiao_hangup_btn);
    normalZhujiaoHangupBtn.setOnClickListener(clickListener);
    normalBeijiaoRejectBtn.setOnClickListener(clickListener);
    normalBeijiaoConnectBtn.setOnClickListener(clickListener);
    normalBeijiaoHangupBtn.setOnClickListener(clickListener);

    reportBtn = (Button) findViewById(R.id.mm_vedio_chatting_report);
    callTimeTv = (TextView) findViewById(R.id.mm_vedio_chatting_time);
    starBidLayout = (RelativeLayout) findViewById(R.id.star_bid_succ_bided_layout);
    giftLayout = (LinearLayout) findViewById(R.id.mm_video_chatting_gift_layout);
    giftIv = (ImageView) findViewById(R.id.mm_video_chatting_gift_iv);
    giftTextView = (TextView) findViewById(R.id.mm_video_chatting_gift_tv);
    waitAnswerName = (TextView) waitAnswerLayout.findViewById(R.id.mm_wait_answer_name);
    waitAnswerHead = (ImageView) waitAnswerLayout.findViewById(R.id.mm_wait_answer_head);
    topicTv = (TextView) waitAnswerLayout.findViewById(R.id.mm_wait_answer_topic_tv);
    waitAnswerTimer = (TextView) waitAnswerLayout.findViewById(R.id.mm_wait_answer_timer);
    label1Tv = (TextView) waitAnswerLayout.findViewById(R.id.lable1);
    label2Tv = (TextView) waitAnswerLayout.findViewById(R.id.lable2);
    label3Tv = (TextView) waitAnswerLayout.findViewById(R.id.lable3);

    reportBtn.setOnClickListener(clickListener);
    findViewById(R.id.star_bid_succ_bided_chat_btn).setOnClickListener(clickListener);
    mWaitAnswerCloseBtn.setOnClickListener(clickListener);
    changeLayout.setOnClickListener(clickListener);

    imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

    topLayout = (RelativeLayout) findViewById(R.id.mm_vedio_chatting_top_layout);
    bottomLayout = (LinearLayout) findViewById(R.id.mm_vedio_chatting_bottom_layout);
    giftDisplayIv = (ImageView) findViewById(R.id.gift_display_iv);
    maskMyIv = (ImageView) findViewById(R.id.mm_vedio_chatting_mask_my);
    maskOffTv = (TextView) findViewById(R.id.mm_vedio_chatting_mask_off);
    maskIv = (ImageView) findViewById(R.id.mm_vedio_chatting_mask);
    maskImageA = (ImageView) findViewById(R.id.mm_vedio_chatting_mask_tip1);
    maskImageB = (ImageView) findViewById(R.id.mm_vedio_chatting_mask_tip2);
    maskOffTv.setOnClickListener(clickListener);

    myMaskLayout = (RelativeLayout) findViewById(R.id.mm_vedio_chatting_mask_my_layout);

    // The mask-off button starts hidden.
    maskOffTv.setVisibility(View.GONE);

    numLayout = (RelativeLayout) findViewById(R.id.mm_vedio_chatting_num_layout);
    giftNumEt = (EditText) findViewById(R.id.mm_vedio_chatting_gift_num_et);
    numSureBtn = (Button) findViewById(R.id.mm_vedio_chatting_num_sure_btn);
    numCancelBtn = (Button) findViewById(R.id.mm_vedio_chatting_num_cancel_btn);
    gifView = (GifMovieView) findViewById(R.id.gif);
    closeBtn = (ImageButton) findViewById(R.id.mm_vedio_chatting_close_btn);
    exitTv = (TextView) findViewById(R.id.mm_vedio_chatting_exit_tv);
    giftTv = (TextView) findViewById(R.id.mm_vedio_chatting_gift_tv);
    focusTv = (TextView) findViewById(R.id.mm_vedio_chatting_focus_tv);

    closeBtn.setOnClickListener(clickListener);
    exitTv.setOnClickListener(clickListener);
    giftTv.setOnClickListener(clickListener);
    focusTv.setOnClickListener(clickListener);

    numSureBtn.setOnClickListener(clickListener);
    numCancelBtn.setOnClickListener(clickListener);

    // Only the random layout is filled here, from videoUserInfo, which must be non-null for that
    // type. A gender of "0" adds the male icon after the name, and any other value shows no icon.
    if (videoType.equals("random")) {
      AppHelper.bindTopicLabels(this, videoUserInfo.getLabels(), label1Tv, label2Tv, label3Tv);
      waitAnswerName.setText(videoUserInfo.getNickname());
      topicTv.setText(videoUserInfo.getTopic());
      WebHelper.loadImage(this, videoUserInfo.getHeadUrl(), waitAnswerHead);

      /* Sex icon */
      if (videoUserInfo.getGender().equals("0")) {
        Drawable sex =
            this.getResources().getDrawable(R.drawable.more_fragment_mine_viewpage_info_view_male);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first.
        sex.setBounds(0, 0, sex.getMinimumWidth(), sex.getMinimumHeight());
        waitAnswerName.setCompoundDrawables(null, null, sex, null);
      }
    }

    ((KeyboardLayout) findViewById(R.id.keyboardLayout1))
        .setOnkbdStateListener(new PopupStateListener(this));
 }
	
  /**
   * Swaps which video layout fills the screen, using viewsSwapped to pick a direction. The four
   * layouts are removed and added back in a new order, because a later child draws above an
   * earlier one. The bars are re-added last so they stay on top. The small window is pageSize * 2
   * / 5 by columnCount * 2 / 7, for example 288 by 365 at 720 by 1280.
   */
  public void OnDoubleClick(View v) {
  	     if (!viewsSwapped) {
		      parentLayout.removeView(myMaskLayout);
		      parentLayout.removeView(remoteLayout);
		      parentLayout.removeView(topLayout);
		      parentLayout.removeView(bottomLayout);
		      remoteLayout.setLayoutParams(new RelativeLayout.LayoutParams(AppHelper.pageSize * 2 / 5, AppHelper.columnCount * 2 / 7));
		      myMaskLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		      setGiftItemWidth(maskIv);
		      setWidthFiveSixths(maskMyIv);
		      parentLayout.addView(myMaskLayout);
		      parentLayout.addView(remoteLayout);
		      // The SurfaceView z-order flags are flipped along with the layouts, because surfaces
		      // are composited apart from the normal view order.
		      glView.setZOrderOnTop(true);
		      videoCaptureSurface.setZOrderOnTop(false);
		      glView.setZOrderMediaOverlay(true);

		      parentLayout.addView(topLayout);
		      parentLayout.addView(bottomLayout);
		      viewsSwapped = true;
		    } else {
		      parentLayout.removeView(myMaskLayout);
		      parentLayout.removeView(remoteLayout);
		      parentLayout.removeView(topLayout);
		      parentLayout.removeView(bottomLayout);
		      // Restores the first arrangement: remote layout full size, own layout small and
		      // added after it, and videoCaptureSurface back on top.
		      remoteLayout.setLayoutParams(new RelativeLayout.LayoutParams(AppHelper.pageSize, AppHelper.columnCount));
		      myMaskLayout.setLayoutParams(new RelativeLayout.LayoutParams(AppHelper.pageSize * 2 / 5, AppHelper.columnCount * 2 / 7));
		      setGiftItemWidth(maskMyIv);
		      setWidthFiveSixths(maskIv);
		      parentLayout.addView(remoteLayout);
		      parentLayout.addView(myMaskLayout);
		      videoCaptureSurface.setZOrderOnTop(true);
		      glView.setZOrderOnTop(false);
		      videoCaptureSurface.setZOrderMediaOverlay(true);
		      parentLayout.addView(topLayout);
		      parentLayout.addView(bottomLayout);
		      viewsSwapped = false;
    }
  }	
	
	 public void OnSingleClick(View v) {
	 
	 }
	 
	 /**
	  * Acts only on ACTION_DOWN while in a video and not busy. Showing the bars marks activity on
	  * the idle helper and takes videoCaptureSurface off the top so the bars are drawn over it.
	  * Hiding the bars puts videoCaptureSurface back on top.
	  */
	 void toggleControls(MotionEvent event) {
	    if (event.getAction() == MotionEvent.ACTION_DOWN && !busy && inVideo) {
	      boolean isGone = (topLayout.getVisibility() != View.VISIBLE);
	      if (isGone) {
	        gifTimerHelper.markActive();
	        topLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.mianmian_vedio_chatting_top_enter));
	        bottomLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.mianmian_vedio_chatting_bottom_enter));
	        topLayout.setVisibility(View.VISIBLE);
	        bottomLayout.setVisibility(View.VISIBLE);
	        videoCaptureSurface.setZOrderOnTop(false);
	      } else {
	        topLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.mianmian_vedio_chatting_top_exit));
	        bottomLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.mianmian_vedio_chatting_bottom_exit));
	        topLayout.setVisibility(View.GONE);
	        bottomLayout.setVisibility(View.GONE);
	        videoCaptureSurface.setZOrderOnTop(true);
	      }
	    }
	  }
	
	 /**
	  * super is never called, so the back key is ignored outside a video. During a video it asks
	  * for confirmation, and HangUpDialogListener handles the positive button.
	  */
	 @Override
	  public void onBackPressed() {
	    if (inVideo) {
	      new AlertDialog.Builder(this)
	          .setMessage("现在正在视频中，是否确定退出？")
	          .setPositiveButton(getString(R.string.sure), new HangUpDialogListener(this))
	          .setNegativeButton(getString(R.string.cancel), null).create().show();
	    }
	  }

	  /**
	   * Posts what 2 to the peer client's handler, so the handling runs on that handler's thread.
	   * The message is dropped when there is no peer client.
	   */
	  public void onCallConfirmed() {
	    if (peerClient != null) {
	      Message msg = new Message();
	      msg.what = 2;
	      peerClient.handler.sendMessage(msg);
	    }
	  }

	  /**
	   * Posts the raw bytes as the obj of a what 1 message to the peer client's handler. The
	   * message is dropped when peerClient is null.
	   */
	  public void onReceiveMessage(byte[] data) {
	    if (peerClient != null) {
	      Message msg = new Message();
	      msg.what = 1;
	      msg.obj = data;
	      peerClient.handler.sendMessage(msg);
	    }
	  }

	  /**
	   * Releases only what this class acquired: sounds if a session was started, the wake lock if
	   * it is still held, and the call timer task.
	   */
	  @Override
	  protected void onDestroy() {
	    if (inCallSession) {
	      SoundPlayer.release();
	      inCallSession = false;
	    }
	    if (wakeLock != null && wakeLock.isHeld())
	      wakeLock.release();
	    if (timerTask != null)
	      timerTask.cancel();
	    super.onDestroy();
	  }

	  @Override
	  protected void onPause() {
	    super.onPause();
	    if (peerClient != null)
	      peerClient.pauseCapture();
	    if (inCallSession)
	      SoundPlayer.pause();
	  }

	  @Override
	  protected void onStop(){
	      super.onStop();
	  }

	  @Override
	  protected void onResume() {
	    // Set before super.onResume, so the renderer handler points back at this activity on every
	    // return to the foreground. Capture and sound then resume to match onPause.
	    VideoRendererGui.mvcHandler = mvcHandler;
	    super.onResume();
	    if (peerClient != null)
	      peerClient.resumeCapture();
	    if (inCallSession)
	      SoundPlayer.resume();
	  }

}
