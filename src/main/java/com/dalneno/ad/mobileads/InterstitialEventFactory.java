/*
 * Creates a CustomEventInterstitial from its class name by reflection, through one instance made
 * when the class loads; any reflection failure reaches the caller as a checked exception.
 */
package com.dalneno.ad.mobileads;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class InterstitialEventFactory {
    private static InterstitialEventFactory instance = new InterstitialEventFactory();

    public static CustomEventInterstitial create(
            String className) throws ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException {
        return instance.instantiate(className);
    }

    protected CustomEventInterstitial instantiate(
            String className) throws ClassNotFoundException, IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException {
        // A loaded class that is not a CustomEventInterstitial fails here with ClassCastException.
        Class<? extends CustomEventInterstitial> interstitialClass = Class
                .forName(className).asSubclass(CustomEventInterstitial.class);
        Constructor<? extends CustomEventInterstitial> interstitialConstructor = interstitialClass
                .getDeclaredConstructor();
        // Lets a non-public no-argument constructor be called.
        interstitialConstructor.setAccessible(true);
        return interstitialConstructor.newInstance();
    }
}
