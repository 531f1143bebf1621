package com.ixrilia.zc;

import com.ixrilia.zc.event.BatteryEvent;
import com.ixrilia.zc.event.ButtonEvent;
import com.ixrilia.zc.event.ControllerEvent;
import com.ixrilia.zc.event.DisconnectEvent;
import com.ixrilia.zc.event.IButtonListener;
import com.ixrilia.zc.event.IJoystickListener;
import com.ixrilia.zc.event.IStatusListener;
import com.ixrilia.zc.event.JoystickEvent;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * An instance of this class represents a Ixrilia game controller and
 * provides access to its functionality. The controller id needs to be
 * provided to the constructor and has to be positive.
 */
public final class Controller {
	/** Lock for accessing listener vectors */
	private final Object			listenerLock		= new Object();

	/** Lock for modifying/using the connection */
	private final Object			connectionLock		= new Object();

	/** The events receiver thread */
	private ZcpProtocolHandler		protocolHandler		= null;

	/** The list of status listeners of this controller */
	private Vector					statusListeners		= null;

	/** The list of button listeners of this controller */
	private Vector					buttonListeners		= null;

	/** The list of joystick listeners of this controller */
	private Vector					joystickListeners	= null;

	/** The unique id of this controller, should be supplied externally */
	private int						id;

	/** The controller configuration, may be null */
	private Configuration			configuration;

	/** True while disconnect() runs; a disconnect event that is not user initiated is unexpected */
	private boolean					userInitiated		= false;

	/** Is this enabled to receive change events */
	private volatile boolean		enabled				= true;

	/** The API version of this library */
	private static String			libraryVersion;

	private EventAdapter			adapter;

	/**
	 * Creates the controller with the given id
	 *
	 * @param controllerId
	 *            the id of this controller
	 * @exception IllegalArgumentException
	 *                if the id is less than 1
	 */
	public Controller(int controllerId) {
		// Ids start at 1. Zero and negative ids are rejected.
		if (controllerId <= 0) {
			throw new IllegalArgumentException();
		}
		id = controllerId;
	}

	/**
	 * Return a String containing the version of this library
	 */
	public static String getLibraryVersion() {
		// Read lazily, without a lock, from the "/zcv" resource. Only the first line of up to 16
		// bytes is used, trimmed. If the resource is absent or unreadable, "0.0.0" is used.
		if (libraryVersion == null) {
			// default value
			String ret = "0.0.0";
			try {
				InputStream in = Controller.class
						.getResourceAsStream("/zcv");
				if (in != null) {
					byte[] b = new byte[16];
					for (int ofs = 0; ofs < b.length;) {
						int n = in.read(b, ofs, b.length - ofs);
						if (n < 0) {
							break;
						}
						ofs += n;
					}
					in.close();
					// Unfilled bytes stay zero. trim() removes them, because it strips characters
					// at or below space.
					ret = new String(b);
					int p = ret.indexOf('\n');
					if (p >= 0) {
						ret = ret.substring(0, p);
					}
					ret = ret.trim();
				}
			}
			catch (IOException e) {
				// keep the default value
			}
			libraryVersion = ret;
		}
		return libraryVersion;
	}

	/**
	 * Adds a button listener to this controller
	 *
	 * @param l
	 *            the listener to add
	 * @exception NullPointerException
	 *                if <code>l</code> is null
	 */
	public final void addButtonListener(IButtonListener l) {
		if (l == null) {
			throw new NullPointerException();
		}
		synchronized (listenerLock) {
			if (buttonListeners == null) {
				buttonListeners = new Vector(1);
			}
			buttonListeners.addElement(l);
		}
	}

	/**
	 * Adds a joystick listener to this controller
	 *
	 * @param l
	 *            the listener to add
	 * @exception NullPointerException
	 *                if <code>l</code> is null
	 */
	public final void addJoystickListener(IJoystickListener l) {
		if (l == null) {
			throw new NullPointerException();
		}
		synchronized (listenerLock) {
			if (joystickListeners == null) {
				joystickListeners = new Vector(1);
			}
			joystickListeners.addElement(l);
		}
	}

