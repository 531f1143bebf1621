/*
 * Device search that can run, report progress, be cancelled and list connectors.
 */
package com.ixrilia.zc;

import java.util.Vector;

public interface IDeviceSearch {
  void cancel();

  void findDevices(IProgressMonitor progressMonitor);

  Vector getStreamConnectorList();

  boolean isSearching();
}
