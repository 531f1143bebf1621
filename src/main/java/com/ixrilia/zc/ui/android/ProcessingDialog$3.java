package com.ixrilia.zc.ui.android;

import android.os.Handler;

import com.ixrilia.zc.ui.IProcessingDialogStateListener;
import com.ixrilia.zc.ui.ProcessingDialogState;

/**
 * Bridges processing state notifications, which arrive off the main event thread, onto it through
 * a handler.
 */
class ProcessingDialog$3
	implements IProcessingDialogStateListener
{

	final ProcessingDialog processingDialog;
	final ProcessingDialogState processingState;
	final Handler handler;

	public void messageUpdated(ProcessingDialogState source, String message)
	{
		// we are not on main event thread, so we can not read/change properties of a displayed dialog directly, so we have to ask main event thread to do it
		handler.post(new ProcessingDialog$3$1(this, message));
	}

	public void processingDone(ProcessingDialogState source)
	{
		handler.post(new ProcessingDialog$3$2(this));
	}

	/**
	 * Must be built on the main event thread, since the handler binds to the looper of the thread
	 * that creates it.
	 */
	ProcessingDialog$3(ProcessingDialog processingDialog, ProcessingDialogState processingState)
	{
		this.processingDialog = processingDialog;
		this.processingState = processingState;
		handler = new Handler();
	}
}
