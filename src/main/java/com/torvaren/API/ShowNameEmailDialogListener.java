/*
 * Uses the same status check and layout as ShowEmailDialogListener, but its OK button goes to
 * SubmitNameEmailListener and its cancel button to CancelNameEmailDialogListener.
 * SubmitNameEmailListener reports empty and malformed input with separate messages. The created
 * dialog is kept in menu.accountDialog, where those listeners dismiss it and show it again.
 */
package com.torvaren.API;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

final class ShowNameEmailDialogListener implements View.OnClickListener{
	final ViewMenu menu;
	
	ShowNameEmailDialogListener (ViewMenu a){
		menu = a;
	}
	
	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {	
		String contestType = ProductConfig.accountInfo.getAccountStatus();
		if(contestType.equals("NC") || contestType.equals("CE") || contestType.equals("CNR"))
		{
			// Any failure while inflating, wiring or showing, such as a missing view id, is
			// printed and swallowed, so the click can end with no dialog shown.
			try {
				LayoutInflater inflater = (LayoutInflater)this.menu.getSystemService(menu.LAYOUT_INFLATER_SERVICE);
		    	View showNameEmailDialogView = inflater.inflate(LayoutIds.infinitgame_dialogapi, null);
		    
		    	// cancel button to dismiss popup window
		    	Button dismissNameEmailDialogButton = (Button)showNameEmailDialogView.findViewById(ViewIds.dialog_api_cancel);
				dismissNameEmailDialogButton.setOnClickListener (new CancelNameEmailDialogListener(this));
		    	
		    	// Submit button to submit email address
		    	Button submitNameEmailDialogButton = (Button) showNameEmailDialogView.findViewById(ViewIds.dialog_api_Ok);
		    	submitNameEmailDialogButton.setOnClickListener(new SubmitNameEmailListener(this, showNameEmailDialogView));

		    	AlertDialog.Builder addAccountDialogBuilder = new AlertDialog.Builder(menu);
		    	addAccountDialogBuilder.setView(showNameEmailDialogView);
		    	menu.accountDialog = addAccountDialogBuilder.create();
		    	menu.accountDialog.show();
			} catch (Throwable e) {
				 e.printStackTrace();
			}
		}
	}
}
