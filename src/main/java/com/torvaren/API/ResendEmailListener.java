/*
 * Its click only cancels the dialog. No email is sent here, and any cancel listener on the dialog
 * runs.
 */
package com.torvaren.API;

import android.content.DialogInterface;

final class ResendEmailListener
	implements android.content.DialogInterface.OnClickListener
{

	final InfinitApi owner;

	ResendEmailListener(InfinitApi api)
	{
		owner = api;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
