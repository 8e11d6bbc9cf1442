/*
 * Why an advert failed; a position with no usable item gives NETWORK_NO_FILL.
 */
package com.dalneno.ad.mobileads;

public enum DalnenoErrorCode {
    UNSPECIFIED, INTERNAL_ERROR, NETWORK_NO_FILL
}
