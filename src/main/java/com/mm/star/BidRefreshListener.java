/*
 * Callback with a single no-argument refresh hook.
 */
package com.mm.star;

public interface BidRefreshListener {

	void refresh();
}
