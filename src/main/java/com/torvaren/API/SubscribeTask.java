package com.torvaren.API;

import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * Runs the subscription steps off the UI thread behind a non-cancelable progress dialog.
 */
final class SubscribeTask extends AsyncTask
{

	final InfinitApi owner;

	SubscribeTask(InfinitApi infinitapi)
	{
		this(infinitapi, (byte) 0);
	}

	private SubscribeTask(InfinitApi infinitapi, byte byte0)
	{
		super();
		owner = infinitapi;
	}

	protected final Object doInBackground(Object aobj[])
	{
		return subscribe();
	}

	protected final void onPostExecute(Object obj)
	{
		// -1 is SCREEN_ORIENTATION_UNSPECIFIED, which lets the screen rotate freely again.
		owner.activity.setRequestedOrientation(-1);
		owner.progressDialog.dismiss();
		// Shown whenever the task ends, because subscribe returns null on success and failure
		// alike.
		owner.showMessageDialog(owner.activity.getString(com.torvaren.API.StringIds.infinitgame_hurrahsubscriptionactive));
	}

	protected final void onPreExecute()
	{
		owner.formatStartSubscription();
		owner.progressDialog = new ProgressDialog(owner.activity);
		owner.progressDialog.setMessage(owner.activity.getString(com.torvaren.API.StringIds.infinitgame_loading));
		owner.progressDialog.setCancelable(false);
		owner.progressDialog.show();
	}

	protected final void onProgressUpdate(Object aobj[])
	{
	}

	private String subscribe()
	{
		// The steps run in order. A throw in any step skips the remaining ones and is only
		// printed.
		try
		{
			owner.requestNewEmail(owner.emailCopy);
			owner.checkSubscription();
			owner.checkUserStatus();
			owner.runBuyProcess();
		}
		catch (Throwable throwable)
		{
			throwable.printStackTrace();
		}
		return null;
	}
}
