/*
 * Dismisses the account dialog that ShowNameEmailDialogListener built and stored on its menu, when
 * the cancel button is clicked.
 */
package com.torvaren.API;

import android.view.View;

final class CancelNameEmailDialogListener implements View.OnClickListener {
	final ShowNameEmailDialogListener owner;
	
	CancelNameEmailDialogListener 	(ShowNameEmailDialogListener a){
		owner = a;
	}
	
	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		owner.menu.accountDialog.dismiss();
	}
}
