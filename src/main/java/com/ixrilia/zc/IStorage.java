package com.ixrilia.zc;

import java.util.Vector;

/**
 * Persistent storage for the chosen stream connectors and the auto-connect choice.
 */
public interface IStorage {
  IStreamConnector getLastStreamConnector(int connectionID);

  void setLastStreamConnector(int connectionID, IStreamConnector lastConnector);

  Vector getQuickStreamConnectorList();

  boolean isAutoConnectEnabled();

  void setAutoConnectEnabled(boolean enable);
}
