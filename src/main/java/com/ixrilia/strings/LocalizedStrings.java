/*
 * Loads a text resource with one message per line from the classpath, splits it into an array
 * indexed by message id, and formats messages by expanding backslash escapes and %N placeholders
 * from an argument array. getInstance caches the single instance. A missing resource makes the
 * load throw a RuntimeException.
 */
package com.ixrilia.strings;

import java.io.IOException;
import java.io.InputStream;

public final class LocalizedStrings {
	private LocalizedStrings(String[] msgs) {
		this.messages = msgs;
	}

	/**
	 * Not synchronized, so concurrent first calls may each load the file, and the last assignment
	 * wins.
	 */
	public static LocalizedStrings getInstance() {
		if (instance == null) {
			instance = loadMessages();
		}

		return (instance);
	}

	private static String readStreamToString(InputStream in,
			String encoding) throws IOException {
		byte[] buffer = new byte[1024];
		int bufferLen = 0;
		int c;
		// Reading stops at end of stream (-1) and also at the first zero byte, because the loop
		// requires c > 0.
		while ((c = in.read()) > 0) {
			if (bufferLen >= buffer.length) {
				// The buffer grows by 512 bytes each time it is full, for example from 1024 to
				// 1536.
				byte[] tmp = new byte[buffer.length + 512];
				System.arraycopy(buffer, 0, tmp, 0, buffer.length);
				buffer = tmp;
			}
			buffer[bufferLen++] = (byte) c;
		}
		in.close();

		if (encoding == null) {
			// A null encoding decodes with the platform default charset.
			return new String(buffer, 0, bufferLen);
		} else {
			return new String(buffer, 0, bufferLen, encoding);
		}
	}

	private static String readResource(String locale, String encoding)
			throws IOException {
		InputStream in = LocalizedStrings.class.getResourceAsStream(locale);
		if (in == null) {
			throw new IOException();
		}
		String ret = readStreamToString(in, encoding);
		try {
			in.close();
		} catch (IOException exc) {

		}

		return (ret);
	}

	/**
	 * Walks the text one line per recursive call, counting non-empty lines on the way down and
	 * allocating the array at the end of the text, then fills the entries on the way back up.
	 * Empty lines take no id. Example: "a\r\n\nb" yields ["a","b"], since the CR is dropped and
	 * the blank line is skipped. Recursion depth grows with the number of lines.
	 */
	private static final String[] splitLines(String text, int start,
			int numLines) {
		String[] lines;

		if (start >= text.length()) {
			lines = new String[numLines];
		} else {
			int lineLen = 0;
			char last = '\0';

			for (int i = start; i < text.length(); ++i) {
				char c = text.charAt(i);
				if (c == '\n') {
					break;
				}
				last = c;
				++lineLen;
			}

			// length without a trailing carriage return
			int contentLen = lineLen;
			if (last == '\r') {
				--contentLen;
			}

			if (contentLen > 0) {
				++numLines;
			}

			// Skips the line and its newline; after a last line without a newline this lands one
			// past the end, which the start >= length check handles.
			lines = splitLines(text, start + lineLen + 1, numLines);

			if (contentLen > 0) {
				lines[numLines - 1] = text.substring(start,
						start + contentLen).intern();
			}
		}

		return (lines);
	}

	private static LocalizedStrings loadMessages() {
		String file = bundleName;
		if (file == null) {
			// With no bundle name the resource is "/zc-en-US.txt"; the replace turns any
			// underscore into a dash, and this default has none.
			file = "/zc-" + "en-US" + ".txt";
			file = file.replace('_', '-');
		}

		try {
			String txt = readResource(file, encoding);
			String[] msgs = splitLines(txt, 0, 0);
			return (new LocalizedStrings(msgs));
		} catch (IOException exc) {
			throw new RuntimeException();
		}
	}

	public final String getString(int id) {
		return (formatString(id, null));
	}

	/**
	 * Returns null for an out-of-range id or a missing entry. Each "\x" emits x literally, and
	 * each "%N" appends args[N]; for example "Found %0 of %1" with {3, 5} gives "Found 3 of 5". A
	 * '%' with no digits makes parseInt throw, and a trailing backslash throws
	 * StringIndexOutOfBoundsException.
	 */
	public final String formatString(int id, Object[] args) {
		if (id < 0 || id >= messages.length) {
			return (null);
		}

		String msg = messages[id];
		if (msg == null) {
			return (null);
		}

		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < msg.length(); i += 1) {
			char c = msg.charAt(i);
			if (c == '\\') {
				i += 1;
				c = msg.charAt(i);
				buf.append(c);
			} else if (c == '%') {
				StringBuffer obuf = new StringBuffer();
				for (int x = i + 1; x < msg.length(); x += 1) {
					c = msg.charAt(x);
					if (!Character.isDigit(c)) {
						break;
					}
					obuf.append(c);
					// i advances with each digit, so the outer loop resumes after the number.
					i += 1;
				}

				int oid = Integer.parseInt(obuf.toString());
				if (args == null) {
					// A placeholder with no args throws instead of printing anything.
					throw new ArrayIndexOutOfBoundsException();
				}
				Object obj = args[oid];
				buf.append(obj);
			} else {
				buf.append(c);
			}
		}

		return (buf.toString());
	}

	private String[] messages;
	private static LocalizedStrings instance;
	private static String bundleName = null;
	private static String encoding = null;
}
