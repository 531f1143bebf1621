package com.torvaren.API;

import android.content.DialogInterface;

final class NoInternetListener
	implements android.content.DialogInterface.OnClickListener
{

	final InfinitApi owner;

	NoInternetListener(InfinitApi infinitapi)
	{
		super();
		owner = infinitapi;
	}

	/**
	 * Cancels the dialog. Reading renewable changes nothing.
	 */
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.cancel();
		boolean flag = owner.renewable;
	}
}
