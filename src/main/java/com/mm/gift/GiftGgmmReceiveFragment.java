/*
 * Shows, in a grid, the gifts received by the profile that is open in GgmmInfoActivity. The views
 * are built and the list is requested only on the first onCreateView. GiftGgmmReceiveListHandler
 * gets the reply, and ReceiveRetryListener requests the list again when the load-fail view is
 * clicked.
 */
package com.mm.gift;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.mianmian.R;
import com.mm.ggmm.GgmmInfoActivity;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

import java.util.ArrayList;

/**
 * 对方收到的礼物Fragment
 *
 */
public class GiftGgmmReceiveFragment extends Fragment {

	String TAG = "GiftGgmmReceiveFragment";
	private View rootView;
	GridView gridView;
	TextView noDataView, loadFailView;
	ProgressBar progressBar;
	
	ArrayList items;
	GiftListAdapter adapter;
	
	private void initViews() {
		gridView = (GridView) rootView.findViewById(R.id.gift_receive_fragment_gv);
		noDataView = (TextView) rootView.findViewById(R.id.gift_receive_fragment_no_data);
		progressBar = (ProgressBar) rootView.findViewById(R.id.gift_receive_fragment_progress);
		loadFailView = (TextView) rootView.findViewById(R.id.gift_receive_fragment_load_fail);
		loadFailView.setOnClickListener(new ReceiveRetryListener(this));

		items = new ArrayList();
		adapter = new GiftListAdapter(getActivity(), items);
		gridView.setAdapter(adapter);
		// A transparent selector hides the grid's press highlight.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}
	
	/**
	 * Asks for the gifts of GgmmInfoActivity.userId, the profile being viewed, not the
	 * signed-in user. The retry listener calls this again after a failure.
	 */
	final void loadData() {		
		RequestParams params = new RequestParams();
		params.put("vr","1.0");//版本号
		params.put("cv","1.0.2");//内部版本号
		params.put("tt","1");//平台类型
		params.put("uid2",GgmmInfoActivity.userId);//用户id
		// Uses the same getGiftList endpoint as GiftMyReceiveFragment; only the uid2 value
		// differs.
		WebRequests.post(ApiEndpoints.getGiftList,params, new GiftGgmmReceiveListHandler(this));
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView is kept across tab switches, so the views are built and the data loaded only
		// the first time; later calls reuse them.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.gift_receive_fragment, container, false);
			initViews();
			loadData();
		}
		// A view can have only one parent, so the cached view is detached from its old container
		// before it is returned.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
}
