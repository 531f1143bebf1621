package com.ixrilia.zc.ui.android;

/**
 * Runs on the main event thread to apply a message update to the shown dialog.
 */
class ProcessingDialog$3$1
	implements Runnable
{

	final ProcessingDialog$3 listener;
	final String message;

	public void run()
	{
		listener.processingDialog.setMessage(message);
	}

	ProcessingDialog$3$1(ProcessingDialog$3 listener, String message)
	{
		this.listener = listener;
		this.message = message;
	}
}
