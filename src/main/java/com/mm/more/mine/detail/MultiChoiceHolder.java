/*
 * Caches a row's label and check box so a recycled row needs no new view lookups.
 */
package com.mm.more.mine.detail;

import android.widget.CheckBox;
import android.widget.TextView;

public class MultiChoiceHolder {
	public TextView text;
	public CheckBox checkBox;
}
