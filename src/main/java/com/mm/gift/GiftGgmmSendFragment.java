package com.mm.gift;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.utils.SharedState;

/**
 * 礼物赠送Fragment
 * 
 */
public class GiftGgmmSendFragment extends Fragment{

	private View rootView;
	private RelativeLayout balanceLayout;
	private TextView balanceText;
	private GridView gridView;

	private void initViews() {
		// One listener handles both the balance row click and clicks on grid items.
		GiftGgmmSendClickListener clickListener = new GiftGgmmSendClickListener(this);
		balanceLayout = (RelativeLayout) rootView.findViewById(R.id.gift_ggmm_send_fragment_balance_layout);
		balanceLayout.setOnClickListener(clickListener);
		
		balanceText = (TextView) rootView.findViewById(R.id.gift_ggmm_send_fragment_balance_txt);
		
		gridView = (GridView) rootView.findViewById(R.id.gift_ggmm_send_fragment_gv);
		GiftGgmmSendGridAdapter adapter = new GiftGgmmSendGridAdapter(this);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(clickListener);
	}
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated once per instance. The reused view is detached from any old parent below so it
		// can be returned again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.gift_ggmm_send_fragment, container, false);
			initViews();
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The balance is read again from SharedState each time onResume() runs, so a value changed
		// elsewhere (GiftExchangeHandler sets it) shows up here. Adding "" passes text, so setText
		// never reads the number as a resource id.
		balanceText.setText(SharedState.userModel.getBalance()+"");
	}
}
