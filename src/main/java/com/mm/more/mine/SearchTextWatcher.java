package com.mm.more.mine;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Narrows the label list to the text typed in the search box.
 */
class SearchTextWatcher implements TextWatcher {
	final LableSelectActivity activity;

	SearchTextWatcher(LableSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.adapter.filter(s.toString());
	}
}
