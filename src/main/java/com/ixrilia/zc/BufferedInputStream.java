/*
 * Wraps another stream with a byte buffer so that single-byte reads come from memory, refilling
 * from the wrapped stream only once the buffered bytes are used up.
 */
package com.ixrilia.zc;

import java.io.IOException;
import java.io.InputStream;

final class BufferedInputStream extends InputStream {

	private byte[] buffer;

	private int bufferedCount = 0;

	private int readPos = 0;

	private InputStream in;

	BufferedInputStream(InputStream in) {
		this(in, 500);
	}

	BufferedInputStream(InputStream in, int bufferSize) {
		if (in == null) {
			throw new NullPointerException();
		}
		if (bufferSize <= 0) {
			throw new IllegalArgumentException();
		}
		this.in = in;
		buffer = new byte[bufferSize];
	}

	public final int available() throws IOException {
		return bufferedCount - readPos + in.available();
	}

	public final void close() throws IOException {
		in.close();
	}

	public final int read() throws IOException {
		int retval = -1;
		// When every buffered byte is consumed, one bulk read refills the buffer; -1 is passed on
		// and leaves position and count unchanged.
		if (readPos >= bufferedCount) {
			int n = in.read(buffer);
			if (n == -1) {
				return retval;
			}
			readPos = 0;
			bufferedCount = n;
		}
		retval = (int) ((buffer[readPos++]) & 0xff);
		return retval;
	}

	public final long skip(long n) {
		return 0;
	}
}
