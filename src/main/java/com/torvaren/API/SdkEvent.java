/*
 * Billing response codes are matched by ordinal, so RESULT_OK is 0. fromOrdinal turns any unknown
 * number, such as 7 or -1, into RESULT_ERROR.
 */
package com.torvaren.API;

public enum SdkEvent
{
	RESULT_OK,
	RESULT_USER_CANCELED,
	RESULT_SERVICE_UNAVAILABLE,
	RESULT_BILLING_UNAVAILABLE,
	RESULT_ITEM_UNAVAILABLE,
	RESULT_DEVELOPER_ERROR,
	RESULT_ERROR;

    public static SdkEvent fromOrdinal(int n)
    {
    	SdkEvent[] arrinAppBillingResponseCodes = SdkEvent.values();
        return ((n < 0) || (n >= arrinAppBillingResponseCodes.length)) ? RESULT_ERROR : arrinAppBillingResponseCodes[n];
    }
}
