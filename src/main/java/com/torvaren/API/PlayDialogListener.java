/*
 * Dialog button listener whose click just dismisses the dialog, so no cancel listener is run.
 */
package com.torvaren.API;

import android.content.DialogInterface;

final class PlayDialogListener
	implements android.content.DialogInterface.OnClickListener
{

	final InfinitApi owner;

	PlayDialogListener(InfinitApi api)
	{
		owner = api;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
