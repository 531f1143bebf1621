/*
 * Posts a request with no body to a URL through the shared InfinitApi client and parses the whole
 * reply as one JSON object. Failures are logged rather than thrown, and the method then returns
 * null.
 */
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

	public static JSONObject fetchJson(String url)
	{
		String reply = "";
		InputStream is;
		try
		{
			HttpPost post = new HttpPost(url);
			HttpResponse response = InfinitApi.httpClient.execute(post);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		}
		catch (Exception e)
		{
			Log.e("log_tag", "Error in http connection " + e.toString());
			is = null;
		}
		try
		{
			// The reply is UTF-8, read through an 8-char buffer.
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
			StringBuilder text = new StringBuilder();
			do
			{
				// Each line gets a newline added back. The stream is closed when input ends, or
				// below when reading fails.
				String line = reader.readLine();
				if (line != null)
					text.append(line + "\n");
				else
				{
					is.close();
					break;
				}
			} while (true);
			// The text keeps a newline after the last line, which the JSON parser accepts as
			// whitespace.
			reply = text.toString();
		}
		catch (Exception e)
		{
			Log.e("log_tag", "Error converting result " + e.toString());
			// Errors while closing are swallowed so that the parse step still runs.
			try
			{
				is.close();
			}
			catch (Exception closeError)
			{
			}
		}
		// Stays null when parsing throws, which is the caller's only sign that fetching failed.
		JSONObject json = null;
		try
		{
			json = new JSONObject(reply);
		}
		catch (JSONException e)
		{
			Log.e("log_tag", "Error parsing data " + e.toString());
		}
		return json;
	}
}
