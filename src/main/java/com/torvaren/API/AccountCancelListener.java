/*
 * Dialog button listener that cancels the clicked dialog, which also runs any cancel listener set
 * on it.
 */
package com.torvaren.API;

import android.content.DialogInterface;

final class AccountCancelListener
	implements android.content.DialogInterface.OnClickListener
{

	final AccountUpdateTask task;

	AccountCancelListener(AccountUpdateTask accountupdatetask)
	{
		task = accountupdatetask;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
