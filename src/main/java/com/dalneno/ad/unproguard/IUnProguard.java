package com.dalneno.ad.unproguard;

/**
 * Marks the classes whose names must survive obfuscation.
 */
public interface IUnProguard {
}
