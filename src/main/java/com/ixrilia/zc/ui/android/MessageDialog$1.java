package com.ixrilia.zc.ui.android;

import android.content.DialogInterface;

/**
 * Positive button handler: routes the press through cancel so the cancel listener informs the
 * dialog state.
 */
class MessageDialog$1
	implements android.content.DialogInterface.OnClickListener
{

	final MessageDialog messageDialog;

	public void onClick(DialogInterface dialog, int which)
	{
		messageDialog.cancel();
	}

	MessageDialog$1(MessageDialog messageDialog)
	{
		super();
		this.messageDialog = messageDialog;
	}
}
