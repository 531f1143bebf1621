/*
 * Holds the shared value noRequestId, -1, which is returned when no billing request id exists.
 */
package com.torvaren.API;

public final class Defaults
{

	public Defaults()
	{
	}

	public static long noRequestId = -1L;

}
