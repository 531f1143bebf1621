/*
 * Background step of the email form: doInBackground works through ProductConfig.accountInfo off
 * the UI thread, and onPostExecute then closes the wait dialog and shows a toast on the UI thread.
 */
package com.torvaren.API;

import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Registers the address in menu.enteredEmail in the background, then refreshes the account status.
 */
final class EmailSubmitTask extends AsyncTask
{
	final ViewMenu menu;

	EmailSubmitTask(ViewMenu menu)
	{
		this.menu = menu;
	}

	protected final Object doInBackground(Object[] params)
	{
		ProductConfig.accountInfo.emailCopy = menu.enteredEmail;
		ProductConfig.accountInfo.requestNewEmail(menu.enteredEmail);
		ProductConfig.accountInfo.checkUserStatus();
		return null;
	}

	protected final void onPostExecute(Object result)
	{
		// Nothing from the background step is checked, so the confirmation toast appears even when
		// the request failed.
		menu.waitDialog.dismiss();
		Toast.makeText(menu, menu.getString(StringIds.infinitgame_confirmationmailsend), Toast.LENGTH_SHORT).show();
	}
}
