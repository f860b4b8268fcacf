/*
 * Only afterTextChanged acts, so the icon is re-evaluated once per edit, after the Editable
 * already holds the new text. The before and during callbacks are left empty.
 */
package com.mm.more.setting;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Switches the delete icon of an EditTextWithDel whenever its text changes.
 */
class DelTextWatcher implements TextWatcher {
	final EditTextWithDel editText;

	DelTextWatcher(EditTextWithDel editText) {
		this.editText = editText;
	}

	@Override
	public void afterTextChanged(Editable s) {
		editText.updateDeleteIcon();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
