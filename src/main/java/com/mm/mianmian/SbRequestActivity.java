/*
 * Shows the mm_sb_request_chat layout; the class has no state, listeners or logic of its own.
 */
package com.mm.mianmian;

import android.os.Bundle;

import com.mianmian.R;
import com.mm.utils.MyActivity;

public class SbRequestActivity extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mm_sb_request_chat);
	}

}
