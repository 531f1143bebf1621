package com.torvaren.API;

import android.view.View;

/**
 * Cancel button of the account picture dialog.
 */
final class AccountDialogCancelListener implements View.OnClickListener
{
	final ViewMenu menu;

	AccountDialogCancelListener(ViewMenu menu)
	{
		this.menu = menu;
	}

	@Override
	public final void onClick(View v)
	{
		// Only closes the dialog; the account picture stays as it was.
		menu.accountDialog.dismiss();
	}
}
