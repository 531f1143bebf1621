package com.torvaren.API;

import android.os.Bundle;
import android.os.RemoteException;

final class GetPurchaseInfoRequest extends BillingRequest
{

	final BillingService service;
	final String notifyIds[];
	long nonce;

	public GetPurchaseInfoRequest(BillingService billingservice, int i, String as[])
	{
		super(billingservice, i);
		service = billingservice;
		notifyIds = as;
	}

	protected final long run()
		throws RemoteException
	{
		// The nonce is kept in a field so that handleException can remove the same value if the
		// remote call fails.
		nonce = NonceStore.generateNonce();
		Bundle bundle = createBundle("GET_PURCHASE_INFORMATION");
		bundle.putLong("NONCE", nonce);
		bundle.putStringArray("NOTIFY_IDS", notifyIds);
		Bundle bundle1 = BillingService.marketService.sendBillingRequest(bundle);
		handleResponse(bundle1);
		return bundle1.getLong("REQUEST_ID", Defaults.noRequestId);
	}

	/**
	 * After the base handling, the nonce generated in run is removed from NonceStore, so a failed
	 * request leaves none stored.
	 */
	protected final void handleException(RemoteException remoteexception)
	{
		super.handleException(remoteexception);
		NonceStore.removeNonce(nonce);
	}
}
