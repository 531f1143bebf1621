/*
 * Opens the email-only account dialog when the account status is NC, CE or CNR; for any other
 * status a click does nothing. It inflates the shared dialog layout and wires its cancel button to
 * DismissEmailDialogListener and its OK button to EmailSubmitListener. It stores the built dialog
 * in menu.accountDialog, the field that both of those listeners dismiss or show again.
 */
package com.torvaren.API;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

final class ShowEmailDialogListener implements View.OnClickListener {
	final ViewMenu menu;
		
	ShowEmailDialogListener (ViewMenu a){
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
			try{
			// ask for email only
			LayoutInflater inflater = (LayoutInflater)this.menu.getSystemService(menu.LAYOUT_INFLATER_SERVICE);
		    View showEmailDialogView = inflater.inflate(LayoutIds.infinitgame_dialogapi, null);
		    
		    // cancel button to dismiss popup window
	    	Button dismissEmailDialogButton = (Button)showEmailDialogView.findViewById(ViewIds.dialog_api_cancel);
	    	dismissEmailDialogButton.setOnClickListener (new DismissEmailDialogListener(this));
		
	    	// Submit button to submit email address
	    	Button submitEmailDialogButton = (Button)showEmailDialogView.findViewById(ViewIds.dialog_api_Ok);
	    	submitEmailDialogButton.setOnClickListener(new EmailSubmitListener(this, showEmailDialogView));

		    AlertDialog.Builder addAccountDialogBuilder = new AlertDialog.Builder(menu);
		    addAccountDialogBuilder.setView(showEmailDialogView);
		    // Each opening replaces menu.accountDialog, so the button listeners act on the most
		    // recently created dialog.
		    menu.accountDialog = addAccountDialogBuilder.create();
		    
		    menu.accountDialog.show();
			}catch(Throwable e){
				e.printStackTrace();
			}
		}
	}
}
