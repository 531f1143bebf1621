package com.torvaren.API;

import android.content.DialogInterface;

final class PlayDialogListener
	implements android.content.DialogInterface.OnClickListener
{

	final InfinitApi owner;

	PlayDialogListener(InfinitApi infinitapi)
	{
		super();
		owner = infinitapi;
	}

	/**
	 * Only dismisses the dialog; no other state changes.
	 */
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.dismiss();
	}
}
