package com.torvaren.API;

import android.view.View;

/**
 * Button of the main page: shows the subscription page.
 */
final class InstallClickListener implements View.OnClickListener
{
	final ViewMenu menu;

	InstallClickListener(ViewMenu menu)
	{
		this.menu = menu;
	}

	@Override
	public final void onClick(View v)
	{
		// snapToScreen clamps 1 to the pages present.
		menu.workspace.snapToScreen(1);
	}
}
