package com.evsavio.android.util;

import android.util.Log;
import android.os.SystemClock;

/**
 * Runs a task on the calling thread when its period has passed since it was made or last run.
 */
public class PeriodicTask
{
	private final String name;
	private final Runnable task;
	private final SystemBootClock clock;
	private final long periodMillis;
	private long lastRun;

	public PeriodicTask(final String name, final Runnable task, final SystemBootClock clock, final long periodMillis)
	{
		this.name = name;
		this.task = task;
		this.clock = clock;
		this.periodMillis = periodMillis;
		// The first run comes due one full period after construction, not at once.
		this.lastRun = clock.now();
	}

	/**
	 * Runs the task if it is due, and then starts a new period when restart is set.
	 */
	public boolean runIfDue(final boolean restart)
	{
		final long now = clock.now();
		// Example: period 60000, lastRun 1000, now 61000 gives 60000, so the task runs.
		if (now - lastRun < periodMillis)
		{
			return false;
		}
		Log.d(PeriodicTask.class.getSimpleName(), "Running " + name);
		task.run();
		// Without restart lastRun stays put, so every later call runs the task again.
		if (restart)
		{
			lastRun = now;
		}
		return true;
	}

	/**
	 * Time since boot, which no change of the wall clock moves.
	 */
	public static class SystemBootClock
	{
		public long now()
		{
			return SystemClock.elapsedRealtime();
		}
	}
}
