package com.ixrilia.zc.ui.android;

/**
 * Runs on the main event thread when processing finishes; advances the state unless already
 * cancelled, then always dismisses.
 */
class ProcessingDialog$3$2
	implements Runnable
{

	final ProcessingDialog$3 listener;

	public void run()
	{
		if(!listener.processingDialog.cancelled)
		{
			listener.processingState.next();
			listener.processingDialog.cancelled = true;
		}
		listener.processingDialog.dismiss();
	}

	ProcessingDialog$3$2(ProcessingDialog$3 listener)
	{
		this.listener = listener;
	}
}
