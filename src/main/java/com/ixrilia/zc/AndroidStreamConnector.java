package com.ixrilia.zc;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;
import android.os.ParcelUuid;
import android.os.SystemClock;
import android.util.Log;

import com.ixrilia.app.ApplicationHolder;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Bluetooth SPP stream connector built on the Android Bluetooth API. It keeps one socket per
 * instance, and a non-null socket means "connected".
 */
class AndroidStreamConnector implements IStreamConnector {
	private static final String	logTag		= AndroidStreamConnector.class
													.getSimpleName();

	private String				name;
	private String				uri;

	private BluetoothAdapter	adapter;
	private BluetoothDevice		device;
	/**
	 * Volatile because isConnected() and streamRead() read it while another thread may set or
	 * clear it in connect() or cleanup().
	 */
	private volatile BluetoothSocket	socket;

	private DataInputStream		inputStream;
	private OutputStream		outputStream;

	// Backoff for ixrilia connections:
	// After a disconnect we wait for 5sec before connecting to the same
	// device again.
	private static final long	WAITTIME_DISCONNECT_BACKOFF	= 5000;

	/*
	 * This map contains MAC address & time for device disconnects so that we can
	 * delay new connects to a device that might have just disconnected.
	 */
	private static final ConcurrentHashMap<String, Long>	recentDisconnects	= new ConcurrentHashMap<String, Long>(
															1);

	AndroidStreamConnector(String name, String uri) {
		this.name = name;
		this.uri = uri;
		adapter = AndroidDeviceFactory.getBluetoothAdapter();
	}

	/**
	 * Closes input, output and socket in that order. A failure in one close does not stop the
	 * others, and every field is nulled whatever happens. Only the last IOException seen is
	 * rethrown, after all three are done.
	 */
	private void cleanup() throws IOException {
		IOException e = null;
		if (inputStream != null) {
			try {
				inputStream.close();
			}
			catch (final IOException ex) {
				e = ex;
				ex.printStackTrace();
			}
			inputStream = null;
		}

		if (outputStream != null) {
			try {
				outputStream.close();
			}
			catch (final IOException ex) {
				e = ex;
				ex.printStackTrace();
			}
			outputStream = null;
		}

		if (socket != null) {
			try {
				socket.close();
			}
			catch (final IOException ex) {
				e = ex;
				ex.printStackTrace();
			}
			socket = null;
		}

		if (e != null) {
			throw e;
		}
	}

	/**
	 * Same as cleanup(), but any failure is only logged. Used on error paths so the original
	 * exception is the one the caller sees.
	 */
	private void cleanupFinally() {
		try {
			cleanup();
		}
		catch (final IOException e) {
			Log.i(logTag, "cleanup failed", e);
		}
	}

	/**
	 * Only uris starting with "btspp:" (case-sensitive here) get a connector; other schemes return
	 * null. A null uri throws NullPointerException.
	 */
	public static IStreamConnector createInstance(String uri, String name) {
		if (!uri.startsWith("btspp:")) {
			// the scheme isn't recognized
			return null;
		}
		return new AndroidStreamConnector(name, uri);
	}

	private BluetoothDevice initBluetoothDevice() throws IOException {
		BluetoothDevice bluetoothDevice = null;
		if (uri != null) {

			String macAddress = null;
			if (isBtSppUrl(uri)) {
				// Skips "btspp:" plus the two slashes (6 + 2 = 8), then takes 12 characters, so
				// indexes 8 to 20.
				macAddress = uri.substring("btspp:".length() + 2,
						"btspp:".length() + 2 + 12);
			}

			StringBuffer uriBuf = new StringBuffer();
			for (int i = 0; i < 6; ++i) {
				uriBuf.append(macAddress.substring(i * 2, i * 2 + 2));
				if (i < 5) {
					uriBuf.append(":");
				}
			}

			if (adapter.isEnabled()) {
				// getRemoteDevice expects upper-case hex, so the address is upper-cased first.
				bluetoothDevice = adapter.getRemoteDevice(uriBuf.toString().toUpperCase());
			}
			else {
				throw new IOException();
			}

		}

		if (bluetoothDevice == null) {
			throw new IOException();
		}

		return bluetoothDevice;
	}

	private boolean isBtSppUrl(String url) {
		return ((url != null) && (url.length() >= "btspp:".length()) && url
				.substring(0, "btspp:".length()).equalsIgnoreCase("btspp:"));
	}

	private void streamWrite(byte[] arg) throws IOException {
		outputStream.write(arg);
	}

	private static boolean	insecureAllowed	= false;
	private static boolean	strictMode	= false;
	private static int		connectMode = 0;

