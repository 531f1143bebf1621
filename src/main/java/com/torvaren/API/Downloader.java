/*
 * Fetches a URL's whole body into memory with a blocking HTTP GET, and turns image bytes into
 * Base64 text.
 */
package com.torvaren.API;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class Downloader
{
	// The body of the address, or an IOException.
	static byte[] download(String url) throws IOException
	{
		HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
		HttpEntity entity = response.getEntity();
		// Any status other than 200, or a response with no body, counts as an error; for example a
		// 404 throws an exception whose message holds the status line.
		if (response.getStatusLine().getStatusCode() != 200 || entity == null)
			throw new IOException("Download of " + url + " failed: " + response.getStatusLine());
		InputStream in = entity.getContent();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Reads until read returns -1 at the end of the stream, so the whole body is held in
		// memory.
		for (int n; (n = in.read(buffer)) > 0; )
			out.write(buffer, 0, n);
		in.close();
		return out.toByteArray();
	}

	// The image as text for a form field.
	static String encodeImage(byte[] image)
	{
		// Base64.DEFAULT breaks the output into lines of 76 characters and ends it with a newline.
		return Base64.encodeToString(image, Base64.DEFAULT);
	}
}
