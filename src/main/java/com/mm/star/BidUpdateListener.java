/*
 * Callback taking updated auction details, or only a new auction id.
 */
package com.mm.star;

public interface BidUpdateListener {

	void updateBidDetails(String bidId, String basePrice,
			String remainingSeconds, String goodsName);

	void setBidId(String bidId);
}
