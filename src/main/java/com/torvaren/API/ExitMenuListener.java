/*
 * Finishes the given ViewMenu activity on click, the same action as CloseMenuListener.
 */
package com.torvaren.API;

import android.view.View;

final class ExitMenuListener implements View.OnClickListener {
	private final ViewMenu menu;
	
	ExitMenuListener (ViewMenu a){
		menu = a;
	}
	@Override
	public final void onClick(View view) {
		menu.finish(); // quit activity
	}
}
