package com.ixrilia.zc;

/**
 * Receives progress messages from long running operations.
 */
public interface IProgressMonitor {
  void setMessage(String message);
}
