package com.evsavio.android.content;

import android.content.Context;

/**
 * Finds the app's own string resources by name, so that an app can replace the library's texts.
 */
public class ResourceIdentifierResolver
{
	private final Context context;

	ResourceIdentifierResolver(final Context context)
	{
		this.context = context;
	}

	/**
	 * The id of the app's string of that name, or defaultId when the app has none.
	 */
	public int resolveString(final String name, final int defaultId)
	{
		// getIdentifier returns 0 when no string of that name exists; 0 is never a valid resource
		// id.
		final int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
		return id != 0 ? id : defaultId;
	}
}
