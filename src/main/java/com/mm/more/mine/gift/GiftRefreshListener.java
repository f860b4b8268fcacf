/*
 * Callback that MineGiftClickListener invokes through MineGiftFragment.listener after opening the
 * gift screen.
 */
package com.mm.more.mine.gift;

public interface GiftRefreshListener {
	public void refresh();
}
