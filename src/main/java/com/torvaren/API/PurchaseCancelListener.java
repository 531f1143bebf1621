/*
 * Dialog button listener that cancels the clicked dialog, which also fires any cancel listener set
 * on it.
 */
package com.torvaren.API;

import android.content.DialogInterface;

final class PurchaseCancelListener
	implements android.content.DialogInterface.OnClickListener
{

	final InfinitApi owner;

	PurchaseCancelListener(InfinitApi api)
	{
		owner = api;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