	/**
	 * Maps the "connect-mode" preference to socket creation. Mode 1 and default use the insecure
	 * API, 2 and 4 the hidden constructor, and 3 the hidden constructor in strict mode. Case 5 has
	 * no break, so it ends with mode 0 like the default.
	 */
	static final void updateConfiguration()
	{

		strictMode = false;

		connectMode = ApplicationHolder.getPreferenceInt("connect-mode");

		Log.i(logTag, "CONNECT-METHOD: "+connectMode);

		// 0 selects the insecure API, 1 the hidden socket constructor
		int mode;
		switch(connectMode) {
		case 1:
			strictMode = false;
			mode = 0;
			break;
		case 2:
			strictMode = false;
			mode = 1;
			break;
		case 3:
			strictMode = true;
			mode = 1;
			break;
		case 4:
			strictMode = false;
			mode = 1;
			break;
		case 5:
			strictMode = false;
		default:
			mode = 0;
			break;
		}

		// Strict mode must pair with the hidden constructor. A strict mode with the insecure API
		// is rejected as an illegal mode.
		if(strictMode) {
			if(mode == 0) {
				Log.e(logTag, "Failed configuration.");
				throw new RuntimeException("illegal mode");
			}
		}

		// Insecure sockets are used only on SDK 10 or later and only when mode 0 was chosen.
		if ((Build.VERSION.SDK_INT >= 10)
				&& (mode == 0))
		{
			insecureAllowed = true;
		}
		else
		{
			insecureAllowed = false;
		}

	}

