/*
 * Waiting screen for random matching. onCreate builds the animated UI, stamps the shared session
 * with a time-based request id and starts RandomMatchStarter on a new thread.
 * requestRandomMatchSync asks the server for a partner, stores the reply in the public fields and
 * matchInfo, then calls checkMatchResult to send the match notice, with outcomes posted as
 * messages to WaitRandomHandler. requestMatch and requestMatchAsync do the same two steps through
 * WebRequests callbacks instead. onDestroy posts an exit request, and onPause and onResume pause,
 * start or resume the looping music.
 */
package com.mm.mianmian;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.bill.MatchInfo;
import com.mm.bill.SendRandomInfo;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;
import com.mm.utils.SoundPlayer;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebHelper;
import com.mm.web.WebRequests;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class WaitRandomActivity extends MyActivity {
    boolean exiting;
    /**
     * Starts false in onCreate and becomes true on a successful match reply or when back is
     * pressed, so true means either a partner was found or the user chose to leave.
     */
    boolean matched;
    /**
     * Tells the first onResume, which starts the music, apart from a return after onPause, which
     * resumes it.
     */
    private boolean paused = false;
    String TAG="WaitRandomActivity";

    /**
     * Filled from a successful match reply in requestRandomMatchSync; partnerUid and stunServer
     * stay empty until then.
     */
    String partnerUid = "";
    public int matchNumber;
    public String matchKey;
    public String stunServer = "";
    private ImageView headImage;
    private TextView nameView;
    private TextView numberView;
    /**
     * Points at SharedState.sessionModel after onCreate. The match requests read location and
     * request id from it, so they need onCreate to have run first.
     */
    private SendRandomInfo locationInfo;
    TextView topicView;

    MatchInfo matchInfo;

    /**
     * Created while the activity is constructed on the main thread, so its messages are handled
     * there even when they are sent from another thread.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new WaitRandomHandler(this);

    private void initViews() {

        headImage = (ImageView) findViewById(R.id.mm_wait_random_head);
        nameView = (TextView) findViewById(R.id.mm_wait_random_name);
        topicView = (TextView) findViewById(R.id.mm_wait_random_topic_et);
        numberView = (TextView) findViewById(R.id.mm_wait_random_number);
        // The hint joins the number extra from the intent with a fixed suffix; a missing extra
        // puts the text "null" in front.
        numberView.setHint(getIntent().getStringExtra("number") + getString(R.string.mm_wait_random_title_hint));

        ImageView closeImage = (ImageView) findViewById(R.id.mm_wait_random_close);
        closeImage.setOnClickListener(new CancelRandomClickListener(this));

        // 设置性别
        Drawable drawable = null;
        // Sex 0 shows the male icon. Any other value shows the female icon.
        if (SharedState.userModel.getSex() == 0) {
            drawable = getResources().getDrawable(R.drawable.more_fragment_mine_viewpage_info_view_male);
        } else {
            drawable = getResources().getDrawable(R.drawable.more_fragment_mine_viewpage_info_view_female);
        }

        // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is set
        // first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        nameView.setCompoundDrawables(null, null, drawable, null);

        //设置名称
        nameView.setText(SharedState.userModel.getNick());
        // 加载头像
        WebHelper.loadImage(this, SharedState.userModel.getHeadPic(), headImage);

        // 加载动画
        Animation meteorAnim1 = AnimationUtils.loadAnimation(this, R.anim.translate_meteor1);
        Animation meteorAnim2 = AnimationUtils.loadAnimation(this, R.anim.translate_meteor2);

        findViewById(R.id.mm_wait_random_meteor1).setAnimation(meteorAnim1);
        findViewById(R.id.mm_wait_random_meteor2).setAnimation(meteorAnim2);

        // 风扇
        Animation fanAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_fan);
        // 云朵
        Animation cloudAnim1 = AnimationUtils.loadAnimation(this, R.anim.translate_1_cloud_1);
        Animation cloudAnim2 = AnimationUtils.loadAnimation(this, R.anim.translate_1_cloud_2);

        findViewById(R.id.mm_wait_random_cloud1).setAnimation(cloudAnim1);
        findViewById(R.id.mm_wait_random_cloud2).setAnimation(cloudAnim2);
        findViewById(R.id.mm_wait_random_fan).setAnimation(fanAnim);

        new Thread(new CloudAnimationRunnable(this)).start();

        // 随机显示一个话题
        if (SharedState.userModel.getTopics() != null && !SharedState.userModel.getTopics().equals("")) {
            String[] topics = SharedState.userModel.getTopics().split(",");
            int topicIndex= new Random().nextInt(topics.length);
            topicView.setText(topics[topicIndex]);
        }
    }


    /**
     * Asynchronous form of the match request. It sends the same parameters as
     * requestRandomMatchSync except that nick is not encoded, and the reply goes to
     * MatchInfoResponseHandler.
     */
    final void requestMatch() {

        RequestParams params = new RequestParams();
        params.put("vr", "1.0");
        params.put("cv", "1.0.2");
        params.put("tt", "1");
        params.put("uid", SharedState.userModel.getUid());
        params.put("sex", SharedState.userModel.getSex());
        params.put("nick", SharedState.userModel.getNick());

        params.put("lng", locationInfo.getLongitude());
        params.put("lat", locationInfo.getLatitude());
        params.put("gh", locationInfo.getGeohash());
        params.put("cntry", locationInfo.getCountryCode());
        params.put("pro", locationInfo.getProCode());
        params.put("city", locationInfo.getCityCode());
        params.put("tp", locationInfo.getRandomType());
        params.put("id", locationInfo.getRequestId());

        String matchUrl = ApiEndpoints.sendRandomAndGetInfo;
        Log.i("", "++++++++ 准备调用匹配接口 +++++++");
        WebRequests.post(matchUrl, params, new MatchInfoResponseHandler(this));

    }

    //发送随机匹配并且获取用户信息
    final void requestRandomMatchSync() {
        // Blocks on HttpURLConnection until the whole reply is read, so by Android rules it must
        // not run on the main thread. The parameters go into the URL as a query string rather than
        // a POST body.
        byte[] buffer = new byte[1024];

        RequestParams params = new RequestParams();
        params.put("vr", "1.0");
        params.put("cv", "1.0.2");
        params.put("tt", "1");
        params.put("uid", SharedState.userModel.getUid());
        params.put("sex", SharedState.userModel.getSex());
        // The nickname is percent-encoded with Uri.encode before it goes into the hand-built URL.
        params.put("nick", android.net.Uri.encode(SharedState.userModel.getNick()));

        params.put("lng", locationInfo.getLongitude());
        params.put("lat", locationInfo.getLatitude());
        params.put("gh", locationInfo.getGeohash());
        params.put("cntry", locationInfo.getCountryCode());
        params.put("pro", locationInfo.getProCode());
        params.put("city", locationInfo.getCityCode());
        params.put("tp", locationInfo.getRandomType());
        params.put("id", locationInfo.getRequestId());

        // System properties are process-wide, so these 3000 ms values stay set for every later
        // read of them, not just for this request.
        System.setProperty("sun.net.client.defaultConnectTimeout", "3000");//超时设置
        System.setProperty("sun.net.client.defaultReadTimeout", "3000");

        String httpUrl = ApiEndpoints.sendRandomAndGetInfo + "?" + params.toString();

        JSONObject jsonObject;

        try {
            URL url = new URL(httpUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int n;
            // Copies the stream in 1024-byte chunks until read returns -1, so replies longer than
            // the buffer are kept whole; the bytes are decoded with the platform default charset.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            String info = new String(out.toByteArray());
            jsonObject = new JSONObject(info);

            Log.d(TAG, "随机匹配并且获得用户信息:----" + jsonObject);

            String rt = jsonObject.getString("rt");
            // Only rt "1" fills the fields and continues; any other rt ends the method without a
            // message to the handler.
            if (rt.equals("1")) {
                Log.d(TAG, "随机匹配并且获得用户信息成功");

                partnerUid =jsonObject.getString("uid");
                // di is kept twice: as an int in matchNumber and as the raw string in matchInfo.
                matchNumber = Integer.parseInt(jsonObject.getString("di"));
                matchKey = jsonObject.getString("key");
                stunServer = jsonObject.getString("stun");

                matchInfo = new MatchInfo();
                matchInfo.setMatchNumber(jsonObject.getString("di"));
                matchInfo.setKey( jsonObject.getString("key"));
                matchInfo.setSipIp(jsonObject.getString("sipip"));
                matchInfo.setStunServer(jsonObject.getString("stun"));
                matchInfo.setTime(jsonObject.getString("time"));

                matchInfo.setUid(jsonObject.getString("uid"));
                matchInfo.setNick( jsonObject.getString("nick"));
                matchInfo.setSex( jsonObject.getString("sex"));
                matchInfo.setHeadPic( jsonObject.getString("upic1"));
                matchInfo.setAd( jsonObject.getString("ad"));

                matchInfo.setTags( jsonObject.getString("tags"));
                matchInfo.setTopic( jsonObject.getString("tc"));
                matchInfo.setTopic1( jsonObject.getString("tc1"));
                matchInfo.setStatus1( jsonObject.getString("sta1"));
                matchInfo.setStatus2(jsonObject.getString("sta2"));

                Log.i("", "++++++++ 匹配成功，调用noticeBG +++++++");
                // Set before checkMatchResult, which runs on this same thread and reads the key
                // from the matchInfo just built.
                matched = true;
                checkMatchResult();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            Log.e(TAG, "随机匹配失败!!! ");
            handler.obtainMessage(7, getString(R.string.web_update_fail)).sendToTarget();
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the match-success notice with the key from matchInfo, so matchInfo must already be
     * filled. rt "1" sends message 4 to the handler, any other rt sends 8, and a network error
     * sends 7.
     */
    private void checkMatchResult() {
        byte[] buffer = new byte[1024];
        RequestParams params = new RequestParams();
        params.put("vr", "1.0");
        params.put("cv", "1.0.2");
        params.put("tt", "1");
        params.put("uid", SharedState.userModel.getUid());
        params.put("sd",SharedState.userModel.getSd());
        params.put("key",matchInfo.getKey());
        params.put("op",1);
        params.put("type",1);

        System.setProperty("sun.net.client.defaultConnectTimeout", "3000");//超时设置
        System.setProperty("sun.net.client.defaultReadTimeout", "3000");

        String httpUrl = ApiEndpoints.noticeBgMatchingSuccess + "?" + params.toString();
        JSONObject jsonObject;

        try {
            URL url = new URL(httpUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.getInputStream().read(buffer);
            String info = new String(buffer);
            jsonObject = new JSONObject(info);

            Log.d(TAG, "随机匹配并且获得用户信息:----" + jsonObject);
            try {
                String rt = jsonObject.getString("rt");
                if (rt.equals("1")) {
                    Log.d(TAG, "随机匹配并且获得用户信息成功");
                    handler.sendEmptyMessage(4);
                }else{
                    handler.sendEmptyMessage(8);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            Log.e(TAG, "随机匹配并且获得用户信息失败!!! ");
            handler.obtainMessage(7, getString(R.string.web_update_fail)).sendToTarget();
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the same notice as checkMatchResult but asynchronously, with MatchStartResponseHandler
     * getting the reply; matchInfo must be non-null here too.
     */
    final void requestMatchAsync() {

        RequestParams params = new RequestParams();
        params.put("vr", "1.0");
        params.put("cv", "1.0.2");
        params.put("tt", "1");
        params.put("uid", SharedState.userModel.getUid());
        params.put("sd",SharedState.userModel.getSd());
        params.put("key",matchInfo.getKey());
        params.put("op",1);
        params.put("type",1);

        WebRequests.post(ApiEndpoints.noticeBgMatchingSuccess, params, new MatchStartResponseHandler(this));

    }

    /**
     * 发送等待退出请求
     */
    private void reportLeave() {

        // Carries only the user id; the reply goes to CancelMatchResponseHandler.
        RequestParams params = new RequestParams();
        params.put("vr", "1.0");
        params.put("cv", "1.0.2");
        params.put("tt", "1");
        params.put("uid", SharedState.userModel.getUid());

        WebRequests.post(ApiEndpoints.exitRandom, params, new CancelMatchResponseHandler(this));
    }

    @SuppressLint("SimpleDateFormat")
    private String getTimeString() {
        // Formats the current time as hours, minutes and seconds, e.g. 14:05:09 gives "140509", so
        // the same id can recur on another day.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("HHmmss");
        String date = sDateFormat.format(new Date(System.currentTimeMillis()));
        return date;
    }

    @Override
    public void onBackPressed() {
        // Marks the wait as over before WaitRandomExitThread starts. super is not called, so back
        // does not close the activity here.
        matched = true;
        new WaitRandomExitThread(this).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        matched = false;
        exiting = false;
        setContentView(R.layout.mm_wait_random);

        initViews();
        // locationInfo and sessionModel are one object, so the request id set next is the id the
        // match requests send.
        locationInfo = SharedState.sessionModel;
        SharedState.sessionModel.setRequestId(getTimeString());

        PeerConnectionClient.mmSetClientState(1);
        // 开始匹配
        Thread thread = new Thread(new RandomMatchStarter(this));
        thread.start();

    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the sound player, then posts the exit request; this happens on every destroy,
		// whether or not a match was made.
		SoundPlayer.release();
		reportLeave();
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
		SoundPlayer.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 播放音乐
		if (!paused) {
			if (SharedState.userModel.getSex() == 0) {
				SoundPlayer.play(this, 4, true);
			} else {
				SoundPlayer.play(this, 5, true);
			}
		} else {
			paused = false;
			SoundPlayer.resume();
		}
	}
}
