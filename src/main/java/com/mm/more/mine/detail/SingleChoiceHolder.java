package com.mm.more.mine.detail;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Caches a row's label and check box so a recycled row needs no new view lookups.
 */
public class SingleChoiceHolder {
	public TextView text;
	public CheckBox checkBox;
}
