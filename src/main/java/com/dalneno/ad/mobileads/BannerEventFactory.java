/*
 * Builds a CustomEventBanner from a class name by reflection; create delegates to the single
 * instance made when the class loads.
 */
package com.dalneno.ad.mobileads;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class BannerEventFactory {
    private static BannerEventFactory instance = new BannerEventFactory();

    public static CustomEventBanner create(String className) throws ClassNotFoundException,
            IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException {
        return instance.instantiate(className);
    }

    protected CustomEventBanner instantiate(String className) throws ClassNotFoundException,
            IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException {
        // asSubclass throws ClassCastException if the named class is not a CustomEventBanner.
        Class<? extends CustomEventBanner> bannerClass = Class.forName(className)
                .asSubclass(CustomEventBanner.class);
        Constructor<? extends CustomEventBanner> bannerConstructor = bannerClass
                .getDeclaredConstructor();
        // Allows a private or package-private no-argument constructor; a class without one fails
        // with NoSuchMethodException.
        bannerConstructor.setAccessible(true);
        return bannerConstructor.newInstance();
    }
}
