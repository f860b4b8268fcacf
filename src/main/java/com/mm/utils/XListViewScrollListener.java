/*
 * Adds an onScrollChanged(View) callback to the standard list scroll callbacks.
 */
package com.mm.utils;

import android.view.View;
import android.widget.AbsListView;

public interface XListViewScrollListener extends AbsListView.OnScrollListener {
	
	public void onScrollChanged(View view);

}
