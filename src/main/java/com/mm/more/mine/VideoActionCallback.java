/*
 * Declares a single notifyChanged callback that takes no arguments and returns nothing.
 */
package com.mm.more.mine;

public interface VideoActionCallback {
	void notifyChanged();
}
