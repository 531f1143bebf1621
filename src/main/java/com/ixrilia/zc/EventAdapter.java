/*
 * Abstract stream connector that must be given a Controller through setController.
 */
package com.ixrilia.zc;

abstract class EventAdapter implements IStreamConnector {
  abstract void setController(Controller controller);
}
