/*
 * Empty marker interface with no methods; it declares nothing to implement.
 */
package com.torvaren.API;

public interface Callback
{
}
