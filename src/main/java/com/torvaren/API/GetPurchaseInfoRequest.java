/*
 * Asks the market billing service for the purchase details of the given notification ids, tagging
 * the call with a fresh nonce from NonceStore.
 */
package com.torvaren.API;

import android.os.Bundle;
import android.os.RemoteException;

final class GetPurchaseInfoRequest extends BillingRequest
{

	final BillingService service;
	final String notifyIds[];
	long nonce;

	public GetPurchaseInfoRequest(BillingService service, int startId, String[] notifyIds)
	{
		super(service, startId);
		this.service = service;
		this.notifyIds = notifyIds;
	}

	protected final long run()
		throws RemoteException
	{
		// The nonce is kept in a field so that handleException can remove it from NonceStore if
		// the remote call fails.
		nonce = NonceStore.generateNonce();
		Bundle request = createBundle("GET_PURCHASE_INFORMATION");
		request.putLong("NONCE", nonce);
		request.putStringArray("NOTIFY_IDS", notifyIds);
		Bundle response = BillingService.marketService.sendBillingRequest(request);
		handleResponse(response);
		return response.getLong("REQUEST_ID", Defaults.noRequestId);
	}

	protected final void handleException(RemoteException e)
	{
		super.handleException(e);
		NonceStore.removeNonce(nonce);
	}
}
