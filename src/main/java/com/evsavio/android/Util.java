/*
 * Helpers for building query strings: buildQuery joins name/value pairs, appendQuery grafts a
 * query onto an existing URI, and encode does the UTF-8 form encoding that both of them and the
 * rewards client use.
 */
package com.evsavio.android;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

public final class Util
{
	/**
	 * Joins the pairs as name=value with '&', URL-encoding names and values (UTF-8) when asked.
	 */
	public static String buildQuery(final List<NameValuePair> params, final boolean encode)
	{
		final StringBuilder query = new StringBuilder();
		for (final NameValuePair param : params)
		{
			// The separator goes before every pair but the first, so the result never has a
			// leading or trailing '&'.
			if (query.length() > 0)
			{
				query.append('&');
			}
			query.append(encode ? encode(param.getName()) : param.getName()).append('=');
			// A null value still yields the name and '=', so a pair (a, null) becomes "a=".
			if (param.getValue() != null)
			{
				query.append(encode ? encode(param.getValue()) : param.getValue());
			}
		}
		return query.toString();
	}

	/**
	 * Adds the query to the URI's own, keeping everything else.
	 */
	public static URI appendQuery(final URI uri, final String query)
	{
		if (query == null || query.length() == 0)
		{
			return uri;
		}
		final StringBuilder result = new StringBuilder(uri.getScheme()).append(':');
		if (uri.getRawAuthority() != null)
		{
			result.append("//").append(uri.getRawAuthority());
		}
		result.append(uri.getRawPath()).append('?');
		if (uri.getRawQuery() != null)
		{
			result.append(uri.getRawQuery()).append('&');
		}
		result.append(query);
		if (uri.getRawFragment() != null)
		{
			result.append('#').append(uri.getRawFragment());
		}
		return URI.create(result.toString());
	}

	static String encode(final String value)
	{
		try
		{
			return URLEncoder.encode(value, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			// Every Java platform must support UTF-8, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}
}
