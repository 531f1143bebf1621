/*
 * Asks the market billing service whether billing is supported, optionally for one item type. The
 * answer is stored in ProductConfig.billingSupported and passed on to EventRelay.
 */
package com.torvaren.API;

import android.os.Bundle;
import android.os.RemoteException;

final class CheckBillingSupportedRequest extends BillingRequest
{

	final BillingService service;
	public String itemType;

	public CheckBillingSupportedRequest(BillingService service, String itemType)
	{
		super(service, -1);
		this.service = service;
		this.itemType = itemType;
	}

	protected final long run()
		throws RemoteException
	{
		Bundle bundle = createBundle("CHECK_BILLING_SUPPORTED");
		if (itemType != null)
			bundle.putString("ITEM_TYPE", itemType);
		boolean supported;
		// Only a RESPONSE_CODE equal to RESULT_OK's ordinal, 0, counts as supported; any other
		// code gives false.
		if (BillingService.marketService.sendBillingRequest(bundle).getInt("RESPONSE_CODE") == SdkEvent.RESULT_OK.ordinal())
			supported = true;
		else
			supported = false;
		ProductConfig.billingSupported = supported;
		EventRelay.notifyConnectivity(ProductConfig.billingSupported);
		return Defaults.noRequestId;
	}
}
