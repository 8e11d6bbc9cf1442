package com.dalneno.base.android.mob.service;

/**
 * A task or service call that failed, with its code.
 */
public class ActionException extends RuntimeException {
    public ActionException() {
    }

    public ActionException(int code, String message) {
        super(code + ": " + message);
    }

    public ActionException(String message, Throwable cause) {
        super(message, cause);
    }
}
