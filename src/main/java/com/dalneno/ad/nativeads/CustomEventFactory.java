/*
 * Turns a class name into a CustomEventNative instance by reflection. createCustomEvent resolves
 * the name, checks that it is a CustomEventNative subtype, and passes it to the shared factory
 * instance. That instance's instantiate then calls the class's no-argument constructor.
 */
package com.dalneno.ad.nativeads;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Objects;

public class CustomEventFactory {
    protected static CustomEventFactory factory = new CustomEventFactory();


    public static CustomEventNative createCustomEvent(String className) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        CustomEventNative customEventNative = null;
        if(className != null){
            // asSubclass throws ClassCastException if the named class is not a CustomEventNative;
            // a null name skips this block and returns null.
            Class<? extends CustomEventNative> customClass = Class.forName(className).asSubclass(CustomEventNative.class);
            customEventNative = factory.instantiate(customClass);
        }
        return customEventNative;
    }

    protected CustomEventNative instantiate(Class<? extends CustomEventNative> customClass)
            throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        Objects.requireNonNull(customClass);

        Constructor<? extends CustomEventNative> constructor =
                customClass.getDeclaredConstructor ();
        // setAccessible allows a private or package-private no-argument constructor to be called;
        // a class without one makes getDeclaredConstructor throw NoSuchMethodException.
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
