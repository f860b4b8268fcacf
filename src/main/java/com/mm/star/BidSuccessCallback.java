/*
 * Single-method callback run after a bid request succeeds.
 */
package com.mm.star;

/**
 * 出价成功回调
 */
public interface BidSuccessCallback {

	void onBidSucceeded();
}
