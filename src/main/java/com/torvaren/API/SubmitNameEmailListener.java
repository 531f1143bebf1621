/*
 * Checks the address typed in the name-and-email dialog. It either shows that dialog again with a
 * specific error or starts EmailSubmitTask behind a wait dialog. A rejection keeps the same dialog
 * instance open by dismissing it and showing it again, with the error placed in the dialog's text
 * view.
 */
package com.torvaren.API;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

final class SubmitNameEmailListener  implements View.OnClickListener{
	final ShowNameEmailDialogListener dialogHolder;
	final View dialogView;
	
	SubmitNameEmailListener  (ShowNameEmailDialogListener a, View b){
		dialogHolder = a;
		dialogView = b;
	}
	
	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(View v) {
		EditText emailEdit=(EditText)dialogView.findViewById(ViewIds.emaildialog);
		emailEdit.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

		TextView errorDialog=(TextView)dialogView.findViewById(ViewIds.textemaildialogapi);
		
		// Trimmed input is stored on the menu before checks, so even rejected input stays in
		// enteredEmail.
		dialogHolder.menu.enteredEmail = emailEdit.getText().toString().trim();
		// Blank input, including spaces only since the text is trimmed, gets the combined
		// name-and-email error.
		if(dialogHolder.menu.enteredEmail.equals("")){
			dialogHolder.menu.accountDialog.dismiss();
			errorDialog.setText(StringIds.infinitgame_errornameandemail);
			emailEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS); 
    		dialogHolder.menu.accountDialog.show();
    		return;
    		
		}
		if(dialogHolder.menu.isValidEmail(dialogHolder.menu,dialogHolder.menu.enteredEmail))
		{
			// For valid input the wait dialog is raised, the task started and the form dismissed,
			// in that order.
			dialogHolder.menu.showWaitDialog(dialogHolder.menu);    				
			// The background task reads enteredEmail, set above.
			new EmailSubmitTask(dialogHolder.menu).execute("");	
	
			dialogHolder.menu.accountDialog.dismiss();
		}else{
			dialogHolder.menu.accountDialog.dismiss();
			// The input was non-empty but rejected by isValidEmail, so the email-specific message
			// is shown.
			errorDialog.setText(StringIds.infinitgame_erroremail);
			emailEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS); 
    		dialogHolder.menu.accountDialog.show();
		}
	}
}
