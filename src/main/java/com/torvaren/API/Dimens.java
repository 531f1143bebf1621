/*
 * Declares no members, and being final it cannot be subclassed.
 */
package com.torvaren.API;

public final class Dimens
{
}
