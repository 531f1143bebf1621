/*
 * Process-wide static settings and state shared across the package, such as the current account,
 * the edit-profile path, the billing-supported flag and a retry count of 5.
 */
package com.torvaren.API;

import android.graphics.Bitmap;

public final class ProductConfig {

	public static InfinitApi accountInfo;
	public static String nickname = "";
	public static boolean subscribed = false;
	public static boolean loading = false;
	public static String editCustomerPath = "/editCustomer.php";
	public static Bitmap avatar = null;
	public static Bitmap defaultImage = null;
	public static int retryCount = 5;
	public static boolean billingSupported = false;
	public static String token = null;
	public static String pushPayload;
}
