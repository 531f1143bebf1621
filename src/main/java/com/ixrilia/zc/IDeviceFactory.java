package com.ixrilia.zc;

/**
 * Platform specific source of device searches and stream connectors.
 */
interface IDeviceFactory {
  IDeviceSearch getDeviceSearch();

  IStreamConnector getStreamConnector(String name, String uri);
}
