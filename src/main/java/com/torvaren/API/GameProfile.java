/*
 * Three purchase outcomes. fromOrdinal maps an out-of-range number, such as -1 or 3, to CANCELED
 * instead of throwing.
 */
package com.torvaren.API;

public enum GameProfile
{
	PURCHASED, 
	CANCELED, 
	REFUNDED;
    public static GameProfile fromOrdinal(int n)
    {
    	GameProfile[] arrinAppBillingPurchaseStates = GameProfile.values();
        return ((n < 0) || (n >= arrinAppBillingPurchaseStates.length)) ? CANCELED : arrinAppBillingPurchaseStates[n];
    }
}
