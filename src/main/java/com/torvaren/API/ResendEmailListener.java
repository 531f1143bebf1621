package com.torvaren.API;

import android.content.DialogInterface;

final class ResendEmailListener
	implements android.content.DialogInterface.OnClickListener
{

	final InfinitApi owner;

	ResendEmailListener(InfinitApi infinitapi)
	{
		super();
		owner = infinitapi;
	}

	/**
	 * Only cancels the dialog; the owner is not read.
	 */
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		dialoginterface.cancel();
	}
}
