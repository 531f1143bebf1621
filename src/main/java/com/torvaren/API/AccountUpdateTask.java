/*
 * Submits the account form of a ViewMenu on a worker thread and reports the outcome on the UI
 * thread. submit renders the avatar view to PNG, copies the trimmed nickname, email, age and
 * gender into both the menu and the shared ProductConfig.accountInfo, validates them and posts
 * them as a URL-encoded form. It returns the request URL only when the server answers 200, and
 * null otherwise. onPostExecute branches on that result and then clears the menu's progress bar
 * and updating flag.
 */
package com.torvaren.API;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

final class AccountUpdateTask extends AsyncTask
{

	/**
	 * The screen whose views submit reads and whose entered fields it writes.
	 */
	final ViewMenu menu;

	AccountUpdateTask(ViewMenu viewMenu)
	{
		menu = viewMenu;
	}

	protected final Object doInBackground(Object[] params)
	{
		// The String from submit, or null, becomes the result passed to onPostExecute.
		return submit();
	}

	/**
	 * For a form that the server saved this checks the network.
	 */
	protected final void onPostExecute(Object result)
	{
		if (result == null)
		{
			// A refused form or a failed post has shown its own toast, the only one.
		} else
		if (NetworkChecker.isNetworkAvailable(menu))
		{
			// The avatar background shown in the menu becomes the account's drawable only after a
			// successful post.
			ProductConfig.accountInfo.avatarDrawable = menu.updateImage.getBackground();
			Toast.makeText(menu, menu.getResources().getString(StringIds.infinitgame_accountUpdate), Toast.LENGTH_SHORT).show();
		} else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(menu);
			builder.setTitle("INFINIT'GAME");
			// The dialog can't be cancelled by the user, so they must press OK, and
			// AccountCancelListener then cancels it.
			builder.setMessage(menu.getString(StringIds.infinitgame_errornetconnexion)).setCancelable(false).setNegativeButton(StringIds.infinitgame_ok, new AccountCancelListener(this));
			AlertDialog alertdialog = builder.create();
			alertdialog.show();
		}
		// Runs in both branches so the progress bar and the updating flag are always reset.
		menu.progressBar.setVisibility(View.GONE);
		menu.updating = false;
	}

	protected final void onPreExecute()
	{
	}

	protected final void onProgressUpdate(Object[] values)
	{
	}

	private String submit()
	{
		menu.updateImage.buildDrawingCache();
		Bitmap bitmap = menu.updateImage.getDrawingCache();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 has no effect; the bytes reach the img field
		// through Downloader.encodeImage.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		byte[] imageBytes = png.toByteArray();
		menu.enteredNickname = menu.nameEdit.getText().toString().trim();
		// The account copies are written before validation, so a rejected or failed form still
		// changes them.
		ProductConfig.accountInfo.nicknameCopy = menu.enteredNickname;
		menu.enteredEmail = menu.emailEdit.getText().toString().trim();
		ProductConfig.accountInfo.emailCopy = menu.enteredEmail;
		menu.enteredAge = menu.ageSpinner.getSelectedItem().toString().trim();
		ProductConfig.accountInfo.ageCopy = menu.enteredAge;
		menu.enteredGender = menu.genderSpinner.getSelectedItem().toString().trim();
		ProductConfig.accountInfo.genderCopy = menu.enteredGender;
		Log.e("tag", "gender : " + ProductConfig.accountInfo.genderCopy);
		// The blank checks use the trimmed text, so an entry of only spaces counts as empty.
		// Toasts go through runOnUiThread because this code runs on the worker thread.
		if (menu.enteredNickname.equals("") || menu.enteredEmail.equals(""))
			menu.runOnUiThread(() -> Toast.makeText(menu, menu.getResources().getString(StringIds.infinitgame_errornameandemail), Toast.LENGTH_SHORT).show());
		else
		if (!ViewMenu.isValidEmail(menu, menu.enteredEmail))
			menu.runOnUiThread(() -> Toast.makeText(menu, menu.getResources().getString(StringIds.infinitgame_erroremail), Toast.LENGTH_SHORT).show());
		else
		{
			String image = Downloader.encodeImage(imageBytes);
			String url = InfinitApi.baseUrl + ProductConfig.editCustomerPath;
			HttpPost post = new HttpPost(url);
			ArrayList fields = new ArrayList();
			fields.add(new BasicNameValuePair("email", menu.enteredEmail));
			fields.add(new BasicNameValuePair("age", menu.enteredAge));
			fields.add(new BasicNameValuePair("gender", menu.enteredGender));
			fields.add(new BasicNameValuePair("nickname", menu.enteredNickname));
			fields.add(new BasicNameValuePair("img", image));
			try
			{
				post.setEntity(new UrlEncodedFormEntity(fields));
				HttpResponse response = InfinitApi.httpClient.execute(post);
				StatusLine status = response.getStatusLine();
				// Only a 200 status moves the account to the new email. Other statuses and caught
				// exceptions leave it unchanged, and return null like a refused form.
				if (status.getStatusCode() == 200)
				{
					// The reply is read to the end, so that the shared client can send the next call.
					response.getEntity().consumeContent();
					ProductConfig.accountInfo.changeDevice(menu.enteredEmail);
					return url;
				}
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			catch (ClientProtocolException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			// Reached for any non-200 status and for each caught exception, so all these failures
			// show the same network-error toast.
			menu.runOnUiThread(() -> Toast.makeText(menu, menu.getResources().getString(StringIds.infinitgame_errornetconnexion), Toast.LENGTH_SHORT).show());
		}
		return null;
	}
}
