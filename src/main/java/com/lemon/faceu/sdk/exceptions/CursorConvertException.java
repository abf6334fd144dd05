/*
 * Checked exception. Only the constructor taking a cause prefixes the message with the class name.
 */
package com.lemon.faceu.sdk.exceptions;

public class CursorConvertException extends Exception {
    public CursorConvertException(String s) {
        super(s);
    }

    public CursorConvertException(String s, Throwable throwable) {
        super("CursorConvertException: " + s, throwable);
    }

}
