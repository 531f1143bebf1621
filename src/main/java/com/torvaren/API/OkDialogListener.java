/*
 * Checks the email typed into the InfinitApi email dialog when its OK view is clicked. A blank or
 * invalid entry shows the same dialog again with an error message. A valid entry is stored in
 * owner.emailCopy, the keyboard is hidden and a SubscribeTask starts.
 */
package com.torvaren.API;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

final class OkDialogListener
	implements android.view.View.OnClickListener
{

	final View view;
	final InfinitApi owner;

	OkDialogListener(InfinitApi api, View view)
	{
		owner = api;
		this.view = view;
	}

	public final void onClick(View v)
	{
		owner.editText = (EditText)view.findViewById(ViewIds.emaildialog);
		// On error it is switched to the email-address variation.
		owner.editText.setRawInputType(InputType.TYPE_CLASS_NUMBER);
		TextView message = (TextView)view.findViewById(ViewIds.textemaildialogapi);
		if (owner.editText.getText().toString().equals(""))
		{
			// Dismissing and then showing the dialog redisplays it with the new message; the
			// user's text stays in the same field.
			owner.dialog.dismiss();
			message.setText(StringIds.infinitgame_errornameandemail);
			owner.editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			owner.dialog.show();
		} else
		if (!InfinitApi.isValidEmail(owner.editText.getText().toString()))
		{
			owner.dialog.dismiss();
			message.setText(StringIds.infinitgame_erroremail);
			owner.editText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			owner.dialog.show();
		} else
		{
			owner.emailCopy = owner.editText.getText().toString().replaceAll(" ", "");
			InputMethodManager inputMethodManager = (InputMethodManager)owner.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(owner.editText.getWindowToken(), 0);
			owner.dialog.dismiss();
			(new SubscribeTask(owner)).execute(new String[] {
				""
			});
		}
	}
}
