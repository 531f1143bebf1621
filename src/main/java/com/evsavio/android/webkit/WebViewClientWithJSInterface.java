/*
 * Routes page navigations that use the evsavio scheme to reflective calls on jsInterface, while
 * every other address loads normally.
 */
package com.evsavio.android.webkit;

import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.reflect.Method;

/**
 * Passes a page's calls to the public methods of a Java object. A page calls
 * <code>evsavio:method</code> or <code>evsavio:method/argument</code> (argument URL-encoded) by
 * loading that address.
 */
public class WebViewClientWithJSInterface extends WebViewClient
{
	public static final String SCHEME = "evsavio";

	private final Object jsInterface;
	protected boolean debug;

	public WebViewClientWithJSInterface(final Object jsInterface, final boolean debug)
	{
		this.jsInterface = jsInterface;
		this.debug = debug;
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url)
	{
		final Uri uri = Uri.parse(url);
		if (!SCHEME.equals(uri.getScheme()))
		{
			return false;
		}
		// The scheme-specific part comes back decoded, so for evsavio:close/a%20b methodName is
		// close and args holds the single string "a b"; without a slash the call gets no
		// arguments.
		final String call = uri.getSchemeSpecificPart();
		final int slash = call.indexOf('/');
		final String methodName = slash < 0 ? call : call.substring(0, slash);
		final Object[] args = slash < 0 ? new Object[0] : new Object[] { call.substring(slash + 1) };
		try
		{
			for (final Method method : jsInterface.getClass().getMethods())
			{
				// The first public method, inherited ones included, whose name and parameter count
				// both match is the one called; the argument is always passed as a String.
				if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length)
				{
					if (debug)
					{
						Log.d(WebViewClientWithJSInterface.class.getSimpleName(), "Page calls " + call);
					}
					method.invoke(jsInterface, args);
					return true;
				}
			}
			Log.e(WebViewClientWithJSInterface.class.getSimpleName(), "No such page call: " + call);
		}
		catch (Exception e)
		{
			Log.e(WebViewClientWithJSInterface.class.getSimpleName(), "Error in page call " + call, e);
		}
		// An evsavio address is consumed even when no method matched or the call threw, so the
		// WebView never tries to load it.
		return true;
	}
}
