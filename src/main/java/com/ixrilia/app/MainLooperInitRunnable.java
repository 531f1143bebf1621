package com.ixrilia.app;

final class MainLooperInitRunnable implements Runnable {

	MainLooperInitRunnable(CompletionFlag completionflag) {
		waiter = completionflag;
	}

	public final void run() {
		try {
			ApplicationHolder.initApplicationFromActivityThread();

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
