package com.mm.msg;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.utils.AppHelper;
import com.mm.utils.MyActivity;
import com.mm.utils.SharedState;
import com.mm.utils.XListView;
import com.mm.utils.XListViewListener;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

import java.util.ArrayList;

public class WhoSendActivity extends MyActivity implements XListViewListener
{
	private TextView titleView;
    private ImageButton backButton;
    private View contentView;
    XListView listView;
    ArrayList data;
    WhoSendAdapter adapter;
    
    TextView noDataView;
    ProgressBar progressBar;
    TextView loadFailView;
    
    String TAG = "WhoSendActivity";
    
    int pageSize = AppHelper.pageLimit;
    int page;

    private void loadPage(int pageNo) {		    
		
		RequestParams params = new RequestParams();  
		params.put("vr","1.0");
		params.put("cv","1.0.2");
		params.put("tt","1");
		params.put("uid",SharedState.userModel.getUid());
		params.put("ad","A");
		params.put("pg",pageNo);
		params.put("pr",pageSize);

		String url = ApiEndpoints.getMsgVideoList;

		WebRequests.post(url, params, new WhoSendLoadMoreHandler(this));	    		
	}
    
    void finishRefresh(String refreshTxt) {
    	listView.stopRefresh(refreshTxt);	    	
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
    }
    
    void loadList(final boolean showFailView) {
    	RequestParams params = new RequestParams();  
		params.put("vr","1.0");
		params.put("cv","1.0.2");
		params.put("tt","1");
		params.put("uid",SharedState.userModel.getUid());
		params.put("ad","A");
		params.put("pg",1);
		params.put("pr",pageSize);
		
		String url = ApiEndpoints.getMsgVideoList;
		
		WebRequests.post(url, params, new WhoSendRefreshHandler(this,showFailView));		
	}
    
    private void initViews() {
        titleView = (TextView) findViewById(R.id.actionbar_title);
        titleView.setText(getString(R.string.msg_who_send_title));
        listView = (XListView) findViewById(R.id.msg_who_send_lv);
        backButton = (ImageButton)findViewById(R.id.actionbar_back);
        
        noDataView = (TextView)findViewById(R.id.msg_who_send_no_data);
        progressBar = (ProgressBar)findViewById(R.id.msg_who_send_progress);
        loadFailView = (TextView)findViewById(R.id.msg_who_send_load_fail);
        loadFailView.setOnClickListener(new WhoSendRetryListener(this));
        
        int gender = SharedState.userModel.getGender();		
		if (0==gender) {
			setActionbarMaleStyle(contentView);
		}
        
        WhoSendClickListener listener = new WhoSendClickListener(this);
        backButton.setOnClickListener(listener);
        
        data = new ArrayList();
        adapter = new WhoSendAdapter(this,data);
        listView.setXListViewListener(this);
        
        listView.setPullLoadEnable(false);
        
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
    }
    
	@Override
	public void onRefresh() {
		loadList(false);
	}
	
	@Override
	public void onLoadMore() {
		loadPage(page);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = View.inflate(this, R.layout.msg_who_send, null);
        setContentView(contentView);
        initViews();
        loadList(true);
    }

    @Override
	protected void onResume() 
    {
		super.onResume();
		listView.setEnabled(true);
	}
}
