package com.torvaren.API;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * OK handler for the email dialog: validates the address, then starts SubscribeTask.
 */
final class OkDialogListener
	implements android.view.View.OnClickListener
{

	final View view;
	final InfinitApi owner;

	OkDialogListener(InfinitApi infinitapi, View view1)
	{
		super();
		owner = infinitapi;
		view = view1;
	}

	public final void onClick(View view1)
	{
		owner.editText = (EditText)view.findViewById(ViewIds.emaildialog);
		// 2 is InputType.TYPE_CLASS_NUMBER. On error it is switched to 32, the email-address
		// variation.
		owner.editText.setRawInputType(2);
		TextView textview = (TextView)view.findViewById(ViewIds.textemaildialogapi);
		if (owner.editText.getText().toString().equals(""))
		{
			// Dismissing and showing again keeps the dialog open with the error text. Emptiness is
			// checked before format.
			owner.dialog.dismiss();
			textview.setText(StringIds.infinitgame_errornameandemail);
			owner.editText.setInputType(32);
			owner.dialog.show();
		} else
		if (!InfinitApi.isValidEmail(owner.editText.getText().toString()))
		{
			owner.dialog.dismiss();
			textview.setText(StringIds.infinitgame_erroremail);
			owner.editText.setInputType(32);
			owner.dialog.show();
		} else
		{
			// Spaces are stripped only from the stored copy; validation ran on the unstripped
			// text.
			owner.emailCopy = owner.editText.getText().toString().replaceAll(" ", "");
			InputMethodManager inputmethodmanager = (InputMethodManager)owner.activity.getSystemService(owner.activity.INPUT_METHOD_SERVICE);
			// The keyboard is hidden before dismiss, while the edit text is still attached to its
			// window.
			inputmethodmanager.hideSoftInputFromWindow(owner.editText.getWindowToken(), 0);
			// SubscribeTask reads owner.emailCopy, so it must be assigned before execute.
			owner.dialog.dismiss();
			(new SubscribeTask(owner)).execute(new String[] {
				""
			});
		}
	}
}
