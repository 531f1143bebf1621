/*
 * Builds a new resolver for the given context on each call; nothing is cached.
 */
package com.evsavio.android.content;

import android.content.Context;

public final class ResourceIdentifierResolverFactory
{
	public static ResourceIdentifierResolver getResolver(final Context context)
	{
		return new ResourceIdentifierResolver(context);
	}
}
