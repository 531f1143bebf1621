/*
 * A completion flag that the main-thread Runnable in AndroidDeviceFactory sets and the waiting
 * thread polls; volatile makes the write visible without locking.
 */
package com.ixrilia.zc;

class AdapterInitResult {
	public volatile boolean done;
}
