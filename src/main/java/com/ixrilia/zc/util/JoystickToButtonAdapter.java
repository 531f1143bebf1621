package com.ixrilia.zc.util;

import com.ixrilia.zc.event.ButtonEvent;
import com.ixrilia.zc.event.IButtonListener;
import com.ixrilia.zc.event.IJoystickListener;
import com.ixrilia.zc.event.JoystickEvent;

import java.util.Vector;

/**
 * This adapter can be used to transform Ixrilia joystick movements into button press events. Movements along the X axis
 * (left, right) and along the Y axis (up, down) are each reported as button press/release events.
 */
public final class JoystickToButtonAdapter
	implements IJoystickListener
{
	// directions are reported with button id -1 and the codes 0 (none), 1 (up), 2 (down), 3 (left) and 4 (right)

	/** Lock used for the purpose of making all methods thread-safe. */
	private final Object lock = new Object();

	// listeners fired when one of joystick positions triggers button press events
	private Vector listeners = null;

	// statically configured (through constructor) joystick movement threshold
	private final int threshold;

	// current direction codes of the X and Y axes
	private int xButton = 0;
	/**
	 * Each axis code is 0 while centred; an axis fires a release for the old code before a press
	 * for the new one.
	 */
	private int yButton = 0;

	/**
	 * Constructs the JoystickToButtonAdapter using default joystick movement threshold (60)
	 */
	public JoystickToButtonAdapter() {
		// Default threshold: the stick must pass 60 percent of its range before a direction
		// counts.
		this(60);
	}

	/**
	 * Construct the JoystickToButtonAdapter specifying joystick movement threshold
	 * 
	 * @param threshold joystick movement threshold (joystick must be pushed at least threshold percents in given direction in order to trigger
	 *            transition to a button press state); the values are between 1 and 99
	 */
	public JoystickToButtonAdapter(int threshold) {
		// Only 1 to 99 is accepted; at 0 any drift would press, and at 100 or more a scaled value
		// capped at 100 could never exceed it.
		if (threshold <= 0 || threshold > 99) {
			throw new IllegalArgumentException();
		}
		this.threshold = threshold;
	}

	/**
	 * Listeners are called while holding the lock, so one that adds or removes listeners on
	 * another thread blocks until this returns.
	 */
	private void fireButtonPressed(ButtonEvent event) {
		// listeners should not change while this call is on the way
		synchronized (lock) {
			if (listeners != null) {
				for (int i = 0; i < listeners.size(); ++i) {
					((IButtonListener) listeners.elementAt(i)).buttonPressed(event);
				}
			}
		}
	}

	private void fireButtonReleased(ButtonEvent event) {
		// listeners should not change while this call is on the way
		synchronized (lock) {
			if (listeners != null) {
				for (int i = 0; i < listeners.size(); ++i) {
					((IButtonListener) listeners.elementAt(i)).buttonReleased(event);
				}
			}
		}
	}

	/**
	 * Adds a listener object that will receive JoyButtonEvents
	 * 
	 * @param listener the listener
	 * @throws NullPointerException if <tt>listener</tt> is null
	 */
	public final void addButtonListener(IButtonListener listener) {
		// Rejecting null here means the fire loops never meet a null listener.
		if (listener == null) {
			throw new NullPointerException();
		}
		synchronized (lock) {
			if (listeners == null) {
				listeners = new Vector(1);
			}
			// Duplicates are not filtered; a listener added twice is called twice per event.
			listeners.addElement(listener);
		}
	}

	/**
	 * Simply one joystick event handler. Called by the Joystick every time new joystick data is produced. This implementation will
	 * automatically fire the button events if it detects significant joystick positions (up, up-right, right, down-right, down, down-left, left,
	 * up-left, center).
	 * 
	 * @param event JoystickEvent
	 */
	public final void joystickMoved(JoystickEvent event) {
		// now parse the scaled x and y positions of the joystick and produce button events
		int x = 0;
		// Position is scaled to -100..100; with threshold 60, -75 gives left (3), 75 gives right
		// (4), 40 stays centred (0).
		int sx = event.getScaledX(-100, 100);
		if (sx < -threshold) {
			x = 3;
		} else if (sx > threshold) {
			x = 4;
		}

		// if x position changed need to fire few button events
		if (x != xButton) {
			// Moving straight from left to right releases left before pressing right, so listeners
			// never see two X directions held.
			if (xButton != 0) {
				fireButtonReleased(new ButtonEvent(event.getController(), -1, xButton));
			}
			xButton = x;
			if (xButton != 0) {
				fireButtonPressed(new ButtonEvent(event.getController(), -1, xButton));
			}
		}

		int y = 0;
		// Y is handled independently, so diagonals hold one X and one Y code at the same time.
		int sy = event.getScaledY(-100, 100);
		// Negative scaled Y maps to code 1 (up), positive to code 2 (down).
		if (sy < -threshold) {
			y = 1;
		} else if (sy > threshold) {
			y = 2;
		}

		// if y position changed need to fire few button events
		if (y != yButton) {
			if (yButton != 0) {
				fireButtonReleased(new ButtonEvent(event.getController(), -1, yButton));
			}
			yButton = y;
			if (yButton != 0) {
				fireButtonPressed(new ButtonEvent(event.getController(), -1, yButton));
			}
		}
	}

	/**
	 * Removes a button listener
	 * 
	 * @param listener the listener
	 */
	public final void removeButtonListener(IButtonListener listener) {
		synchronized (lock) {
			if (listeners != null) {
				listeners.removeElement(listener);
			}
		}
	}

}
