package com.torvaren.API;

import java.security.SecureRandom;
import java.util.HashSet;

/**
 * The nonces sent with purchase information requests and not yet answered.
 */
public final class NonceStore
{
	private static final SecureRandom random = new SecureRandom();
	private static final HashSet<Long> known = new HashSet<Long>();

	public static synchronized long generateNonce()
	{
		// Both methods lock the class, so the set is never used by two threads at once.
		long nonce = random.nextLong();
		known.add(nonce);
		return nonce;
	}

	public static synchronized void removeNonce(long nonce)
	{
		// Removing a nonce that is not in the set does nothing.
		known.remove(nonce);
	}
}
