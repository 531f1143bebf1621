/*
 * Holds no members; the private constructor prevents any instance.
 */
package com.ixrilia.zc;

public final class StringNames {
  private StringNames() {
  }
}
