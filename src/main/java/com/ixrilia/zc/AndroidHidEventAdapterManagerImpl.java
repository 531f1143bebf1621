/*
 * Keeps the registered HID event adapters in a list that the base class sees only through a
 * read-only view; additions and removals lock on that view.
 */
package com.ixrilia.zc;

import com.ixrilia.zc.hid.android.HidEventAdapterManager;
import com.ixrilia.zc.hid.android.IHidEventAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AndroidHidEventAdapterManagerImpl extends HidEventAdapterManager {

	/**
	 * Duplicates are allowed, and remove drops only the first equal entry.
	 */
	private final ArrayList adapters = new ArrayList(1);

	private final List unmodifiableAdapters = Collections
			.unmodifiableList(adapters);

	void addHidEventAdapter(IHidEventAdapter adapter) {
		// Writers lock the view object, so code iterating getAdapters must hold the same lock to
		// avoid ConcurrentModificationException.
		synchronized (unmodifiableAdapters) {
			adapters.add(adapter);
		}
	}

	@Override
	protected List getAdapters() {
		return unmodifiableAdapters;
	}

	void removeHidEventAdapter(IHidEventAdapter adapter) {
		synchronized (unmodifiableAdapters) {
			adapters.remove(adapter);
		}
	}

}
