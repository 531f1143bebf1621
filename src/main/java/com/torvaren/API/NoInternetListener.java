/*
 * Dialog button listener whose click closes the dialog by cancel, so any cancel listener set on it
 * runs too.
 */
package com.torvaren.API;

import android.content.DialogInterface;

final class NoInternetListener
	implements android.content.DialogInterface.OnClickListener
{

	final InfinitApi owner;

	NoInternetListener(InfinitApi api)
	{
		owner = api;
	}

	/**
	 * Cancels the dialog.
	 */
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
