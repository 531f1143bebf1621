package com.torvaren.API;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Sends CONFIRM_NOTIFICATIONS for the notification ids given at construction.
 */
final class ConfirmNotificationsRequest extends BillingRequest
{

	final BillingService service;
	final String notifyIds[];

	public ConfirmNotificationsRequest(BillingService billingservice, int i, String as[])
	{
		super(billingservice, i);
		service = billingservice;
		notifyIds = as;
	}

	protected final long run()
		throws RemoteException
	{
		Bundle bundle = createBundle("CONFIRM_NOTIFICATIONS");
		bundle.putStringArray("NOTIFY_IDS", notifyIds);
		Bundle bundle1 = BillingService.marketService.sendBillingRequest(bundle);
		handleResponse(bundle1);
		// Returns the reply's REQUEST_ID, or noRequestId (-1) when the reply has none.
		return bundle1.getLong("REQUEST_ID", Defaults.noRequestId);
	}
}
