/*
 * Handles the submit button of the email-only dialog. It reads and trims the typed address and
 * stores it on the menu. It then either shows the dialog again with an error or starts the
 * background submit. ShowEmailDialogListener supplies both the menu holder and the inflated dialog
 * view, and this listener looks up the dialog's fields in that view on each click.
 */
package com.torvaren.API;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

final class EmailSubmitListener  implements View.OnClickListener{
	final ShowEmailDialogListener dialogHolder;
	final View dialogView;
	
	EmailSubmitListener (ShowEmailDialogListener a, View b){
		dialogHolder =  a;
		dialogView =  b;
	}
	
	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		EditText emailEdit=(EditText)dialogView.findViewById(ViewIds.emaildialog);
		emailEdit.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS); 
		TextView errorDialog=(TextView)dialogView.findViewById(ViewIds.textemaildialogapi);
		dialogHolder.menu.enteredEmail = emailEdit.getText().toString().trim();
		
		// Empty or format-rejected input hides the dialog, sets the error text and shows the same
		// dialog again, so it stays open for another try.
		if (dialogHolder.menu.enteredEmail.equals("") || dialogHolder.menu.isValidEmail(dialogHolder.menu,dialogHolder.menu.enteredEmail) == false){
			dialogHolder.menu.accountDialog.dismiss();
			errorDialog.setText(dialogHolder.menu.getString(StringIds.infinitgame_pleaseentervalidemail));
			emailEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS); 
    		dialogHolder.menu.accountDialog.show();
			return;
		}
		
		dialogHolder.menu.showWaitDialog(dialogHolder.menu);    				
		// The task reads the address from menu.enteredEmail, so that field must be set before execute.
		new EmailSubmitTask(dialogHolder.menu).execute("");	

		dialogHolder.menu.accountDialog.dismiss();
	}
}
