/*
 * Stand-in for the Market in-app billing service, which can't be had here. marketService answers
 * as a market with no payment would: billing is supported, every purchase is cancelled by the
 * user, and notification and purchase-information requests get a request id and nothing else.
 * Only a test's own call may put another answer in marketService.
 */
package com.torvaren.API;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import java.util.concurrent.atomic.AtomicLong;

public class BillingService
{
	public interface MarketService
	{
		Bundle sendBillingRequest(Bundle request) throws RemoteException;
	}

	private static final AtomicLong requestIds = new AtomicLong();

	public static MarketService marketService = new MarketService() {
		public Bundle sendBillingRequest(Bundle request)
		{
			Bundle response = new Bundle();
			String method = request.getString("BILLING_REQUEST");
			if ("REQUEST_PURCHASE".equals(method))
			{
				response.putInt("RESPONSE_CODE", SdkEvent.RESULT_USER_CANCELED.ordinal());
			}
			else
			{
				response.putInt("RESPONSE_CODE", SdkEvent.RESULT_OK.ordinal());
				if (!"CHECK_BILLING_SUPPORTED".equals(method))
					response.putLong("REQUEST_ID", requestIds.incrementAndGet());
			}
			return response;
		}
	};

	private Context context;

	public void setContext(Context context)
	{
		this.context = context;
	}

	String getPackageName()
	{
		return context.getPackageName();
	}

	public boolean isBillingSupported(String itemType)
	{
		try
		{
			new CheckBillingSupportedRequest(this, itemType).run();
		}
		catch (RemoteException e)
		{
			return false;
		}
		return ProductConfig.billingSupported;
	}

	public boolean requestPurchase(String sku, String payload, String itemType)
	{
		Bundle request = new Bundle();
		request.putString("BILLING_REQUEST", "REQUEST_PURCHASE");
		request.putString("PACKAGE_NAME", getPackageName());
		request.putString("ITEM_ID", sku);
		request.putString("ITEM_TYPE", itemType);
		request.putString("DEVELOPER_PAYLOAD", payload);
		try
		{
			EventRelay.dispatchEvent(SdkEvent.fromOrdinal(marketService.sendBillingRequest(request).getInt("RESPONSE_CODE")));
		}
		catch (RemoteException e)
		{
			return false;
		}
		return true;
	}

	public void dispose()
	{
		context = null;
	}

}
