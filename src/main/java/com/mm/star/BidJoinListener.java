/*
 * Callback taking an auction id, base price, remaining seconds and goods name.
 */
package com.mm.star;

public interface BidJoinListener {

	void onJoinBid(String bidId, String basePrice, String remainingSeconds,
			String goodsName);
}
