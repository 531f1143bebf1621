/*
 * Sends a CONFIRM_NOTIFICATIONS call carrying the given notification ids to the market billing
 * service, and hands the reply to the base class's handleResponse.
 */
package com.torvaren.API;

import android.os.Bundle;
import android.os.RemoteException;

final class ConfirmNotificationsRequest extends BillingRequest
{

	final BillingService service;
	final String notifyIds[];

	public ConfirmNotificationsRequest(BillingService service, int startId, String[] notifyIds)
	{
		super(service, startId);
		this.service = service;
		this.notifyIds = notifyIds;
	}

	protected final long run()
		throws RemoteException
	{
		Bundle request = createBundle("CONFIRM_NOTIFICATIONS");
		request.putStringArray("NOTIFY_IDS", notifyIds);
		Bundle response = BillingService.marketService.sendBillingRequest(request);
		handleResponse(response);
		// The service's request id is returned, or noRequestId (-1) when the reply has none.
		return response.getLong("REQUEST_ID", Defaults.noRequestId);
	}
}
