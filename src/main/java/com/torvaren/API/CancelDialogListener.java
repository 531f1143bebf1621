/*
 * View click listener that dismisses the dialog held in the owning InfinitApi's dialog field.
 */
package com.torvaren.API;

import android.view.View;

final class CancelDialogListener
	implements android.view.View.OnClickListener
{

	final InfinitApi owner;

	CancelDialogListener(InfinitApi api)
	{
		owner = api;
	}

	public final void onClick(View view)
	{
		owner.dialog.dismiss();
	}
}
