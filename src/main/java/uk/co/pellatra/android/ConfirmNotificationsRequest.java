/*
 * Billing request that confirms the given notification ids. run sends a CONFIRM_NOTIFICATIONS
 * bundle carrying NOTIFY_IDS through BillingService.marketService and passes the reply to
 * handleResponse.
 */
package uk.co.pellatra.android;

import android.os.Bundle;
import android.os.RemoteException;

import com.torvaren.API.BillingRequest;
import com.torvaren.API.BillingService;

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
    protected final long run()
            throws RemoteException
    {
        Bundle request = createBundle("CONFIRM_NOTIFICATIONS");
        request.putStringArray("NOTIFY_IDS", notifyIds);
        Bundle response = BillingService.marketService.sendBillingRequest(request);
        handleResponse(response);
        // Returns the reply's REQUEST_ID, or -1 from BillingConstants.noRequestId when the reply
        // has none.
        return response.getLong("REQUEST_ID", BillingConstants.noRequestId);
    }
}
