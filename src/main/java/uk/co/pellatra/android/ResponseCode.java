/*
 * Billing response codes indexed by ordinal. fromOrdinal maps any value outside 0 to 6 to
 * RESULT_ERROR, so 3 gives RESULT_BILLING_UNAVAILABLE and 9 gives RESULT_ERROR.
 */
package uk.co.pellatra.android;

public enum ResponseCode
{
    RESULT_OK,
    RESULT_USER_CANCELED,
    RESULT_SERVICE_UNAVAILABLE,
    RESULT_BILLING_UNAVAILABLE,
    RESULT_ITEM_UNAVAILABLE,
    RESULT_DEVELOPER_ERROR,
    RESULT_ERROR;

    public static ResponseCode fromOrdinal(int ordinal)
    {
        ResponseCode[] codes = values();

        return ordinal >= 0 && ordinal < codes.length ? codes[ordinal] : RESULT_ERROR;
    }
}
