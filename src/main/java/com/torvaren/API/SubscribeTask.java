/*
 * Runs the subscription steps for an InfinitApi on a worker thread behind a progress dialog that
 * can't be cancelled. onPreExecute prepares the owner and shows the dialog. subscribe then calls
 * the four owner steps in order, and onPostExecute hides the dialog and shows the
 * subscription-active message.
 */
package com.torvaren.API;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;

final class SubscribeTask extends AsyncTask
{

	final InfinitApi owner;

	SubscribeTask(InfinitApi api)
	{
		owner = api;
	}

	protected final Object doInBackground(Object[] params)
	{
		return subscribe();
	}

	protected final void onPostExecute(Object result)
	{
		// Lets the screen rotate freely again.
		owner.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		owner.progressDialog.dismiss();
		owner.showMessageDialog(owner.activity.getString(StringIds.infinitgame_hurrahsubscriptionactive));
	}

	protected final void onPreExecute()
	{
		owner.formatStartSubscription();
		owner.progressDialog = new ProgressDialog(owner.activity);
		owner.progressDialog.setMessage(owner.activity.getString(StringIds.infinitgame_loading));
		owner.progressDialog.setCancelable(false);
		owner.progressDialog.show();
	}

	protected final void onProgressUpdate(Object[] values)
	{
	}

	private String subscribe()
	{
		// Any Throwable from a step skips the remaining steps and is only printed, so
		// onPostExecute still shows the success message.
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
