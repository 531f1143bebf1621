package uk.co.pellatra.android;

import android.os.Bundle;
import android.os.RemoteException;

import com.torvaren.API.BillingRequest;
import com.torvaren.API.BillingService;
import com.torvaren.API.NonceStore;

/**
 * Asks for purchase details for the notified ids and sends a nonce so the reply can be matched.
 */
final class GetPurchaseInfoRequest
        extends BillingRequest
{
    long nonce;

    final BillingService service;
    final String[] notifyIds;

    public GetPurchaseInfoRequest(BillingService service, int startId, String[] notifyIds)
    {
        super(service, startId);
        this.service = service;
        this.notifyIds = notifyIds;
    }

    @Override
    protected final void handleException(RemoteException e)
    {
        super.handleException(e);
        // Drops the nonce on a remote failure so it is not left pending. If the failure comes
        // before run runs, nonce is still 0.
        NonceStore.removeNonce(nonce);
    }

    @Override
    protected final long run()
            throws RemoteException
    {
        // A new nonce is made on every run, so each retry overwrites the field.
        nonce = NonceStore.generateNonce();
        Bundle request = createBundle("GET_PURCHASE_INFORMATION");
        request.putLong("NONCE", nonce);
        request.putStringArray("NOTIFY_IDS", notifyIds);

        Bundle response = BillingService.marketService.sendBillingRequest(request);
        handleResponse(response);
        // The nonce is not removed here on success, only in handleException.
        return response.getLong("REQUEST_ID", BillingConstants.noRequestId);
    }
}
