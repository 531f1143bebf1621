package uk.co.pellatra.android;

public final class BillingConstants
{
    // Request id used when the response carries none
    public static long noRequestId = -1L;
}
