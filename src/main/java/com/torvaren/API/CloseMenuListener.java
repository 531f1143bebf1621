/*
 * Ends the ViewMenu activity it was built with whenever the view it is attached to is clicked.
 */
package com.torvaren.API;

import android.view.View;

final class CloseMenuListener implements View.OnClickListener {
	private final ViewMenu menu;
	
	CloseMenuListener (ViewMenu a){
		menu = a;
	}
	
	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View view) {
		menu.finish(); // quit activity
	}
}
