/*
 * Lists the signed-in user's received gifts in a grid and lets a gift be exchanged. loadData runs
 * on the first onCreateView, and ReceiveListHandler fills items from the reply. exchangeGift,
 * reached through GiftExchangeItemClickListener, posts the exchange and hands the grid position to
 * GiftExchangeHandler, which removes that entry on success. Both handlers reach back into the
 * package-visible views, list, adapter and dialog held here.
 */
package com.mm.gift;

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
import com.mm.utils.LoadingDialog;
import com.mm.utils.SharedState;
import com.mm.web.ApiEndpoints;
import com.mm.web.WebRequests;

import java.util.ArrayList;

/**
 * 我收到的礼物Fragment
 * 
 *
 */
public class GiftMyReceiveFragment extends Fragment {
	
	String TAG = "GiftMyReceiveFragment";
	private View rootView;
	GridView gridView;
	TextView noDataView, loadFailView;
	ProgressBar progressBar;
	
	/**
	 * Created in initViews from getActivity(), so the fragment must be attached when its views are
	 * first built.
	 */
	LoadingDialog loadingDialog;
	
	ArrayList items;
	GiftListAdapter adapter;
	
	private void initViews() {
		loadingDialog = new LoadingDialog(getActivity());
		
		gridView = (GridView) rootView.findViewById(R.id.gift_receive_fragment_gv);
		noDataView = (TextView) rootView.findViewById(R.id.gift_receive_fragment_no_data);
		progressBar = (ProgressBar) rootView.findViewById(R.id.gift_receive_fragment_progress);
		loadFailView = (TextView) rootView.findViewById(R.id.gift_receive_fragment_load_fail);
		loadFailView.setOnClickListener(new ReceiveTabClickListener(this));
		
		items = new ArrayList();
		
		adapter = new GiftListAdapter(getActivity(), items);
		
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new GiftExchangeItemClickListener(this));
	}
	
	
	/**
	 * The dialog opens before the post, and GiftExchangeHandler closes it on success or failure.
	 * Only gid identifies the gift to the server; position stays on the client so the handler can
	 * remove that entry later.
	 */
	void exchangeGift(String gid, int position) {
		
		loadingDialog.setMessage(getString(R.string.web_progress_updating));
		loadingDialog.show();
		
		RequestParams params = new RequestParams();
		params.put("vr","1.0");//版本号
		params.put("cv","1.0.2");//内部版本号
		params.put("tt","1");//平台类型
		params.put("uid",SharedState.userModel.getUid());//用户id
		params.put("gid",gid);//礼物编号
		WebRequests.post(ApiEndpoints.exchangeGiftToBean,params, new GiftExchangeHandler(this,position));
	}
	
	final void loadData() {
		RequestParams params = new RequestParams();
		params.put("vr","1.0");//版本号
		params.put("cv","1.0.2");//内部版本号
		params.put("tt","1");//平台类型
		// The signed-in user's id goes in uid2, the same key GiftGgmmReceiveFragment uses for
		// another user's id.
		params.put("uid2",SharedState.userModel.getUid());//用户id	
		WebRequests.post(ApiEndpoints.getGiftList,params, new ReceiveListHandler(this));
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The views are built and the data loaded only once; the cached view is detached from any
		// old parent so it can be added again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.gift_receive_fragment, container, false);
			initViews();
			loadData();
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
}
