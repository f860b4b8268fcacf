package com.mm.msg;

import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.bill.MsgStatusInfo;
import com.mm.main.MainActivity;
import com.mm.utils.AppHelper;
import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;
import com.mm.web.SslWebRequest;

import java.util.ArrayList;

public class MsgFragment extends Fragment 
{
	private RelativeLayout imageTextLayout;
	private View rootView;
    ListView listView;
    private ArrayList items;
    MsgListAdapter adapter;
    MsgStatusInfo user;
    
    boolean[] badgeVisible = new boolean[3];
    
    String TAG = "MsgFragment";
    
    String lastRefreshTime = "2010/01/01 00:00:00";
    
    LinearLayout txtLayout;
    private ValueAnimator animator;
    private int targetWidth = 0;
    private boolean started = false;
    
    @SuppressLint("HandlerLeak")
    Handler handler = new MsgFragmentHandler(this);    
    
    private void requestMsgList() {
    	RequestParams params = new RequestParams();  
		params.put("vr","1.0");
		params.put("cv","1.0.2");
		params.put("tt","1");
		params.put("uid",SharedState.userModel.getUid());

		String url = ApiEndpoints.getMsg;

		SslWebRequest request = new SslWebRequest();
		request.postTrustAll(url, params, new MsgListResponseHandler(this));
	}
    
    
    
	final void updateList() 
    {
		items.clear();
	    items.add("");
	    items.add("");
	    items.add("");
	    if ( user.getVsta().equals("0")) {
    		badgeVisible[0] =true ;
    	}
    	if ( user.getResta().equals("0") ) {
    		badgeVisible[1] =true ;
    	}
    	if ( user.getNsta().equals("0") ) {
    		badgeVisible[2] =true ;
    	}
    	
    	
    	for (int j=0;j<badgeVisible.length;j++) {
    		if (badgeVisible[j]) {
    			MainActivity.redPointView.setVisibility(View.VISIBLE);
    			break;
    		}
    		else if (2==j && !badgeVisible[j]) {
    			MainActivity.redPointView.setVisibility(View.GONE);
    		}
    		else if (2==j && badgeVisible[j]) {
    			MainActivity.redPointView.setVisibility(View.VISIBLE);
    		}
    	}
	    adapter = new MsgListAdapter(getActivity(),items,user);
	    adapter.badges = badgeVisible;
	    listView.setAdapter(adapter);
    }
 
    private void animateWidth(final View view, int initialValue, int finalValue, int duration, final int delay) {

        IntEvaluator intEvaluator = new IntEvaluator();
        animator = ValueAnimator.ofInt(1,100);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.addUpdateListener(new WidthAnimatorUpdateListener(this, view, intEvaluator, initialValue, finalValue));
        animator.start();
    }

	final void hideTextLayout() {
		PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("y", 0);

		ObjectAnimator ContentDisapper = ObjectAnimator.ofPropertyValuesHolder(
				imageTextLayout, pvhZ).setDuration(1);
		ContentDisapper.start();

		animateWidth(imageTextLayout, imageTextLayout.getWidth(), targetWidth, 1, 0);
		imageTextLayout.setVisibility(View.INVISIBLE);
	} 
    
   
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
    {
    	if (rootView == null) 
        {
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.msg_fragment, container, false);

            initViews();
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) 
        {
            parent.removeView(rootView);
        }
        return rootView;
	}
    
    public void initViews() 
    {
        listView = (ListView) rootView.findViewById(R.id.msg_fragment_lv);
        
	    items = new ArrayList();
        
        listView.setOnItemClickListener(new MsgFragmentItemClickListener(this));
        
        imageTextLayout = (RelativeLayout) rootView.findViewById(R.id.iv_txt_layout);
        txtLayout = (LinearLayout) rootView.findViewById(R.id.txt_layout);
        imageTextLayout.setOnClickListener(new MsgFragmentClickListener(this));
    }


    @Override
	public void onResume() 
    {
		super.onResume();
		listView.setEnabled(true);
		
		if ( AppHelper.isOlderThanMinutes(this.lastRefreshTime, 5)) {
			requestMsgList();
		}
	}

	@Override
	public void onPause() 
	{
		super.onPause();
	}
}