	/**
	 * Adds a status listener to this controller
	 *
	 * @param l
	 *            the listener to add
	 * @exception NullPointerException
	 *                if <code>l</code> is null
	 */
	public final void addStatusListener(IStatusListener l) {
		if (l == null) {
			throw new NullPointerException();
		}
		synchronized (listenerLock) {
			if (statusListeners == null) {
				statusListeners = new Vector(1);
			}
			statusListeners.addElement(l);
		}
	}

	/**
	 * Connect to the device using provided stream
	 *
	 * @param streamConnector
	 *            the implementation of the IStreamConnector interface used to
	 *            connect to the physical controller
	 * @exception IOException
	 *                if the connection fails
	 * @exception SecurityException
	 *                if the connection reports a security failure
	 * @exception IllegalStateException
	 *                if this controller is already connected
	 * @exception NullPointerException
	 *                if <code>streamConnector</code> is null
	 */
	public final void connect(IStreamConnector streamConnector)
			throws IOException {
		// The connection lock is held through the whole connect, so disconnect() and queries wait
		// until it finishes.
		synchronized (connectionLock) {
			if (isConnected()) {
				throw new IllegalStateException();
			}

			// An EventAdapter handles the connection itself
			if (streamConnector instanceof EventAdapter) {
				EventAdapter eventAdapter = (EventAdapter)streamConnector;
				eventAdapter.setController(this);
				eventAdapter.connect();
				adapter = eventAdapter;
			}
			else if (streamConnector != null) {
				protocolHandler = new ZcpProtocolHandler(this, streamConnector);
				protocolHandler.start();
				try {
					// Blocks until the handler thread reports validation. An interrupt is logged
					// and kept on the thread, and the checks below still run.
					protocolHandler.waitForValidation();
				}
				catch (InterruptedException e) {
					e.printStackTrace();
					Thread.currentThread().interrupt();
				}

				Throwable connectionException = protocolHandler
						.getConnectionException();

				// Only SecurityException and IOException from the handler are rethrown. Any other
				// failure falls through to the validity check.
				if (connectionException != null) {
					if (connectionException instanceof SecurityException) {
						throw (SecurityException)connectionException;
					}
					if (connectionException instanceof IOException) {
						throw (IOException)connectionException;
					}
				}

				if (!protocolHandler.isValidConnection()) {
					throw new IOException();
				}
			}
			else {
				throw new NullPointerException();
			}
		}
	}

	/**
	 * @see #connect(IStreamConnector)
	 */
	public final void disconnect() {
		synchronized (connectionLock) {
			if (isConnected()) {
				// Marks the coming disconnect event as user initiated. fire_disconnectionEvent
				// resets it to false.
				userInitiated = true;
				if (adapter != null) {
					adapter.disconnect();
					adapter = null;
				}
				else {
					try {
						ZcpProtocolHandler receiver = protocolHandler;
						// Tell the receiver to stop and wait for it to end
						receiver.stop();
						try {
							// Waits at most 5000 ms for the handler to end. The wait releases
							// connectionLock, so the handler can call back into this object.
							receiver.join(5000, connectionLock);
						}
						catch (InterruptedException e) {
							// currently can be ignored
						}
					}
					finally {
						protocolHandler = null;
					}
				}
			}
		}
	}

	/**
	 * Notifies all status listeners that the battery state of this controller
	 * has changed
	 *
	 * @param level
	 *            current battery level
	 * @param maxLevel
	 *            maximum battery level
	 * @param warnLevel
	 *            level at which the battery state is low for this controller,
	 *            the warning level
	 * @param minLevel
	 *            minimum battery level
	 */
	final void fire_batteryUpdate(int level, int maxLevel, int warnLevel,
			int minLevel) {
		// Listeners are called while listenerLock is held. A listener that adds or removes
		// listeners on another thread blocks until the loop ends.
		synchronized (listenerLock) {
			if (enabled && statusListeners != null) {
				BatteryEvent event = new BatteryEvent(this, level, maxLevel,
						warnLevel, minLevel);
				for (int i = 0; i < statusListeners.size(); i++) {
					IStatusListener refresher = (IStatusListener)(statusListeners
							.elementAt(i));
					refresher.batteryUpdate(event);
				}
			}
		}
	}

