package com.torvaren.API;

import android.view.View;

/**
 * Update button of the account page: sends the profile, once at a time.
 */
final class UpdateClickListener implements View.OnClickListener
{
	final ViewMenu menu;

	UpdateClickListener(ViewMenu menu)
	{
		this.menu = menu;
	}

	@Override
	public final void onClick(View v)
	{
		// AccountUpdateTask clears updating and hides the progress bar when it ends.
		if (!menu.updating)
		{
			// Set before the task starts, so a second tap while it runs does nothing.
			menu.updating = true;
			menu.progressBar.setVisibility(View.VISIBLE);
			new AccountUpdateTask(menu).execute();
		}
	}
}
