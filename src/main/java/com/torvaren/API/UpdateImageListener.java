package com.torvaren.API;

import android.view.View;

/**
 * Tap on the account picture: opens the camera / album dialog.
 */
final class UpdateImageListener implements View.OnClickListener
{
	final ViewMenu menu;

	UpdateImageListener(ViewMenu menu)
	{
		this.menu = menu;
	}

	@Override
	public final void onClick(View v)
	{
		// Activity.showDialog: the first call for id 0 goes to ViewMenu's onCreateDialog.
		menu.showDialog(0);
	}
}
