/*
 * Dialog button listener that closes the dialog by cancel, which also triggers any cancel listener
 * set on it.
 */
package com.torvaren.API;

import android.content.DialogInterface;

final class PurchaseOkListener
	implements android.content.DialogInterface.OnClickListener
{

	final InfinitApi owner;

	PurchaseOkListener(InfinitApi api)
	{
		owner = api;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
