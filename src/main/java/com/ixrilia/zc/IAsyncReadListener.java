/*
 * Callback for data pushed by a stream, plus read-error categories.
 */
package com.ixrilia.zc;

interface IAsyncReadListener {
  int dataRead(byte[] buffer, int start, int length);

  void readError(int errorCategory);
}
