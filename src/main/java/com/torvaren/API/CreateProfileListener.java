/*
 * Dialog button that calls setTestMode(true), opens the view menu from the owner's activity and
 * then dismisses the dialog.
 */
package com.torvaren.API;

import android.content.DialogInterface;

final class CreateProfileListener
	implements android.content.DialogInterface.OnClickListener
{

	final InfinitApi owner;

	CreateProfileListener(InfinitApi api)
	{
		owner = api;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		InfinitApi.setTestMode(true);
		InfinitApi.startViewMenu(owner.activity);
		dialog.dismiss();
	}
}
