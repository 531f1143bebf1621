/*
 * Closes the menu's current account dialog when the cancel button of the email dialog is clicked.
 */
package com.torvaren.API;

import android.view.View;

final class DismissEmailDialogListener implements View.OnClickListener{
	final ShowEmailDialogListener owner;
	
	DismissEmailDialogListener(ShowEmailDialogListener a){
		owner = a;
	}
	
	@Override
	public final void onClick(View v) {
		owner.menu.accountDialog.dismiss();
	}
}
