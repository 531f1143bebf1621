/*
 * Stand-in for the social-gaming SDK's delegate; the stand-in SDK never calls it.
 */
package com.openfeint.api;

public class OpenFeintDelegate {
}
