/*
 * Runs a device session over an IStreamConnector. start() launches a reader thread that connects
 * and then either polls framed packets or receives them through dataRead when the connector pushes
 * data. Each frame is a length byte followed by that many payload bytes. processPacket fills a
 * Configuration from setup messages until a terminating property decides validation and hands the
 * configuration to the Controller; after that it turns joystick, button and battery messages into
 * Controller events. Handshake replies pass through handshakeLock to a thread waiting in
 * sendMessageWaitOnHandshakeResponse, and stop() ends the reader loop.
 */
package com.ixrilia.zc;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

class ZcpProtocolHandler implements com.ixrilia.zc.IAsyncReadListener, Runnable {
  private static final String tag = ZcpProtocolHandler.class.getName();
  /**
   * Set once by setValidConnection from Configuration.isValid(); after validation, device messages
   * are dropped while it is false.
   */
  private volatile boolean connectionValid;
  /**
   * Passed to connector.read and replaced by whatever buffer it returns; readPacket takes the
   * frame length from its first byte.
   */
  private byte[] readBuffer;
  /**
   * Payload of the current frame without its length byte; it is reused and only grown, so bytes
   * past packetLength may be left over from an earlier frame.
   */
  private byte[] packet;
  /**
   * Next joystick slot for a bits-per-sample property; reset to 0 by a joystick-count property.
   */
  private int joystickIndex;
  /**
   * Payload length taken from a signed byte, so 0 to 127 for an accepted frame; -1 when readPacket
   * got an empty buffer.
   */
  private int packetLength;
  private Configuration configuration;
  /**
   * Guards the push-mode wait in run() and is notified by stop().
   */
  private Object readLock;
  private Thread readerThread;
  /**
   * Last position from subtype -3 joystick messages, kept to drop repeats.
   */
  private int lastJoystickX;
  private int lastJoystickY;
  /**
   * Cause of a failed connect, exposed by getConnectionException and cleared at the start of
   * run().
   */
  private Throwable connectionException;
  private Controller controller;
  private IStreamConnector connector;
  /**
   * Buttons held after the last button message, in ascending order with 254 marking the end; the
   * seventh slot is never overwritten and stays 254, so the compare loop can step one past the
   * sixth entry.
   */
  private final short previousButtons[];
  private final short currentButtons[];
  /**
   * Cleared by stop() or by an invalid validation; every loop in run() exits once it is false.
   */
  private volatile boolean running;
  private final Object validationLock;
  /**
   * -1 while no reply has arrived, -2 for an unrecognized reply code, otherwise the reply byte.
   */
  private volatile byte handshakeResponse;
  private Object handshakeLock;
  /**
   * Set once by setValidConnection; before that, only setup subtypes are processed.
   */
  volatile boolean validated;
  /**
   * Carries the validation timeout; setValidConnection or the timeout task itself cancels it and
   * sets it to null.
   */
  Timer timeoutTimer;

  public ZcpProtocolHandler(Controller controller, IStreamConnector streamConnector) {
    readLock = new Object();
    running = true;
    validationLock = new Object();
    handshakeResponse = -1;
    handshakeLock = new Object();
    connectionException = null;
    this.controller = controller;
    // The thread is only created here; start() runs it, which executes run().
    readerThread = new Thread(this, tag);
    connector = streamConnector;
    previousButtons = new short[7];
    currentButtons = new short[6];
    // 254 marks an empty slot, so both lists start with no buttons held.
    for (int i = 0; i < 6; i++) {
      previousButtons[i] = (short) 254;
      currentButtons[i] = (short) 254;
    }

    previousButtons[6] = 254;
    configuration = new Configuration();
    timeoutTimer = new Timer();
  }

  /**
   * Does nothing once stopped; otherwise it writes setup messages only when
   * DeviceFactory.isBlackberry() is true.
   */
  private void configureConnection() {
    if (!running)
      return;
    if (DeviceFactory.isBlackberry()) {
      configureConnectionBlackberry();
    }
    return;
  }

