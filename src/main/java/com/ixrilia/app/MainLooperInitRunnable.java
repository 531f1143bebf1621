/*
 * Runs the Application lookup on the thread it is posted to, then clears and notifies the shared
 * CompletionFlag so the caller waiting in ApplicationHolder.getApplication can go on.
 */
package com.ixrilia.app;

final class MainLooperInitRunnable implements Runnable {

	MainLooperInitRunnable(CompletionFlag waiter) {
		this.waiter = waiter;
	}

	public final void run() {
		try {
			ApplicationHolder.initApplicationFromActivityThread();

			// notify requires holding the flag's monitor, hence the synchronized block.
			synchronized (waiter) {
				try {
					waiter.markDone();
					waiter.notify();
				} catch (Exception ex) {

				}
			}
		} catch (Exception e) {

		}
	}

	final CompletionFlag waiter;

}
