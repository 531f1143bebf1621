package com.ixrilia.zc.ui.android;

import java.util.TimerTask;

/**
 * Timeout task; it runs on the shared timer thread, not the main event thread, and cancels the
 * dialog.
 */
class MessageDialog$3 extends TimerTask
{

	final MessageDialog messageDialog;

	public void run()
	{
		messageDialog.cancel();
	}

	MessageDialog$3(MessageDialog messageDialog)
	{
		this.messageDialog = messageDialog;
	}
}
