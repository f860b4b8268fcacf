/*
 * Single-method callback, onAction, taking no arguments and returning nothing.
 */
package com.mm.utils.photo_see;

public interface ActionListener {
	public void onAction();
}