  private void configureConnectionBlackberry() {
    // Model 3 with firmware major at most 1 and minor at most 0 gets two writes; any other device
    // gets one.
    if (configuration.getModelId() == 3
        && configuration.getFirmwareVersionMajor() <= 1
        && configuration.getFirmwareVersionMinor() <= 0) {
      try {
        connector.write(new byte[] {

        });
        connector.write(new byte[] {

        });
      } catch (IOException e) {
        // A failed write ends the session through safeStop if it is still running.
        if (running) {
          safeStop();
        }
      }
    } else {
      try {
        connector.write(new byte[] {

        });
      } catch (IOException e) {
        if (running) {
          safeStop();
        }
      }
    }
  }

  /**
   * Two bytes read big-endian as a signed value, so bytes 0xFF,0xFE give -2.
   */
  private static short getInt16(byte buffer[], int i) {
    return (short) (((buffer[i + 1] & 255) << 0) + ((buffer[i + 0] & 255) << 8));
  }

  /**
   * Big-endian 32-bit value, so bytes 0,0,1,0 give 256.
   */
  private static int getInt32(byte buffer[], int i) {
    return ((buffer[i + 3] & 255) << 0) + ((buffer[i + 2] & 255) << 8) + ((buffer[i + 1] & 255) << 16)
        + ((buffer[i + 0] & 255) << 24);
  }

  private static byte getInt8(byte buffer[], int i) {
    return buffer[i];
  }

  /**
   * Decodes UTF-8; the result is null only if that charset were missing, which Java platforms must
   * provide.
   */
  private static String getString(byte buffer[], int offset, int length) {
    String s = null;
    try {
      s = new String(buffer, offset, length, "UTF-8");
    } catch (UnsupportedEncodingException e) {
    }
    return s;
  }

  /**
   * Big-endian unsigned value, so bytes 0x01,0x02 give 258.
   */
  private static int getUint16(byte buffer[], int i) {
    return (buffer[i + 1] & 255) << 0 | (buffer[i + 0] & 255) << 8;
  }

  /**
   * Masks off the sign, so byte -1 reads as 255.
   */
  private static short getUint8(byte buffer[], int i) {
    return (short) (buffer[i] & 255);
  }

  /**
   * Codes -1 and -2 from readPacket or readError end the session; any other code also stops it and
   * then throws IllegalStateException.
   */
  private void processNonNormalRead(int i) {
    switch (i) {
    default:
      if (running) {
        safeStop();
      }
      throw new IllegalStateException();

    case -2:
      if (running) {
        safeStop();
      }
      return;

    case -1:
      if (running) {
        safeStop();
      }
      return;

    }
  }

