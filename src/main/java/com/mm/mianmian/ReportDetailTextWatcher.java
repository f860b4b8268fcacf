/*
 * Keeps the remaining-character hint under the report text box current and trims input past the
 * activity's maxLength.
 */
package com.mm.mianmian;

import android.text.Editable;
import android.text.TextWatcher;

class ReportDetailTextWatcher implements TextWatcher {
	final ReportDetailActivity activity;
	private CharSequence lastStr;
	private int selectionStart;
	private int selectionEnd;
	ReportDetailTextWatcher(ReportDetailActivity reportDetailActivity) {
		activity=reportDetailActivity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		 // For example, with maxLength 200 and 150 characters typed, the hint reads 50/200.
		 int remIndex = activity.maxLength - editable.length();
		 activity.restNumView.setHint(remIndex+"/"+activity.maxLength);
	        selectionStart = activity.contentEdit.getSelectionStart();
            selectionEnd = activity.contentEdit.getSelectionEnd();
            // Drop the character just typed once the text exceeds the limit
            if (lastStr.length() > activity.maxLength) {
                editable.delete(selectionStart - 1, selectionEnd);
                // setText moves the cursor, so its end position is saved here and restored
                // afterwards.
                int ta = selectionEnd;
                activity.contentEdit.setText(editable);
                activity.contentEdit.setSelection(ta);
            }
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		 lastStr=s;
	}

}
