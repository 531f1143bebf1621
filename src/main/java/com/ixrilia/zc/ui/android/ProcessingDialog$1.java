package com.ixrilia.zc.ui.android;

import android.content.DialogInterface;

/**
 * Negative button handler: goes through cancel so the cancel listener runs the one-time state
 * cancel.
 */
class ProcessingDialog$1
	implements android.content.DialogInterface.OnClickListener
{

	final ProcessingDialog processingDialog;

	public void onClick(DialogInterface dialog, int which)
	{
		processingDialog.cancel();
	}

	ProcessingDialog$1(ProcessingDialog processingDialog)
	{
		super();
		this.processingDialog = processingDialog;
	}
}
