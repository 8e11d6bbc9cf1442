package com.dalneno.ad.mobileads;

/**
 * A third-party SDK's banner, created by class name (BannerEventFactory); the SDK has none.
 */
public abstract class CustomEventBanner {
}
