/*
 * Shows an alert dialog built from a MessageDialogState, with one positive button, and reports its
 * closing to that state. The button and the optional timer both close the dialog through cancel(),
 * so the cancel listener is the one place that calls state.dismiss(); onStop withdraws any timer
 * task that has not yet run.
 */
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
	 * Static, so one Timer and its single background thread serve every MessageDialog; each dialog
	 * only adds or cancels its own task.
	 */
	private static Timer timer = new Timer();

	private TimerTask timeoutTask;

	MessageDialog(final Context context, final MessageDialogState state) {
		super(context);
		setTitle(state.getTitle());
		setMessage(state.getMessage());
		setButton(DialogInterface.BUTTON_POSITIVE, state.getDismissCommandMessage(), new DismissClickListener(this));

		setOnCancelListener(new StateCancelListener(this, state));

		// if the dialog model has a timeout parameter set, schedule a task to auto-dismiss the dialog
		final long timeout = state.getTimeoutMS();
		// A timeout of -1 leaves the dialog open until the user closes it; any other value, such
		// as 5000, cancels it after that many milliseconds.
		if (timeout != -1L) {
			timeoutTask = new TimeoutTask(this);
			timer.schedule(timeoutTask, timeout);
		}
	}

	@Override
	protected final void onStop() {
		super.onStop();
		if (timeoutTask != null) {
			timeoutTask.cancel();
		}
	}

	static class DismissClickListener
		implements DialogInterface.OnClickListener
	{

		final MessageDialog messageDialog;

		public void onClick(DialogInterface dialog, int which)
		{
			messageDialog.cancel();
		}

		DismissClickListener(MessageDialog messageDialog)
		{
			super();
			this.messageDialog = messageDialog;
		}
	}

	static class StateCancelListener
		implements DialogInterface.OnCancelListener
	{

		final MessageDialog messageDialog;
		final MessageDialogState state;

		public void onCancel(DialogInterface dialog)
		{
			state.dismiss();
		}

		StateCancelListener(MessageDialog messageDialog, MessageDialogState state)
		{
			this.messageDialog = messageDialog;
			this.state = state;
		}
	}

	static class TimeoutTask extends TimerTask
	{

		final MessageDialog messageDialog;

		public void run()
		{
			messageDialog.cancel();
		}

		TimeoutTask(MessageDialog messageDialog)
		{
			this.messageDialog = messageDialog;
		}
	}
}
