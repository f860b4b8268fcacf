/*
 * Single-method callback that hands an int index, curIndex, to its implementer.
 */
package com.mm.mianmian;

public interface IndexCallback {
	
	void onIndexSelected(int curIndex);
	
}
