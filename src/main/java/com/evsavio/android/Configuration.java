package com.evsavio.android;

/**
 * Client settings; debug logging is on in test mode.
 */
public class Configuration
{
	/**
	 * Package-private, so only code in this package creates a configuration.
	 */
	private final boolean debugEnabled;

	Configuration(final boolean debugEnabled)
	{
		this.debugEnabled = debugEnabled;
	}

	public boolean isDebugEnabled()
	{
		return debugEnabled;
	}
}
