package com.ixrilia.zc.ui.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ixrilia.zc.ui.ProcessingDialogState;

/**
 * Android specific processing dialog UI component
 */
final class ProcessingDialog extends ProgressDialog {
	// set once the processing state has been cancelled or advanced, so that it happens only once
	boolean cancelled;

	/**
	 * Builds an indeterminate progress dialog from the processing state and subscribes to its
	 * updates.
	 */
	ProcessingDialog(Context context, final ProcessingDialogState processingState) {
		super(context);

		setTitle(processingState.getTitle());
		setMessage(processingState.getMessage());
		setIndeterminate(true);

		// only show cancel button if processing state indicates that the processing is cancelable
		final boolean canCancel = processingState.canCancel();
		// Back key and cancel button are both enabled only when the processing can be cancelled;
		// otherwise the dialog closes only when processing is done.
		setCancelable(canCancel);
		if (canCancel) {
			setButton(DialogInterface.BUTTON_NEGATIVE, processingState.getCancelCommandMessage(), new ProcessingDialog$1(this));

			setOnCancelListener(new ProcessingDialog$2(this, processingState));
		}

		// listen to processing state notifications and update/finish the dialog
		processingState.setProcessingDialogStateListener(new ProcessingDialog$3(this, processingState));
	}
}
