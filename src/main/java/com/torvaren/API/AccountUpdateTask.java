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

/**
 * Background task that reads the ViewMenu profile form, validates it, and posts it with the avatar
 * image to the edit-customer endpoint.
 */
final class AccountUpdateTask extends AsyncTask
{

	final ViewMenu menu;

	AccountUpdateTask(ViewMenu viewMenu)
	{
		// The byte argument is ignored; both constructors only store the menu.
		this(viewMenu, (byte) 0);
	}

	private AccountUpdateTask(ViewMenu viewMenu, byte byte0)
	{
		super();
		menu = viewMenu;
	}

	protected final Object doInBackground(Object aobj[])
	{
		return submit();
	}

	/**
	 * For a form that the server saved this checks the network.
	 */
	protected final void onPostExecute(Object obj)
	{
		if (obj == null)
		{
			// A refused form or a failed post has shown its own toast, the only one.
		} else
		if (NetworkChecker.isNetworkAvailable(menu))
		{
			ProductConfig.accountInfo.avatarDrawable = menu.updateImage.getBackground();
			Toast.makeText(menu, menu.getResources().getString(StringIds.infinitgame_accountUpdate), Toast.LENGTH_SHORT).show();
		} else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(menu);
			builder.setTitle("INFINIT'GAME");
			builder.setMessage(menu.getString(StringIds.infinitgame_errornetconnexion)).setCancelable(false).setNegativeButton(StringIds.infinitgame_ok, new AccountCancelListener(this));
			AlertDialog alertdialog = builder.create();
			alertdialog.show();
		}
		// Runs in both branches so the progress bar and the menu flag are always reset.
		menu.progressBar.setVisibility(View.GONE);
		menu.flag = false;
	}

	protected final void onPreExecute()
	{
	}

	protected final void onProgressUpdate(Object aobj[])
	{
	}

	private String submit()
	{
		menu.updateImage.buildDrawingCache();
		Bitmap bitmap = menu.updateImage.getDrawingCache();
		ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect on the output.
		bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, bytearrayoutputstream);
		byte abyte0[] = bytearrayoutputstream.toByteArray();
		// Trimmed values go into the menu labels and the accountInfo copies before validation, so
		// the copies change even when validation rejects the input.
		menu.label1 = menu.nameEdit.getText().toString().trim();
		ProductConfig.accountInfo.nicknameCopy = menu.label1;
		menu.label2 = menu.emailEdit.getText().toString().trim();
		ProductConfig.accountInfo.emailCopy = menu.label2;
		menu.label3 = menu.ageSpinner.getSelectedItem().toString().trim();
		ProductConfig.accountInfo.ageCopy = menu.label3;
		menu.label4 = menu.genderSpinner.getSelectedItem().toString().trim();
		ProductConfig.accountInfo.genderCopy = menu.label4;
		Log.e("tag", (new StringBuilder("gender : ")).append(ProductConfig.accountInfo.genderCopy).toString());
		// An empty name or email stops here with a toast. Format is checked only after both are
		// non-empty.
		if (menu.label1.equals("") || menu.label2.equals(""))
			menu.runOnUiThread(() -> Toast.makeText(menu, menu.getResources().getString(StringIds.infinitgame_errornameandemail), Toast.LENGTH_SHORT).show());
		else
		if (!ViewMenu.isValidEmail(menu, menu.label2))
			menu.runOnUiThread(() -> Toast.makeText(menu, menu.getResources().getString(StringIds.infinitgame_erroremail), Toast.LENGTH_SHORT).show());
		else
		{
			String s = Downloader.encodeImage(abyte0);
			String s1 = (new StringBuilder(String.valueOf(InfinitApi.baseUrl))).append(ProductConfig.editCustomerPath).toString();
			HttpPost httppost = new HttpPost(s1);
			ArrayList arraylist = new ArrayList();
			arraylist.add(new BasicNameValuePair("email", menu.label2));
			arraylist.add(new BasicNameValuePair("age", menu.label3));
			arraylist.add(new BasicNameValuePair("gender", menu.label4));
			arraylist.add(new BasicNameValuePair("nickname", menu.label1));
			arraylist.add(new BasicNameValuePair("img", s));
			try
			{
				httppost.setEntity(new UrlEncodedFormEntity(arraylist));
				HttpResponse httpresponse = InfinitApi.httpClient.execute(httppost);
				StatusLine statusline = httpresponse.getStatusLine();
				// Only a 200 status moves the account to the new email. Other statuses and caught
				// exceptions leave it unchanged, and return null like a refused form.
				if (statusline.getStatusCode() == 200)
				{
					int i = statusline.getStatusCode();
					// The reply is read to the end, so that the shared client can send the next call.
					httpresponse.getEntity().consumeContent();
					ProductConfig.accountInfo.changeDevice(menu.label2);
					return s1;
				}
			}
			catch (UnsupportedEncodingException unsupportedencodingexception)
			{
				unsupportedencodingexception.printStackTrace();
			}
			catch (ClientProtocolException clientprotocolexception)
			{
				clientprotocolexception.printStackTrace();
			}
			catch (IOException ioexception)
			{
				ioexception.printStackTrace();
			}
			menu.runOnUiThread(() -> Toast.makeText(menu, menu.getResources().getString(StringIds.infinitgame_errornetconnexion), Toast.LENGTH_SHORT).show());
		}
		return null;
	}
}
