/*
 * Keeps the remaining-character hint in sync with AdviceActivity's content field and trims input
 * once it goes over the activity's maxLength.
 */
package com.mm.more.setting;

import android.text.Editable;
import android.text.TextWatcher;

class AdviceTextWatcher implements TextWatcher {
	private CharSequence lastText;
	private int selectionStart, selectionEnd;

	final AdviceActivity activity;

	AdviceTextWatcher(AdviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// For example, with maxLength 200 and 150 characters typed, the hint reads "50/200". Once
		// past the limit, the count goes negative.
		int out = activity.maxLength - s.length();

		activity.restNumView.setHint(out + "/" + activity.maxLength);

		selectionStart = activity.contentEdit.getSelectionStart();
		selectionEnd = activity.contentEdit.getSelectionEnd();
		// lastText is the sequence from the latest onTextChanged. When it is longer than
		// maxLength, the text from just before the selection start to the selection end is
		// removed, and the cursor goes back to the saved end.
		if (lastText.length() > activity.maxLength) {
			s.delete(selectionStart - 1, selectionEnd);
			int tempSelection = selectionEnd;
			activity.contentEdit.setText(s);
			activity.contentEdit.setSelection(tempSelection);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Saves the changed text for afterTextChanged to test against the limit.
		lastText = s;
	}
}
