/*
 * A one-shot flag that starts pending and is cleared by markDone; callers synchronize on the flag
 * themselves.
 */
package com.ixrilia.app;

final class CompletionFlag {
	public CompletionFlag() {
		pending = true;
	}

	public final void markDone() {
		pending = false;
	}

	public final boolean isPending() {
		return (pending);
	}

	private boolean pending;

}
