/*
 * Lists five error codes for native adverts, from UNSPECIFIED to NETWORK_INVALID_STATE.
 */
package com.dalneno.ad.nativeads;

public enum NativeErrorCode {
    UNSPECIFIED, NO_FILL, EMPTY_AD_RESPONSE, NETWORK_NO_FILL, NETWORK_INVALID_STATE
}
