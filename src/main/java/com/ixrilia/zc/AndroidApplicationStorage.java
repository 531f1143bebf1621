/*
 * Stores the last-used stream connector for each connection id, plus an auto-connect flag, in a
 * private SharedPreferences file, with one storage object per Context. A connector is saved as its
 * name and URI joined by '|'. Any '|' or '\' inside them is escaped with a backslash, so the
 * separator can be found again when the value is read back and rebuilt through DeviceFactory.
 */
package com.ixrilia.zc;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public final class AndroidApplicationStorage implements IStorage {

	private final SharedPreferences preferences;

	private AndroidApplicationStorage(Context context) {
		this.preferences = context.getSharedPreferences("com.ixrilia.zc.lzp",
				Context.MODE_PRIVATE);
	}

	/**
	 * Drops each backslash and keeps the character after it, undoing encode; for example "a\|b"
	 * becomes "a|b". A trailing lone backslash throws StringIndexOutOfBoundsException.
	 */
	private static String decode(final String str) {
		final StringBuffer res = new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c == '\\') {
				i++;
				c = str.charAt(i);
			}
			res.append(c);
		}
		return res.toString();
	}

	/**
	 * Prefixes '|' and '\' with a backslash; for example "a|b\c" becomes "a\|b\\c".
	 */
	private static String encode(final String str) {
		final StringBuffer res = new StringBuffer();
		for (int i = 0; i < str.length(); i++) {
			final char c = str.charAt(i);
			switch (c) {
			case '|':
			case '\\':
				res.append('\\');
			}
			res.append(c);
		}
		return res.toString();
	}

	/**
	 * Keyed by Context, and entries are never removed. Hashtable locks each call, but the
	 * contains-then-put in getStorage is not atomic as a whole.
	 */
	private static final Hashtable storages = new Hashtable();

	public static IStorage getStorage(final Context handler) {
		if (!storages.containsKey(handler)) {
			final AndroidApplicationStorage storage = new AndroidApplicationStorage(
					handler);
			storages.put(handler, storage);
		}
		return (AndroidApplicationStorage) storages.get(handler);
	}

	public final IStreamConnector getLastStreamConnector(final int connectionID) {
		final String connectionString = preferences.getString(
				"zp.lc." + connectionID, null);
		if (connectionString != null) {
			int i = connectionString.indexOf('|');
			// Takes the first '|' not preceded by a backslash as the separator; the i++ steps past
			// the current match before searching again. Example: "a\|b|uri" skips the escaped bar
			// at 2, splits at 4, and gives name "a|b" and URI "uri". It returns null if no key or
			// separator is found.
			for (; i != -1; i++, i = connectionString.indexOf('|', i)) {
				if (i == 0 || connectionString.charAt(i - 1) != '\\') {
					if (i < connectionString.length()) {
						return DeviceFactory.getStreamConnector(decode(connectionString.substring(0, i)),decode(connectionString.substring(i + 1)));
					}
					break;
				}
			}
		}
		return null;
	}

	public final Vector getQuickStreamConnectorList() {
		return new Vector();
	}

	public final boolean isAutoConnectEnabled() {
		// Auto-connect counts as enabled when it has never been set.
		return preferences.getBoolean("zc-ac-enabled", true);
	}

	public final void setAutoConnectEnabled(boolean enable) {
		preferences.edit().putBoolean("zc-ac-enabled", enable).commit();
	}

	public final void setLastStreamConnector(final int connectionID,
			final IStreamConnector lastConnector) {
		final String key = "zp.lc." + connectionID;
		if (lastConnector == null) {
			// A null connector clears the saved entry for this id.
			preferences.edit().remove(key).commit();
		} else {
			try {
				if (false) {
					throw (IOException) null;
				}
				final StringBuffer value = new StringBuffer();
				value.append(encode(lastConnector.getName())).append('|')
						.append(encode(lastConnector.getUri()));
				// commit writes synchronously, and its boolean result is not checked.
				preferences.edit().putString(key, value.toString()).commit();
			} catch (IOException e) {
				Log.e("AndroidApplicationStorage",
						"Error occurred while retrieving URI from connector", e);
			}
		}
	}
}
