package uk.co.pellatra.android;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Acknowledges delivered notifications by id with the billing service.
 */
final class ConfirmNotificationsRequest
        extends BillingRequest
{
     final String[] notifyIds;
     final BillingService service;

     public ConfirmNotificationsRequest(BillingService service, int startId, String[] notifyIds)
     {
         super(service, startId);
         this.service = service;
         this.notifyIds = notifyIds;
     }

    @Override
    protected final long runRequest()
            throws RemoteException
    {
        // Confirms every id in notifyIds in a single request.
        Bundle request = makeRequestBundle("CONFIRM_NOTIFICATIONS");
        request.putStringArray("NOTIFY_IDS", notifyIds);
        // Uses the static market service, which must already be bound, or this throws
        // NullPointerException.
        Bundle response = BillingService.marketService.sendBillingRequest(request);
        handleResponse("confirmNotifications", response);
        // Returns noRequestId when the response carries no REQUEST_ID.
        return response.getLong("REQUEST_ID", BillingConstants.noRequestId);
    }
}
