/*
 * Confirm button of the gift-count dialog. It writes the picked value into numEdit as text, then
 * looks numEdit up again by id and moves the cursor to the end of its text.
 */
package com.mm.gift;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.Selection;
import android.widget.EditText;

import com.mianmian.R;

import net.simonvt.numberpicker.NumberPicker;

class GiftNumberPickerConfirmListener implements DialogInterface.OnClickListener {
    final GiftGgmmSingleGiftClickListener parent;
    private final NumberPicker picker;

    GiftNumberPickerConfirmListener(GiftGgmmSingleGiftClickListener parent, NumberPicker picker) {
        this.parent = parent;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A picked value of 7 becomes the text "7".
        this.parent.activity.numEdit.setText(new StringBuilder(String.valueOf(this.picker.getValue())).toString());
        // Replaces the activity's numEdit field with the view found in its layout, and later reads
        // use that view.
        this.parent.activity.numEdit = (EditText) this.parent.activity.findViewById(R.id.gift_ggmm_single_gift_num_et);
        Editable etext = this.parent.activity.numEdit.getText();
        // The cursor is placed after the last character, for example at offset 2 for "12".
        Selection.setSelection(etext, etext.length());
    }
}
