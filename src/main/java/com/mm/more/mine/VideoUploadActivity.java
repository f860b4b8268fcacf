/*
 * Screen for the user's single uploaded video. It shows the video's server-side status, plays it
 * through a MediaPlayer on a SurfaceView, and lets the user pick a new video to upload or delete
 * the current one. onCreate wires the views and posts a status check. Once the surface exists, a
 * background thread prepares the player, and onPrepared fills in the durations and sets prepared,
 * which the play button waits for before PlayerProgressHandler starts playback. While the video
 * plays, ProgressTimerThread posts ticks that the handler turns into seek-bar and clock updates.
 */
package com.mm.more.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.utils.HorizontalProgressDialog;
import com.mm.utils.LoadingDialog;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

import java.io.File;
import java.io.FileNotFoundException;

public class VideoUploadActivity extends MyActivity implements MediaPlayer.OnBufferingUpdateListener,
MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, SurfaceHolder.Callback{
	private View rootView;
	private TextView titleView, addButton;
	private ImageButton backButton;
	private VideoClickListener clickListener;
	RelativeLayout videoLayout;
	TextView statusText;
	
	private final int requestCode = 100001;
	HorizontalProgressDialog uploadDialog;
	
	//播放视频相关
	LoadingDialog loadingDialog;
	ImageView playImage;
	ProgressBar loadingBar;
	LinearLayout controlLayout;
	private ImageButton pauseButton;
	private TextView deleteView, totalTimeText;
	TextView currentTimeText;
	SeekBar seekBar;

	String logTag = "VideoUploadActivity";
	
	
	MediaPlayer mediaPlayer = null;
	SurfaceView surfaceView = null;
	private SurfaceHolder surfaceHolder = null;
	boolean videoReady = false;//视频是否就绪，可以播放
	/**
	 * Keeps ProgressTimerThread looping; onPause, onCompletion and onDestroy clear it.
	 */
	boolean isPlaying = false;
	/**
	 * Volatile because PrepareWaitTask reads it from its own thread while onPrepared sets it.
	 */
	volatile boolean prepared = false;
	
	/**
	 * Path relative to ApiEndpoints.webRoot, read from the launching intent's videoUrl extra;
	 * surfaceCreated skips preparation when it is empty.
	 */
	private String videoUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		rootView = View.inflate(this, R.layout.more_fragment_mine_upload_video, null);
		setContentView(rootView);
		
		initTopBar();
		initPlayerViews();
		
		videoUrl = getIntent().getStringExtra("videoUrl");
		
		// VideoStatusResponseHandler uses the reply to decide whether videoLayout or statusText is
		// shown.
		checkVideoStatus();
	}

	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Nulling the player makes PlayerProgressHandler's case 2 fall back to position 0, and
		// clearing isPlaying ends the timer loop after its current sleep.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
			isPlaying = false;
		}
	}


	@Override
	protected void onPause() {
		super.onPause();
		
		// Pauses only if the player is actually playing; the play image comes back so the user can
		// resume through VideoClickListener's play case.
		if (mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			surfaceView.setClickable(false);
			playImage.setVisibility(View.VISIBLE);
			
			isPlaying = false;
		}
	}
	
	/**
	 * Binds the top bar and the status views, and creates loadingDialog and the VideoClickListener
	 * that the add, delete and back buttons share. Gender 0 gets the male text colour and
	 * action-bar style; any other value gets the female colour.
	 */
	private void initTopBar(){
		loadingDialog = new LoadingDialog(this);
		clickListener = new VideoClickListener(this);
		videoLayout = (RelativeLayout) rootView.findViewById(R.id.more_fragment_mine_video_layout);
		statusText = (TextView) rootView.findViewById(R.id.more_fragment_mine_video_status);
		
		//actionbar
		titleView = (TextView) rootView.findViewById(R.id.actionbar_title);
		backButton = (ImageButton) rootView.findViewById(R.id.actionbar_back);
		addButton = (TextView) rootView.findViewById(R.id.actionbar_cancel);
		deleteView = (TextView) rootView.findViewById(R.id.more_fragment_mine_upload_video_del);
		addButton.setOnClickListener(clickListener);
		deleteView.setOnClickListener(clickListener);
		backButton.setOnClickListener(clickListener);
		titleView.setText(getString(R.string.more_fragment_mine_viewpage_upload_video_title));
		addButton.setText(getString(R.string.more_fragment_mine_upload_video_add));
		
		if (SharedState.userModel.getGender() == 0) {
			addButton.setTextColor(getResources().getColor(R.color.male_color));
			
			setActionbarMaleStyle(rootView);
		}else {
			addButton.setTextColor(getResources().getColor(R.color.female_color));
		}
	}
	
	/**
	 * Binds the player views, sends play, pause and surface clicks to a second VideoClickListener,
	 * and registers this activity as the surface callback. The surface starts unclickable and the
	 * seek bar is disabled, so the seek bar only shows progress.
	 */
	private void initPlayerViews(){
		VideoClickListener videoClickListener = new VideoClickListener(VideoUploadActivity.this);
		
		playImage = (ImageView) findViewById(R.id.star_info_play_iv);
		loadingBar = (ProgressBar) findViewById(R.id.star_info_play_pb);
		controlLayout = (LinearLayout) findViewById(R.id.star_info_play_control_layout);
		pauseButton = (ImageButton) findViewById(R.id.star_info_play_control_pause);
		totalTimeText = (TextView) findViewById(R.id.star_info_play_control_alltime);
		currentTimeText = (TextView) findViewById(R.id.star_info_play_control_nowtime);
		seekBar = (SeekBar) findViewById(R.id.star_info_play_control_seekbar);
		
		pauseButton.setOnClickListener(videoClickListener);
		
		surfaceView = (SurfaceView) findViewById(R.id.star_info_surfaceview);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);// 设置Surface不维护自己的缓冲区，而是等待屏幕的渲染引擎将内容推送到用户面前
		playImage.setOnClickListener(videoClickListener);
		surfaceView.setOnClickListener(videoClickListener);
		surfaceView.setClickable(false);
		
		
		seekBar.setEnabled(false);
	}
	
	/**
	 * Shows a progress dialog whose max is the file length in bytes, then posts the file with tp 4
	 * to ApiEndpoints.uploadImage. Casting the length to int is enough for the 15 MB limit that
	 * onActivityResult enforces.
	 */
	private void uploadVideo(File file){
		uploadDialog = new HorizontalProgressDialog(this);
		uploadDialog.setMax((int) file.length());
		uploadDialog.setMessage("正在上传视频");
		uploadDialog.show();
		
		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		
		params.put("uid", SharedState.userModel.getUid());
		params.put("tp", 4);
		// pic1 is put twice, first as the file name and then as the file; a FileNotFoundException
		// is only printed, and the request is still sent.
		params.put("pic1", file.getName());
		
		try {
			params.put("pic1", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		String url = ApiEndpoints.uploadImage;
		// The upload runs with the long timeouts; UploadVideoResponseHandler switches back when the
		// reply or the failure arrives.
		WebRequests.setLongTimeouts();
		WebRequests.post(url, params, new UploadVideoResponseHandler(this));
	}
	
	/**
	 * Sends only the common fields and uid; VideoStatusResponseHandler applies the result to the
	 * views.
	 */
	private void checkVideoStatus(){
		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		
		params.put("uid", SharedState.userModel.getUid());
		
		WebRequests.post(ApiEndpoints.checkStarVideoStatus, params, new VideoStatusResponseHandler(this));
	}
	
	/**
	 * Called from DeleteConfirmListener; DeleteVideoResponseHandler dismisses the loading dialog
	 * shown here on every outcome.
	 */
	final void deleteVideo(){
		loadingDialog.setMessage(getString(R.string.web_progress_updating));
		loadingDialog.show();
		
		RequestParams params = new RequestParams();
		params.put("vr", "1.0");
		params.put("cv", "1.0.2");
		params.put("tt", "1");
		
		params.put("uid", SharedState.userModel.getUid());
		WebRequests.post(ApiEndpoints.deleteVideo, params, new DeleteVideoResponseHandler(this));
	}
	
	/**
	 * Runs on the PlayerPrepareTask thread. It builds a new MediaPlayer for webRoot plus videoUrl,
	 * attaches it to the surface, registers this activity for buffering, completion and prepared
	 * events, and calls the blocking prepare(). Any exception is only printed, and prepared stays
	 * false.
	 */
	public void preparePlayer() {
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(ApiEndpoints.webRoot + videoUrl);// 设置数据源
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDisplay(surfaceHolder);
			
			//进行事件监听
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnCompletionListener(this);
			mediaPlayer.setOnPreparedListener(this);
			
			mediaPlayer.prepare();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	//surfaceView--------------------------------
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Preparation runs on its own thread because prepare() blocks until the stream is ready.
		if (!videoUrl.equals("")) {
			Thread thread = new Thread(new PlayerPrepareTask(this));
			thread.start();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
	}

	/**
	 * A zero width or height leaves videoReady false, so both play paths show the cannot-play
	 * toast instead of starting.
	 */
	@Override
	public void onPrepared(MediaPlayer player) {
		//获取视频的宽高
		int videoWidth = mediaPlayer.getVideoWidth();
		int videoHeight = mediaPlayer.getVideoHeight();
		if (videoWidth != 0 && videoHeight != 0) {
			//设置surfaceView的尺寸
			surfaceHolder.setFixedSize(videoWidth, videoHeight);
			videoReady = true;
			Log.i(logTag, "MediaPlayer Duration:" + mediaPlayer.getDuration());
		}
		
		int duration = mediaPlayer.getDuration();
		
		seekBar.setMax(duration);
		// A duration of 754000 ms becomes 754 s, minute 12, second 34, shown as 12:34; minutes
		// wrap at 60, as in the current-time label.
		int second = duration/1000;
		int minute = second/60;
		second = second%60;
		minute = minute%60;
		
		totalTimeText.setText(String.format("%02d:%02d", minute, second));
		
		// Set last so that PrepareWaitTask posts message 3 only after videoReady, the seek-bar max
		// and the total time are in place.
		prepared = true;
		
		Log.i("TAG", "Duration:" + mediaPlayer.getDuration());
	}

	/**
	 * Restores the idle look: play image shown, surface unclickable, and isPlaying false so that
	 * ProgressTimerThread stops after its current sleep.
	 */
	@Override
	public void onCompletion(MediaPlayer player) {
		if (mediaPlayer != null) {
			surfaceView.setClickable(false);
			playImage.setVisibility(ImageView.VISIBLE);
			
			isPlaying = false;
		}
	}
	
	@Override
	public void onBufferingUpdate(MediaPlayer player, int percent) {
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Matches the request code that VideoClickListener passes when it opens the picker.
		case 100001:
			if (resultCode == RESULT_OK) {
				final Uri uri = data.getData();
				
				String filePath = getPathFromUri(uri);
				// A URI whose path cannot be resolved is dropped without a message.
				if (filePath == null) {
					break;
				}
				
				File file = new File(filePath);
				
				if (isVideoFile(file.getName())) {
					//文件大小不得大于15M
					long videoSize = file.length()/(1024*1024);
					if (videoSize > 15) {
						Toast.makeText(VideoUploadActivity.this, "选择的视频文件需小于15M，重新选择", Toast.LENGTH_SHORT).show();
						return;
					}else {
						uploadVideo(file);
					}
				}else {
					Toast.makeText(VideoUploadActivity.this, "选择的不是视频文件", Toast.LENGTH_SHORT).show();
				}
			}
			break;

		default:
			break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Content URIs are looked up through the resolver's _data column, and file URIs use their own
	 * path. Any other scheme, an empty cursor, or a query that throws gives null.
	 */
	private String getPathFromUri(Uri uri) {
		String filePath = null;
		if ("content".equalsIgnoreCase(uri.getScheme())) {   
            String[] projection = { "_data" };   
            Cursor cursor = null;   

            try {   
                cursor = getContentResolver().query(uri, projection, null, null, null);   
                int column_index = cursor.getColumnIndexOrThrow("_data");   
                if (cursor.moveToFirst()) {   
                    filePath = cursor.getString(column_index);
                    return filePath;
                }   
            } catch (Exception e) {   
            	e.printStackTrace();
            }
        }   
        else if ("file".equalsIgnoreCase(uri.getScheme())) {   
        	filePath = uri.getPath();
            return filePath;
        }
        
        return filePath;
	}
	
	/**
	 * Matches the text after the last dot, ignoring case: "Clip.MP4" yields "mp4" and passes. A
	 * name with no dot keeps the empty suffix and fails, and a null name returns false.
	 */
	@SuppressLint("DefaultLocale")
	private static boolean isVideoFile(String fileName){
		boolean isVideoFile = false;
		
		String suffix = "";
    	if (fileName != null) {
    		int index = fileName.lastIndexOf(".");
    		if (index != -1) {
				suffix = fileName.substring(index + 1).toLowerCase();
			}
    		
    		if (suffix != null && (suffix.equals("mkv") || suffix.equals("avi") 
    				|| suffix.equals("rm") || suffix.equals("rmvb") 
    				|| suffix.equals("mp4") || suffix.equals("flv") 
    				|| suffix.equals("3gp") || suffix.equals("wtv") 
    				|| suffix.equals("wmv") || suffix.equals("f4v") 
    				|| suffix.equals("mpeg") || suffix.equals("mov") 
    				|| suffix.equals("vob") || suffix.equals("webm")
    				|| suffix.equals("xvid"))) {
    			isVideoFile = true;
    		}
		}
    	
    	return isVideoFile;
	}
	
	/**
	 * Built while the activity is constructed, so it uses the main thread's looper; messages 2 and
	 * 3 posted by the worker threads are handled there, where touching views is allowed.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new PlayerProgressHandler(this);
}
