package com.mm.msg;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

import java.util.ArrayList;
import java.util.List;

public class SingleRecommendActivity extends MyActivity
{
	private View contentView;
	private TextView titleView;
    private ImageButton backButton;
    ListView listView;
    List data;
    SingleRecommendAdapter adapter;
    
    TextView noDataView;
    ProgressBar progressBar;
    TextView loadFailView;
    
    String TAG = "SingleRecommendActivity";
    
    private void initViews() {
        titleView = (TextView) findViewById(R.id.actionbar_title);
        titleView.setText(getString(R.string.msg_single_recommend_title));
        listView = (ListView) findViewById(R.id.msg_single_recommend_lv);
        backButton = (ImageButton)findViewById(R.id.actionbar_back);
        
        noDataView = (TextView)findViewById(R.id.msg_single_recommend_no_data);
        progressBar = (ProgressBar)findViewById(R.id.msg_single_recommend_progress);
        loadFailView = (TextView)findViewById(R.id.msg_single_recommend_load_fail);
        loadFailView.setOnClickListener(new SingleRecommendRetryListener(this));
        
        int gender = SharedState.userModel.getGender();		
		if (0==gender) {
			setActionbarMaleStyle(contentView);
		}
        
        SingleRecommendClickListener listener = new SingleRecommendClickListener(this);
        backButton.setOnClickListener(listener);
        
        data = new ArrayList();
        adapter = new SingleRecommendAdapter(this,data);
        listView.setAdapter(adapter);
        
        listView.setOnItemClickListener(listener);
    }
    
    final void loadRecommend() {	    	
    	RequestParams params = new RequestParams();  
		params.put("vr","1.0");
		params.put("cv","1.0.2");
		params.put("tt","1");
		params.put("uid",SharedState.userModel.getUid());
				
		String url = ApiEndpoints.getMsgSingleList;
		
		WebRequests.post(url, params, new SingleRecommendResponseHandler(this));	    		
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = View.inflate(this, R.layout.msg_single_recommnd, null);
        setContentView(contentView);
        initViews();
        loadRecommend();
    }

    @Override
	protected void onResume() 
    {
		super.onResume();
		listView.setEnabled(true);
	}
}
