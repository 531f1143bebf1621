/*
 * Base for billing service requests: a subclass's run sends the request, createBundle fills in the
 * fields every request shares, and handleResponse and handleException log the outcome.
 */
package com.torvaren.API;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

/**
 * One request to the billing service. run sends it; a RemoteException goes to handleException.
 */
public abstract class BillingRequest
{
	protected final BillingService billingService;
	protected final int startId;

	protected BillingRequest(BillingService billingService, int startId)
	{
		this.billingService = billingService;
		this.startId = startId;
	}

	protected abstract long run() throws RemoteException;

	// Subscriptions need version 2 of the billing API.
	protected Bundle createBundle(String method)
	{
		Bundle bundle = new Bundle();
		bundle.putString("BILLING_REQUEST", method);
		bundle.putInt("API_VERSION", 2);
		bundle.putString("PACKAGE_NAME", billingService.getPackageName());
		return bundle;
	}

	protected void handleResponse(Bundle response)
	{
		// getInt returns 0 when RESPONSE_CODE is absent, and the int is then mapped to an SdkEvent
		// by its ordinal.
		SdkEvent event = SdkEvent.fromOrdinal(response.getInt("RESPONSE_CODE"));
		Log.i("BillingRequest", getClass().getSimpleName() + " received " + event);
	}

	protected void handleException(RemoteException exception)
	{
		// Only logs the failure, so a subclass that needs to recover must override this method.
		Log.w("BillingRequest", "Remote billing service crashed", exception);
	}
}
