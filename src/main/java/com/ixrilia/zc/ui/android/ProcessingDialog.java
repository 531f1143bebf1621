package com.ixrilia.zc.ui.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.ixrilia.zc.ui.ProcessingDialogState;
import com.ixrilia.zc.ui.IProcessingDialogStateListener;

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
			setButton(DialogInterface.BUTTON_NEGATIVE, processingState.getCancelCommandMessage(), new CancelClickListener(this));

			setOnCancelListener(new StateCancelListener(this, processingState));
		}

		// listen to processing state notifications and update/finish the dialog
		processingState.setProcessingDialogStateListener(new StateListener(this, processingState));
	}

	/**
	 * Negative button handler: goes through cancel so the cancel listener runs the one-time state
	 * cancel.
	 */
	static class CancelClickListener
		implements DialogInterface.OnClickListener
	{

		final ProcessingDialog processingDialog;

		public void onClick(DialogInterface dialog, int which)
		{
			processingDialog.cancel();
		}

		CancelClickListener(ProcessingDialog processingDialog)
		{
			super();
			this.processingDialog = processingDialog;
		}
	}

	/**
	 * Cancel handler guarded by the shared cancelled flag, so the state is cancelled at most once and
	 * never after it advanced.
	 */
	static class StateCancelListener
		implements DialogInterface.OnCancelListener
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

		StateCancelListener(ProcessingDialog processingDialog, ProcessingDialogState processingState)
		{
			this.processingDialog = processingDialog;
			this.processingState = processingState;
		}
	}

	/**
	 * Bridges processing state notifications, which arrive off the main event thread, onto it through
	 * a handler.
	 */
	static class StateListener
		implements IProcessingDialogStateListener
	{

		final ProcessingDialog processingDialog;
		final ProcessingDialogState processingState;
		final Handler handler;

		public void messageUpdated(ProcessingDialogState source, String message)
		{
			// we are not on main event thread, so we can not read/change properties of a displayed dialog directly, so we have to ask main event thread to do it
			handler.post(new MessageUpdateRunnable(this, message));
		}

		public void processingDone(ProcessingDialogState source)
		{
			handler.post(new DoneRunnable(this));
		}

		/**
		 * Must be built on the main event thread, since the handler binds to the looper of the thread
		 * that creates it.
		 */
		StateListener(ProcessingDialog processingDialog, ProcessingDialogState processingState)
		{
			this.processingDialog = processingDialog;
			this.processingState = processingState;
			handler = new Handler();
		}

		/**
		 * Runs on the main event thread to apply a message update to the shown dialog.
		 */
		static class MessageUpdateRunnable
			implements Runnable
		{

			final StateListener listener;
			final String message;

			public void run()
			{
				listener.processingDialog.setMessage(message);
			}

			MessageUpdateRunnable(StateListener listener, String message)
			{
				this.listener = listener;
				this.message = message;
			}
		}

		/**
		 * Runs on the main event thread when processing finishes; advances the state unless already
		 * cancelled, then always dismisses.
		 */
		static class DoneRunnable
			implements Runnable
		{

			final StateListener listener;

			public void run()
			{
				if(!listener.processingDialog.cancelled)
				{
					listener.processingState.next();
					listener.processingDialog.cancelled = true;
				}
				listener.processingDialog.dismiss();
			}

			DoneRunnable(StateListener listener)
			{
				this.listener = listener;
			}
		}
	}
}