  /**
   * Decodes packet[0..packetLength). A first byte of -95 is a device message with its subtype in
   * packet[1], first bytes with the high four bits clear are handshake replies, and anything else
   * is ignored.
   */
  private void processPacket() {
    if (packetLength == 0) {
      return;
    }
    if (packet[0] == -95) {
      if (packetLength < 2) {
        return;
      }
      // Before validation only setup subtypes 3, 4, 5 and 27 get through, so input events cannot
      // reach the Controller early.
      if (!validated) {
        switch (packet[1]) {
        case 3: // '\003'
        case 4: // '\004'
        case 5: // '\005'
        case 27: // '\033'
          break;

        default:
          return;
        }
      } else if (!connectionValid) {
        return;
      }
      switch (packet[1]) {
      case 4: // '\004'
        // Layout is index, game action, label length, then label bytes; the label is clipped to
        // the bytes present, and an index at or beyond the configured button count is ignored.
        if (packetLength >= 37) {
          short buttonIndex = getUint8(packet, 2);
          short gameAction = getUint8(packet, 3);
          short labelLength = getUint8(packet, 4);
          String label = getString(packet, 5, Math.min(labelLength, packetLength - 5));
          if (buttonIndex < configuration.getButtonCount()) {
            configuration.setButtonGameAction(buttonIndex, gameAction);
            configuration.setButtonLabel(buttonIndex, label);
          }
        }
        break;

      case 3: // '\003'
        // Firmware and model fields sit as big-endian values at offsets 2 to 11, followed by a
        // length-prefixed model name from offset 13.
        if (packetLength >= 45) {
          int firmwareMajor = getUint16(packet, 2);
          int firmwareMinor = getUint16(packet, 4);
          int firmwareRevision = getUint16(packet, 6);
          int platformId = getUint16(packet, 8);
          int modelId = getUint16(packet, 10);
          short nameLength = getUint8(packet, 12);
          String modelName = getString(packet, 13, Math.min(nameLength, packetLength - 13));
          configuration.setFirmwareVersionMajor(firmwareMajor);
          configuration.setFirmwareVersionMinor(firmwareMinor);
          configuration.setFirmwareVersionRevision(firmwareRevision);
          configuration.setPlatformId(platformId);
          configuration.setModelId(modelId);
          configuration.setModelName(modelName);
        }
        break;

      case 5: // '\005'
        // The property id is at offset 2 and its 32-bit value at offset 3.
        if (packetLength >= 7) {
          byte propertyId = packet[2];
          int value = getInt32(packet, 3);
          switch (propertyId) {
          case 1: // '\001'
            configuration.setButtonCount(value);
            break;
          case 2: // '\002'
            configuration.setJoystickCount(value);
            // This reset makes the bits-per-sample properties that follow fill joysticks 0, 1, 2
            // and so on in arrival order.
            joystickIndex = 0;
            break;
          case 3: // '\003'
            configuration.setJoystickBitsPerSample(joystickIndex++, value);
            break;
          case 14: // '\016'
            configuration.setMaximumBatteryLevel(value);
            break;
          case 15: // '\017'
            configuration.setMinimumBatteryLevel(value);
            break;
          case 16: // '\020'
            configuration.setWarningBatteryLevel(value);
            break;
          // Property -1 ends the setup phase: setup messages are written and validation is decided
          // from Configuration.isValid(); repeats after validation are ignored.
          case -1:
            if (!validated) {
              configureConnection();
              setValidConnection(configuration.isValid());
            }
            break;
          default:
            break;
          }
        }
        break;

      case 27: // '\033'
        if (packetLength >= 8) {
          // The protocol version is later checked by supportsSetDeviceLocalNameMessageRequest.
          int protocolMajor = getUint16(packet, 2);
          int protocolMinor = getUint16(packet, 4);
          int protocolRevision = getUint16(packet, 6);
          configuration.setProtocolVersionMajor(protocolMajor);
          configuration.setProtocolVersionMinor(protocolMinor);
          configuration.setProtocolVersionRevision(protocolRevision);
        }
        break;

      case 10: // '\n'
        // 32-bit signed coordinates at offsets 3 and 7; the joystick's configured range is passed
        // for both axes.
        if (packetLength >= 11) {
          // The high bit of the id byte is masked off, so 0x81 addresses joystick 1.
          byte joystickId = (byte) (packet[2] & 127);
          int x = getInt32(packet, 3);
          int y = getInt32(packet, 7);
          int minValue = configuration.getMinJoystickValue(joystickId);
          int maxValue = configuration.getMaxJoystickValue(joystickId);
          controller.fire_joystickMoved(joystickId, x, y, minValue, maxValue, minValue, maxValue);
        }
        break;

      case 9: // '\t'
        // 16-bit signed coordinates at offsets 3 and 5.
        if (packetLength >= 7) {
          byte joystickId = (byte) (packet[2] & 127);
          short x = getInt16(packet, 3);
          short y = getInt16(packet, 5);
          int minValue = configuration.getMinJoystickValue(joystickId);
          int maxValue = configuration.getMaxJoystickValue(joystickId);
          controller.fire_joystickMoved(joystickId, x, y, minValue, maxValue, minValue, maxValue);
        }
        break;

      case -3: // 'ý'
      case 8: // '\b'
        if (packetLength >= 5) {
          byte joystickId = (byte) (packet[2] & 127);
          byte x = getInt8(packet, 3);
          byte y = getInt8(packet, 4);
          // Subtype -3 is reported only when the position differs from the previous -3 message;
          // subtype 8 always fires.
          if (packet[1] == -3) {
            if (x == lastJoystickX && y == lastJoystickY) {
              break;
            }
            lastJoystickX = x;
            lastJoystickY = y;
          }
          int minValue = configuration.getMinJoystickValue(joystickId);
          int maxValue = configuration.getMaxJoystickValue(joystickId);
          controller.fire_joystickMoved(joystickId, x, y, minValue, maxValue, minValue, maxValue);
        }
        break;

      case 7: // '\007'
        // Six button ids at offsets 2 to 7, expected in ascending order and ended by 254.
        if (packetLength >= 8) {
          int count = 0;
          for (int offset = 2; offset < 8; offset++) {
            currentButtons[count] = getUint8(packet, offset);
            count++;
          }

          // Walk both button lists side by side to report presses and releases
          int previousIndex = 0;
          // Example: previous {2,5}, current {2,7}: 2 matches, 7 > 5 releases 5 and then compares
          // 7 again with the 254 end marker, which presses 7.
          for (int currentIndex = 0; currentIndex < 6; currentIndex++) {
            if (currentButtons[currentIndex] == 254) {
              break;
            }
            // A 255 entry is stored as 254 and skipped without firing; in the next message it then
            // ends the held list at that slot.
            if (currentButtons[currentIndex] == 255) {
              currentButtons[currentIndex] = 254;
              continue;
            }
            if (currentButtons[currentIndex] == previousButtons[previousIndex]) {
              previousIndex++;
              continue;
            }
            // Both lists are ascending, so a smaller current id is a new press; a larger one means
            // the previous id is gone, so it is released and the same current id is compared with
            // the next previous one.
            if (currentButtons[currentIndex] < previousButtons[previousIndex]) {
              controller.fire_buttonPressed(currentButtons[currentIndex]);
            } else {
              controller.fire_buttonReleased(previousButtons[previousIndex]);
              previousIndex++;
              currentIndex--;
            }
          }

          // Previous ids still unmatched after the current list ended have been released.
          for (; previousIndex < 6; previousIndex++) {
            if (previousButtons[previousIndex] != 254) {
              controller.fire_buttonReleased(previousButtons[previousIndex]);
            } else {
              break;
            }
          }

          // Only six slots are copied, which leaves the seventh 254 sentinel intact.
          for (int index = 0; index < 6; index++) {
            previousButtons[index] = currentButtons[index];
          }

        }
        break;

      case 17: // '\021'
        // The level is clamped into the configured range before reporting, so with min 10 and max
        // 100 a reading of 120 is sent as 100.
        if (packetLength >= 4) {
          int level = getUint16(packet, 2);
          int maxLevel = configuration.getMaximumBatteryLevel();
          int warningLevel = configuration.getWarningBatteryLevel();
          int minLevel = configuration.getMinimumBatteryLevel();
          if (level < minLevel) {
            level = minLevel;
          } else if (level > maxLevel) {
            level = maxLevel;
          }
          controller.fire_batteryUpdate(level, maxLevel, warningLevel, minLevel);
        }
        break;
      }
    } else if ((packet[0] & 240) == 0) {
      // Known reply codes 0 to 4, 14 and 15 are stored as they are, any other code as -2, and the
      // waiting sender is woken.
      synchronized (handshakeLock) {
        switch (packet[0]) {
        case 0: // '\0'
        case 1: // '\001'
        case 2: // '\002'
        case 3: // '\003'
        case 4: // '\004'
        case 14: // '\016'
        case 15: // '\017'
          handshakeResponse = (byte) packet[0];
          break;
        default:
          handshakeResponse = -2;
          break;
        }
        handshakeLock.notify();
      }
      return;
    }
  }

