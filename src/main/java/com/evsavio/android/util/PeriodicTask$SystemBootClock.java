package com.evsavio.android.util;

import android.os.SystemClock;

/**
 * Time since boot, which no change of the wall clock moves.
 */
public class PeriodicTask$SystemBootClock
{
	public long now()
	{
		return SystemClock.elapsedRealtime();
	}
}
