package com.dalneno.ad.listeners;

/**
 * Receives an AdRequestClient answer on the main thread: callback with the parsed bean, or error
 * when the request failed.
 */
public interface ICallBackListeners {
    void callback(int code, Object data);

    void error(String error);
}
