/*
 * Gift tab of the profile page: it inflates its layout once, caches it, and wires the text view to
 * a GiftOpenClickListener built around this fragment.
 */
package com.mm.ggmm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mianmian.R;

public class GgmmGiftFragment extends Fragment {

	private View rootView;

	private TextView giftTextView;

	private void initViews() {
		giftTextView = (TextView) rootView
				.findViewById(R.id.ggmm_info_gift_fragment_tv);
		giftTextView.setOnClickListener(new GiftOpenClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.ggmm_info_gift_fragment,
					container, false);
			initViews();
		}
		// Detaches the cached root from any earlier parent, because a view can be attached to only
		// one parent when it is returned again.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
}
