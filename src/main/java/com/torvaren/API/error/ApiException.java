/*
 * Final checked exception that carries an optional detail message.
 */
package com.torvaren.API.error;

public final class ApiException extends Exception
{
	/**
	 * Without a message, getMessage() returns null.
	 */
	public ApiException() {}
	public ApiException(String message) {
		super(message);
	}
}