	/**
	 * Notifies all button listeners of this controller that a button has been
	 * pressed
	 *
	 * @param buttonId
	 *            the id of the button that has been pressed
	 */
	final void fire_buttonPressed(int buttonId) {
		synchronized (listenerLock) {
			if (enabled && buttonListeners != null) {
				ButtonEvent event = new ButtonEvent(this, buttonId);
				for (int i = 0; i < buttonListeners.size(); i++) {
					IButtonListener refresher = (IButtonListener)buttonListeners
							.elementAt(i);
					refresher.buttonPressed(event);
				}
			}
		}
	}

	/**
	 * Notifies all button listeners of this controller that a button has been
	 * released
	 *
	 * @param buttonId
	 *            the id of the button that has been released
	 */
	final void fire_buttonReleased(int buttonId) {
		synchronized (listenerLock) {
			if (enabled && buttonListeners != null) {
				ButtonEvent event = new ButtonEvent(this, buttonId);
				for (int i = 0; i < buttonListeners.size(); i++) {
					IButtonListener refresher = (IButtonListener)buttonListeners
							.elementAt(i);
					refresher.buttonReleased(event);
				}
			}
		}
	}

	/**
	 * Notifies all status listeners that a connection to this controller has
	 * been established
	 *
	 * @param connectedController
	 *            the configuration of the connected controller
	 */
	final void fire_connectionEvent(Configuration connectedController) {
		synchronized (listenerLock) {
			if (enabled && statusListeners != null) {
				ControllerEvent event = new ControllerEvent(this);
				for (int i = 0; i < statusListeners.size(); i++) {
					IStatusListener refresher = (IStatusListener)(statusListeners
							.elementAt(i));
					refresher.connected(event);
				}
			}
		}
	}

	/**
	 * Notifies all status listeners that a connection to this controller has
	 * been closed.
	 */
	final void fire_disconnectionEvent() {
		synchronized (listenerLock) {
			if (enabled && statusListeners != null) {
				DisconnectEvent event = new DisconnectEvent(this, !userInitiated);
				for (int i = 0; i < statusListeners.size(); i++) {
					IStatusListener refresher = (IStatusListener)(statusListeners
							.elementAt(i));
					refresher.disconnected(event);
				}
			}
		}

		// Make sure this controller isn't used for connection any longer, so
		// it is ready to be connected again.
		synchronized (connectionLock) {
			protocolHandler = null;
			adapter = null;
		}

		userInitiated = false;
	}

	/**
	 * Notifies all joystick listeners of this controller that the given joystick
	 * has been moved
	 *
	 * @param joystickN
	 *            the id of the joystick that has been moved
	 * @param x
	 *            the new x-coordinate of the given joystick
	 * @param y
	 *            the new y-coordinate of the given joystick
	 */
	final void fire_joystickMoved(int joystickN, int x, int y, int dx, int dy, int extx, int exty){
		synchronized (listenerLock) {
			if (enabled && joystickListeners != null) {
				JoystickEvent event = new JoystickEvent(this,joystickN, x, y, dx, dy, extx, exty);
				for (int i = 0; i < joystickListeners.size(); i++) {
					IJoystickListener refresher = (IJoystickListener)
								(joystickListeners.elementAt(i));
					refresher.joystickMoved(event);
				}
			}
		}
	}

	/**
	 * Returns the configuration of this controller, that is, the number of
	 * supported buttons, the number of joysticks, the model name, etc.
	 *
	 * @return the configuration of this controller, may be null
	 */
	public final Configuration getConfiguration() {
		return configuration;
	}

	/**
	 * Returns the name of the connected device
	 *
	 * @see #getDeviceUri()
	 * @return the name of the connected device.
	 */
	public final String getDeviceName() {
		String rval = null;
		synchronized (connectionLock) {
			if (isConnected()) {
				if (protocolHandler != null) {
					rval = protocolHandler.getConnector().getName();
				}
				else if (adapter != null) {
					rval = adapter.getName();
				}
			}
		}
		return rval;
	}

