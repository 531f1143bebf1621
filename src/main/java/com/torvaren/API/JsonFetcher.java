package com.torvaren.API;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonFetcher
{

	public JsonFetcher()
	{
	}

	/**
	 * POSTs to the URL with no body and parses the reply as JSON. It returns null when connecting,
	 * reading or parsing fails.
	 */
	public static JSONObject fetchJson(String s)
	{
		String s1 = "";
		InputStream is;
		try
		{
			HttpPost httppost = new HttpPost(s);
			HttpResponse httpresponse = InfinitApi.httpClient.execute(httppost);
			HttpEntity httpentity = httpresponse.getEntity();
			is = httpentity.getContent();
		}
		catch (Exception exception)
		{
			// With the stream null, the read below fails and is logged, and parsing then fails
			// too, so null is returned.
			Log.e("log_tag", (new StringBuilder("Error in http connection ")).append(exception.toString()).toString());
			is = null;
		}
		try
		{
			// The reply is UTF-8, read through an 8-char buffer.
			BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
			StringBuilder stringbuilder1 = new StringBuilder();
			do
			{
				// Each line gets a newline added back. The stream is closed when input ends, or
				// below when reading fails.
				String s7 = bufferedreader.readLine();
				if (s7 != null)
					stringbuilder1.append((new StringBuilder(String.valueOf(s7))).append("\n").toString());
				else
				{
					is.close();
					break;
				}
			} while (true);
			s1 = stringbuilder1.toString();
		}
		catch (Exception exception1)
		{
			Log.e("log_tag", (new StringBuilder("Error converting result ")).append(exception1.toString()).toString());
			try
			{
				is.close();
			}
			catch (Exception exception2)
			{
			}
		}
		// Remains null when parsing throws.
		JSONObject jsonobject = null;
		try
		{
			JSONObject jsonobject2 = new JSONObject(s1);
			jsonobject = jsonobject2;
		}
		catch (JSONException jsonexception)
		{
			Log.e("log_tag", (new StringBuilder("Error parsing data ")).append(jsonexception.toString()).toString());
		}
		return jsonobject;
	}
}
