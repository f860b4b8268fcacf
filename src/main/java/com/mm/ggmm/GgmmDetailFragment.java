/*
 * Shows the detail tab of a user profile. It inflates one layout, keeps six status text views and
 * three topic label views, and fills them when the host activity pushes a UserInfo2 through the
 * UserInfoListener callback. onCreateView must run before onUserInfo, because bindInfo writes
 * through fields that findViews sets.
 */
package com.mm.ggmm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mianmian.R;
import com.mm.bill.UserInfo2;
import com.mm.utils.AppHelper;

public class GgmmDetailFragment extends Fragment implements UserInfoListener {

	private View rootView;

	private TextView loveStatusView;

	private TextView sexDirectionView;

	private TextView lookStatusView;

	private TextView liveStatusView;

	private TextView educationStatusView;

	private TextView languageStatusView;

	private TextView label1View;//可跳转

	private TextView label2View;//可跳转

	private TextView label3View;//可跳转
	
	/**
	 * Copies the six status strings straight into their text views; only the topic labels get
	 * special handling.
	 */
	private void bindInfo(UserInfo2 userInfo) {

		loveStatusView.setText(userInfo.getLoveStatus());

		sexDirectionView.setText(userInfo.getSexDirection());

		lookStatusView.setText(userInfo.getLookStatus());

		liveStatusView.setText(userInfo.getLiveStatus());

		educationStatusView.setText(userInfo.getEducationStatus());

		languageStatusView.setText(userInfo.getLanguageStatus());
		
		// An empty label string hides the whole topic label row; otherwise the row is shown and
		// AppHelper fills the three label views from that one string.
		if(!userInfo.getTopicLabels().equals("")){
			rootView.findViewById(R.id.ggmm_info_detail_topic_lable_layout).setVisibility(View.VISIBLE);
			AppHelper.bindClickableTopicLabels(getActivity(),userInfo.getTopicLabels(), label1View, label2View, label3View, false);
		}else{
			rootView.findViewById(R.id.ggmm_info_detail_topic_lable_layout).setVisibility(View.GONE);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated root is kept across calls, so findViews runs only on the first inflation
		// and later calls return views that still hold their bound data.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.ggmm_info_detail_fragment,
					container, false);
			findViews();
		}
		// A view can have only one parent, so a cached root still attached to an earlier container
		// is detached first; adding it again while attached throws IllegalStateException.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}

		// Registers through a static field, so the fragment whose view was created most recently
		// receives the data that refreshInfoView pushes.
		GgmmInfoActivity.userInfoListener = this;

		return rootView;
	}

	public void findViews() {
		loveStatusView = (TextView) rootView
				.findViewById(R.id.more_fragment_mine_detail_love_status);

		sexDirectionView = (TextView) rootView
				.findViewById(R.id.more_fragment_mine_detail_sex_direction_status);

		lookStatusView = (TextView) rootView
				.findViewById(R.id.more_fragment_mine_detail_look_status);

		liveStatusView = (TextView) rootView
				.findViewById(R.id.more_fragment_mine_detail_live_status);

		educationStatusView = (TextView) rootView
				.findViewById(R.id.more_fragment_mine_detail_education_status);

		languageStatusView = (TextView) rootView
				.findViewById(R.id.more_fragment_mine_detail_language_status);
		
		label1View = (TextView) rootView.findViewById(R.id.lable1);

		label2View = (TextView) rootView.findViewById(R.id.lable2);

		label3View = (TextView) rootView.findViewById(R.id.lable3);

	}

	@Override
	public void onUserInfo(UserInfo2 userInfo) {

		bindInfo(userInfo);
	}
}