	/**
	 * Returns the uri of the connected device
	 *
	 * @see #getDeviceName()
	 * @return the uri of the connected device.
	 */
	public final String getDeviceUri() {
		String rval = null;
		synchronized (connectionLock) {
			if (isConnected()) {
				if (protocolHandler != null) {
					rval = protocolHandler.getConnector().getUri();
				}
				else if (adapter != null) {
					rval = adapter.getUri();
				}
			}
		}
		return rval;
	}

	/**
	 * Returns the id of this Controller
	 *
	 * @return the id of this controller as provided when this controller was
	 *         created
	 */
	public final int getId() {
		return id;
	}

	public final IStreamConnector getStreamConnector() {
		IStreamConnector rval = null;
		synchronized (connectionLock) {
			if (isConnected()) {
				if (protocolHandler != null) {
					rval = protocolHandler.getConnector();
				}
				else if (adapter != null) {
					rval = adapter;
				}
			}
		}
		return rval;
	}

	/**
	 * Tells if this controller is connected to the Ixrilia device
	 *
	 * @see #connect(IStreamConnector)
	 * @see #disconnect()
	 * @return true if this controller is connected, false otherwise
	 */
	public final boolean isConnected() {
		final boolean connected;
		synchronized (connectionLock) {
			// Connected means an EventAdapter is set, or a live protocol handler is present.
			connected = adapter != null || (protocolHandler != null && protocolHandler.isConnected());
		}
		return connected;
	}

	/**
	 * Returns whether this controller is enabled to receive events.
	 */
	public final boolean isEnabled() {
		return enabled;
	}

	/**
	 * Removes a button listener from this controller
	 *
	 * @param l
	 *            the listener to remove
	 * @see #addButtonListener(IButtonListener)
	 */
	public final void removeButtonListener(IButtonListener l) {
		synchronized (listenerLock) {
			if (buttonListeners != null) {
				buttonListeners.removeElement(l);
			}
		}
	}

	/**
	 * Removes a joystick listener from this controller
	 *
	 * @param l
	 *            the listener to remove
	 * @see #addJoystickListener(IJoystickListener)
	 */
	public final void removeJoystickListener(IJoystickListener l) {
		synchronized (listenerLock) {
			if (joystickListeners != null) {
				joystickListeners.removeElement(l);
			}
		}
	}

	/**
	 * Removes a status listener from this controller
	 *
	 * @param l
	 *            the listener to remove
	 * @see #addStatusListener(IStatusListener)
	 */
	public final void removeStatusListener(IStatusListener l) {
		synchronized (listenerLock) {
			if (statusListeners != null) {
				statusListeners.removeElement(l);
			}
		}
	}

	/**
	 * @see #getConfiguration()
	 */
	final void setConfiguration(Configuration configuration) {
		this.configuration = configuration;
	}

	/**
	 * Set the device name on the controller
	 *
	 * @see #supportsSetDeviceLocalNameRequest()
	 * @return value is true if request was sent and the device supports setting
	 *         the device name
	 */
	final boolean setDeviceName(String deviceName) {
		boolean rval = false;
		synchronized (connectionLock) {
			if (adapter != null) {
				// not supported when connected through an EventAdapter
			}
			else if (isConnected()) {
				rval = protocolHandler.setDeviceLocalName(deviceName);
			}
		}
		return rval;
	}

	/**
	 * Sets whether this controller will receive events from the controller or not.
	 *
	 * @param enabled
	 *            if this controller should be enabled
	 */
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Return if setting the device name is supported
	 *
	 * @see #setDeviceName(String)
	 * @return value is true if the device supports setting the device name
	 */
	final boolean supportsSetDeviceLocalNameRequest() {
		boolean rval = false;
		synchronized (connectionLock) {
			if (adapter != null) {
				// not supported when connected through an EventAdapter
			}
			else if (isConnected()) {
				rval = protocolHandler.supportsSetDeviceLocalNameMessageRequest();
			}
		}
		return rval;
	}
}
