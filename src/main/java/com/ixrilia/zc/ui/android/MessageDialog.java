package com.ixrilia.zc.ui.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ixrilia.zc.ui.MessageDialogState;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Android specific message dialog UI component
 */
final class MessageDialog extends AlertDialog {

	/**
	 * One timer thread is shared by every message dialog, so scheduling a timeout never starts a
	 * new thread per dialog.
	 */
	private static Timer timer = new Timer();

	private TimerTask timeoutTask;

	MessageDialog(final Context context, final MessageDialogState state) {
		super(context);
		setTitle(state.getTitle());
		setMessage(state.getMessage());
		setButton(DialogInterface.BUTTON_POSITIVE, state.getDismissCommandMessage(), new MessageDialog$1(this));

		setOnCancelListener(new MessageDialog$2(this, state));

		// if the dialog model has a timeout parameter set, schedule a task to auto-dismiss the dialog
		final long timeout = state.getTimeoutMS();
		// A timeout of -1 means the dialog stays until the user dismisses it; any other value
		// schedules an auto-cancel after that many milliseconds.
		if (timeout != -1L) {
			timeoutTask = new MessageDialog$3(this);
			timer.schedule(timeoutTask, timeout);
		}
	}

	@Override
	protected final void onStop() {
		super.onStop();
		// The task is null when no timeout was set; cancelling stops a pending auto-cancel once
		// the dialog is gone.
		if (timeoutTask != null) {
			timeoutTask.cancel();
		}
	}

}