  /**
   * Returns 0 with the payload copied into packet, -2 when the read throws, and -1 when the
   * connector returns null or the length byte is negative or not below the bytes received. For
   * example, {3,a,b,c} gives packetLength 3 and payload a,b,c, while {5,a,b} is rejected.
   */
  private int readPacket() {
    int result = -1;
    try {
      readBuffer = connector.read(readBuffer);
    } catch (IOException e) {
      if (running) {
      }
      return -2;
    }
    if (readBuffer != null) {
      packetLength = readBuffer.length > 0 ? readBuffer[0] : -1;
      if (packetLength >= 0 && packetLength < readBuffer.length) {
        if (packet == null || packet.length < packetLength) {
          packet = new byte[packetLength];
        }
        System.arraycopy(readBuffer, 1, packet, 0, packetLength);
        result = 0;
      }
    }
    return result;
  }

  /**
   * Delegates to stop(); called from failure paths and from the timeout task.
   */
  final void safeStop() {
    try {
      if (false) {
        throw (IOException) null;
      }
      stop();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return;
  }

  /**
   * Holds handshakeLock while writing and waiting; wait releases it, so the reader thread's
   * processPacket can store the reply and notify. The result is -1 if no reply arrives before the
   * wait ends, and -2 for an unknown reply code.
   */
  private byte sendMessageWaitOnHandshakeResponse(byte message[], long timeout) {
    byte response;
    synchronized (handshakeLock) {
      handshakeResponse = -1;
      try {
        connector.write(message);
      } catch (IOException e) {
        if (running) {
          safeStop();
        }
      }
      try {
        handshakeLock.wait(timeout);
      } catch (InterruptedException e) {
      }
      response = handshakeResponse;
    }
    return response;
  }

  /**
   * Only the first call has any effect. It records the verdict and either gives the configuration
   * to the Controller or clears running; it then wakes waitForValidation callers and cancels the
   * timeout. The connection event fires after the lock is released.
   */
  private void setValidConnection(boolean valid) {
    synchronized (validationLock) {
      if (validated) {
        return;
      }
      validated = true;
      connectionValid = valid;
      if (connectionValid) {
        controller.setConfiguration(configuration);
      } else {
        running = false;
      }
      validationLock.notifyAll();
      if (timeoutTimer != null) {
        timeoutTimer.cancel();
        timeoutTimer = null;
      }
    }
    if (connectionValid) {
      controller.fire_connectionEvent(configuration);
    }
    return;
  }

  /**
   * Rejects blank names and names longer than 31 UTF-8 bytes, which is the room left in the
   * 36-byte message after four header bytes and the final byte.
   */
  private byte[] validateAndFormatDeviceLocalName(String name) {
    if (name.trim().length() <= 0) {
      throw new IllegalArgumentException();
    }
    byte bytes[];
    try {
      bytes = name.getBytes("UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new IllegalStateException();
    }
    if (bytes.length > 31) {
      throw new IllegalArgumentException();
    }
    return bytes;
  }

  /**
   * Consumes only whole frames from buffer[start, start+length) and returns the number of bytes
   * used; a negative length byte or a frame running past the end stops the loop. Example: with
   * start 0 and length 10, buffer[0]=3 processes bytes 1 to 3, then buffer[4]=6 would need index
   * 10, so 4 is returned.
   */
  public int dataRead(byte buffer[], int start, int length) {
    int end = start + length;
    int offset = start;
    for (; offset < end && buffer[offset] >= 0 && buffer[offset] + offset < end; offset += packetLength + 1) {
      packetLength = buffer[offset];
      if (packet == null || packet.length < packetLength) {
        packet = new byte[packetLength];
      }
      System.arraycopy(buffer, offset + 1, packet, 0, packetLength);
      processPacket();
    }

    return offset - start;
  }

  public Throwable getConnectionException() {
    return connectionException;
  }

  IStreamConnector getConnector() {
    return connector;
  }

  /**
   * True only when the connector is open and the configuration was judged valid.
   */
  public boolean isConnected() {
    return connector != null && connector.isConnected() && connectionValid;
  }

  public boolean isValidConnection() {
    return connectionValid;
  }

  /**
   * The caller must hold lock's monitor, because lock.wait requires it. The method waits in 250 ms
   * steps while the reader thread is alive, so a 1000 ms timeout allows at most four waits, and it
   * prints a message if the thread is still alive afterwards.
   */
  public void join(long timeout, Object lock) throws InterruptedException {
    long elapsed;
    for (elapsed = 0L; elapsed < timeout && readerThread.isAlive(); elapsed += 250L) {
      lock.wait(250L);
    }

    if (readerThread.isAlive()) {
      System.err.println(getClass().getName() + ":Failed to join() with reader thread; reader thread did not properly exit");
    }
  }

  /**
   * Accepts only -1 and -2 and passes them to processNonNormalRead; any other category throws.
   */
  public void readError(int errorCategory) {
    int category;
    switch (errorCategory) {
    default:
      throw new IllegalStateException();

    case -1:
      category = -1;
      break;

    case -2:
      category = -2;
      break;
    }
    processNonNormalRead(category);
  }

  public void run() {
    connectionException = null;
    boolean asyncReading = false;
    try {
      asyncReading = connector.supportsAsyncReading();
      if (asyncReading) {
        // The listener is set before connect(), so data pushed as soon as the link opens already
        // has a receiver.
        connector.setAsyncReadListener(this);
      }
      connector.connect();
    } catch (SecurityException e) {
      connectionException = e;
      safeStop();
    } catch (IOException e) {
      if (running) {
        connectionException = e;
        safeStop();
      }
    }
    if (running) {
      // Give up if the device has not been validated within 15 seconds
      TimerTask timeoutTask = new TimerTask() {
        public void run() {
          // An unvalidated session is stopped at the timeout, and run() then reports it as
          // invalid.
          if (!validated) {
            safeStop();
          }
          Timer timer = timeoutTimer;
          if (timer != null) {
            timer.cancel();
            timeoutTimer = null;
          }
        }
      };
      timeoutTimer.schedule(timeoutTask, 15000L);
    }
    if (!asyncReading) {
      // Polling mode decodes each successful read at once; a failed read goes to
      // processNonNormalRead, which stops the session.
      while (running) {
        int result = readPacket();
        if (!running) {
          break;
        }
        switch (result) {
        case 0: // '\0'
          processPacket();
          if (running) {
            continue;
          }
          break;

        default:
          processNonNormalRead(result);
          continue;
        }
      }
    } else {
      // In push mode dataRead does the decoding, and this thread only sleeps until stop() clears
      // running and notifies readLock.
      synchronized (readLock) {
        while (running) {
          try {
            readLock.wait();
          } catch (InterruptedException e) {
          }
        }
      }
    }
    // A session that never validated is marked invalid, which releases waitForValidation; a valid
    // one reports the disconnect.
    if (!validated) {
      setValidConnection(false);
    } else if (connectionValid) {
      controller.fire_disconnectionEvent();
    }
  }

  /**
   * Throws IllegalStateException when the device's model, firmware or protocol rules out renaming,
   * and IllegalArgumentException for a rejected name; it returns true only when reply code 0
   * arrives within 2.5 seconds.
   */
  boolean setDeviceLocalName(String name) {
    if (!supportsSetDeviceLocalNameMessageRequest()) {
      throw new IllegalStateException();
    }
    byte nameBytes[] = validateAndFormatDeviceLocalName(name);
    byte message[] = new byte[36];
    // 35 is the number of bytes that follow, the same length-byte framing that incoming frames
    // use.
    message[0] = 35;
    message[1] = -94;
    message[2] = 24;
    // The name follows its length at offset 4; unused bytes up to the end stay zero.
    message[3] = (byte) nameBytes.length;
    System.arraycopy(nameBytes, 0, message, 4, nameBytes.length);
    message[message.length - 1] = 0;
    byte response = sendMessageWaitOnHandshakeResponse(message, 2500L);
    return response == 0;
  }

  public void start() {
    readerThread.start();
    return;
  }

  /**
   * Clearing running under readLock and notifying wakes the push-mode wait in run(); disconnect()
   * is called after the lock is released.
   */
  public void stop() {
    synchronized (readLock) {
      running = false;
      readLock.notify();
    }
    connector.disconnect();
  }

  /**
   * False for model 3 on firmware 1.0; otherwise true only for protocol versions above 1.0, so 1.1
   * or 2.0 pass and 1.0 does not.
   */
  boolean supportsSetDeviceLocalNameMessageRequest() {
    return (configuration.getModelId() != 3 || configuration.getFirmwareVersionMajor() != 1 || configuration.getFirmwareVersionMinor() != 0)
        && (configuration.getProtocolVersionMajor() > 1 || configuration.getProtocolVersionMajor() == 1 && configuration.getProtocolVersionMinor() > 0);
  }

  /**
   * Blocks until setValidConnection has run, either when setup ends or when run() exits
   * unvalidated.
   */
  public void waitForValidation() throws InterruptedException {
    synchronized (validationLock) {
      while (!validated) {
        validationLock.wait();
      }
    }
  }
}
