package com.ixrilia.zc.ui.android;

import android.content.DialogInterface;

import com.ixrilia.zc.ui.ProcessingDialogState;

/**
 * Cancel handler guarded by the shared cancelled flag, so the state is cancelled at most once and
 * never after it advanced.
 */
class ProcessingDialog$2
	implements android.content.DialogInterface.OnCancelListener
{

	final ProcessingDialog processingDialog;
	final ProcessingDialogState processingState;

	public void onCancel(DialogInterface dialog)
	{
		if(!processingDialog.cancelled)
		{
			processingState.cancel();
			processingDialog.cancelled = true;
		}
	}

	ProcessingDialog$2(ProcessingDialog processingDialog, ProcessingDialogState processingState)
	{
		this.processingDialog = processingDialog;
		this.processingState = processingState;
	}
}
