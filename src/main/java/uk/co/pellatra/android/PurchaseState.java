/*
 * Purchase states indexed by ordinal. fromOrdinal maps anything outside 0 to 2 to CANCELED, so 5
 * gives CANCELED.
 */
package uk.co.pellatra.android;

public enum PurchaseState
{
    PURCHASED,
    CANCELED,
    REFUNDED;

    public static PurchaseState fromOrdinal(int ordinal)
    {
        PurchaseState[] states = values();

        return ordinal >= 0 && ordinal < states.length ? states[ordinal] : CANCELED;
    }
}