	/**
	 * Steps run in order: state check, device lookup, disconnect backoff, configuration, UUID
	 * choice, socket creation, discovery cancel, connect. A second call while a socket exists
	 * fails with "illegal state".
	 */
	public void connect() throws IOException {

		if (socket != null) {
			throw new IOException("illegal state");
		}
		if (getUri() == null) {
			throw new IOException("illegal argument");
		}

		if (device == null) {
			device = initBluetoothDevice();
			if (device == null) {
				throw new IOException();
			}
		}

		// Check to see if we have to wait for a cool down time
		long now = SystemClock.elapsedRealtime();

		// Drops every entry older than WAITTIME_DISCONNECT_BACKOFF so the map only holds
		// disconnects from the last 5000 ms.
		for (Iterator<Map.Entry<String, Long>> iterator = recentDisconnects
				.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry<String, Long> entry = iterator.next();
			// remove all that is over time out
			if (now - entry.getValue() >= WAITTIME_DISCONNECT_BACKOFF) {
				iterator.remove();
			}
		}

		Long recentTime = recentDisconnects.get(device.getAddress());
		if (recentTime != null) {
			// Example: a disconnect at 1000 ms and a connect at 3500 ms give passedTime 2500, so
			// the thread sleeps 2500 ms more.
			long passedTime = SystemClock.elapsedRealtime() - recentTime;
			if (passedTime < WAITTIME_DISCONNECT_BACKOFF) {
				try {
					Log.i(logTag, "connect() wait for "
							+ (WAITTIME_DISCONNECT_BACKOFF - passedTime)
							+ " sec to make sure bluetooth is stabled");
					Thread.sleep(WAITTIME_DISCONNECT_BACKOFF - passedTime);
				}
				catch (InterruptedException e) {
					// An interrupt during the backoff becomes a RuntimeException. The catch
					// further down turns it into an IOException.
					throw new RuntimeException("interrupt:" + e.getMessage());
				}
			}
			recentDisconnects.remove(device.getAddress());
		}

		try {
			// The preference is reread on every connect, so a change takes effect on the next
			// attempt.
			updateConfiguration();

			final String deviceName = device.getName();
			ParcelUuid zcpUuid = null;

			// The device name decides the service UUID. "Ixrilia JS1 D" gets the serial port UUID
			// only when insecure sockets are allowed. Other devices get the other UUID unless
			// strict mode is on without insecure sockets.
			if (deviceName.compareTo("Ixrilia JS1 D") == 0) {
				if (insecureAllowed) {
					zcpUuid = new ParcelUuid(
							UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
				}
			}
			else {
				if (insecureAllowed || !strictMode) {
					zcpUuid = new ParcelUuid(
							UUID.fromString("8E1F0CF7-508F-4875-B62C-FBB67FD34812"));
				}
			}

			Log.i(logTag, "**** Connecting... ******");

			int count = 0;
			IOException error = null;
			// With the bound count <= 0 the body runs exactly once. The delay below grows by 1000
			// ms per attempt only if the bound is raised.
			while ((socket == null) && (count <= 0)) {

				// Delay every attempt by this
				if (count > 0) {
					try {
						Thread.sleep(count * 1000);
					}
					catch (InterruptedException e) {}
				}

				try {
					// ok we have all pieces together lets create the thing
					try {
						switch (connectMode)
						{
						case 5:
							socket = device.createRfcommSocketToServiceRecord(zcpUuid.getUuid());
							break;
						default:
						{
							if (insecureAllowed)
							{
								// reflect version of
								// createInsecureRfcommSocketToServiceRecord
								socket = (BluetoothSocket) device
										.getClass()
										.getMethod(
												"createInsecureRfcommSocketToServiceRecord",
												new Class[] { java.util.UUID.class })
										.invoke(device, zcpUuid.getUuid());
							}
							else
							{
								int channel = 1;
								// Mode 4 passes port -1 to the hidden constructor instead of
								// channel 1.
								if(connectMode == 4) {
									channel = -1;
								}
								// create the socket through the hidden
								// BluetoothSocket constructor
								Constructor<BluetoothSocket> ctor;
								ctor = BluetoothSocket.class.getDeclaredConstructor(
										new Class[] {
												Integer.TYPE, // type
												Integer.TYPE, // fd
												Boolean.TYPE, // auth
												Boolean.TYPE, // encrypt
												BluetoothDevice.class, // device
												Integer.TYPE, // port
												ParcelUuid.class }); // uuid
								ctor.setAccessible(true);
								socket = ctor
										.newInstance(new Object[] {
												1, // type
												-1, // fd
												Boolean.valueOf(false), // auth
												Boolean.valueOf(true), // encrypt
												device, // device
												channel, // port
												zcpUuid // uuid
										});
							}
						}
						}
					}
					catch (InvocationTargetException e) {
						// An IOException thrown inside the reflected call is passed on as an
						// IOException. Any other failure becomes a RuntimeException.
						Throwable target = e.getCause();
						if (target != null) {
							if (target instanceof IOException) {
								throw new IOException("sock: " + target.getMessage());
							}
						}
						throw new RuntimeException("sock: " + e.getMessage());
					} catch (Exception e) {
						throw new RuntimeException("sock: " + e.getMessage());
					}


					// Discovery is cancelled just before connect, because a running discovery
					// slows down or breaks RFCOMM connects.
					if (adapter.isDiscovering()) {
						adapter.cancelDiscovery();
					}

					socket.connect();

					outputStream = socket.getOutputStream();
					inputStream = new DataInputStream(socket.getInputStream());

					Log.i(logTag, "**** Connected. ******");
					error = null;
				}
				catch (IOException ex) {
					// A failed attempt closes whatever was opened and keeps the error, so the
					// socket is null again for the check below.
					cleanupFinally();
					error = ex;
				}
				count++;
			}

			if (socket == null) {
				Log.i(logTag, "**** Connect failed. ******");
				// The last error's message is reused when it is not empty; otherwise the generic
				// "connect failed" is used.
				if (error != null) {
					String msg = error.getMessage();
					if (msg != null) {
						if (msg.length() > 0) {
							throw new IOException(msg);
						}
					}
				}
				throw new IOException("connect failed");
			}
		}
		catch (IllegalArgumentException ex) {
			cleanupFinally();
			// throw a more meaningful exception
			throw new IOException("failed:" + ex.getMessage());
		}
		catch (SecurityException e) {
			cleanupFinally();
			throw e;
		}
		catch (RuntimeException e) {
			cleanupFinally();
			throw new IOException("failed:" + e.getMessage());
		}
	}

	/**
	 * Records the disconnect time only if a socket was open, which makes the next connect() to
	 * this address wait out the backoff.
	 */
	public void disconnect() {
		if (socket != null) {
			try {
				cleanup();
			}
			catch (IOException e) {
				// passed on to the caller without being declared
				throw rethrow(e);
			}
			recentDisconnects.put(device.getAddress(),
					SystemClock.elapsedRealtime());
		}
	}

	public String getName() {
		return name;
	}

	public String getUri() {
		return uri;
	}

	public boolean isConnected() {
		return (socket != null);
	}

	public byte[] read(byte[] in) throws IOException {
		return streamRead(in);
	}

	public void setAsyncReadListener(IAsyncReadListener listener)
			throws IOException {
		throw new IOException();
	}

	/*
	 * The first byte read is the count of remaining bytes; it is stored at
	 * index 0 of the returned buffer, followed by the packet data.
	 */
	public byte[] streamRead(byte[] readBuf) throws IOException {
		// read the length of the packet
		byte[] lengthBuf = new byte[1];
		int length = inputStream.read(lengthBuf) < 0 ? -1 : lengthBuf[0] & 0xFF;

		if (length < 0) {
			// reading the length of more data failed
			return null;
		}
		else {
			// The caller's buffer is reused when it holds length + 1 bytes. Otherwise a new one is
			// returned, so callers must use the return value.
			if ((readBuf == null) || (readBuf.length < (length + 1))) {
				readBuf = new byte[length + 1];
			}
			if (socket != null) {
				// A packet may arrive over several reads; it is read whole.
				inputStream.readFully(readBuf, 1, length);
			}
			readBuf[0] = (byte) length;
			return readBuf;
		}
	}

	public boolean supportsAsyncReading() {
		return false;
	}

	public void write(byte[] data) throws IOException {
		streamWrite(data);
	}

	/**
	 * Generic cast trick: the compiler treats the checked exception as unchecked, and the declared
	 * RuntimeException return is never reached.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
