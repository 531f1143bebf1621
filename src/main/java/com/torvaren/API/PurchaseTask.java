/*
 * Carries one purchase result from SdkListener.postResponse onto the listener's handler thread.
 */
package com.torvaren.API;

final class PurchaseTask implements Runnable {
	final SdkListener owner;
	final GameProfile purchase;
	final String signedData;
	final int code;
	final long nonce;
	final String extra;

	PurchaseTask(SdkListener owner, GameProfile purchase, String signedData, int code, long nonce, String oid) {
		this.owner = owner;
		this.purchase = purchase;
		this.signedData = signedData;
		this.code = code;
		this.nonce = nonce;
		this.extra = oid;
	}

	/**
	 * Only the purchase reaches the callback, through the owner's onPurchaseResult.
	 */
	public final void run() {
		this.owner.onPurchaseResult(this.purchase);
	}
}
