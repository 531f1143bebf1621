/*
 * Byte stream to a device, supporting connect and disconnect, blocking reads that return a buffer,
 * reads pushed through a listener, and writes.
 */
package com.ixrilia.zc;

import java.io.IOException;

public interface IStreamConnector {
  void connect() throws IOException;

  void disconnect();

  String getName();

  String getUri();

  boolean isConnected();

  byte[] read(byte[] buffer) throws IOException;

  void setAsyncReadListener(IAsyncReadListener listener) throws IOException;

  boolean supportsAsyncReading();

  void write(byte[] data) throws IOException;
}
