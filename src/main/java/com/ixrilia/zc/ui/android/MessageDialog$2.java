package com.ixrilia.zc.ui.android;

import android.content.DialogInterface;

import com.ixrilia.zc.ui.MessageDialogState;

/**
 * Cancel handler: tells the dialog state it was dismissed, whether by button, back key or timeout.
 */
class MessageDialog$2
	implements android.content.DialogInterface.OnCancelListener
{

	final MessageDialog messageDialog;
	final MessageDialogState state;

	public void onCancel(DialogInterface dialog)
	{
		state.dismiss();
	}

	MessageDialog$2(MessageDialog messageDialog, MessageDialogState state)
	{
		this.messageDialog = messageDialog;
		this.state = state;
	}
}
