/*
 * Single-method callback, onRelease, taking no arguments and returning nothing.
 */
package com.mm.utils.photo_see;

public interface ReleaseListener {
	public void onRelease();
}
