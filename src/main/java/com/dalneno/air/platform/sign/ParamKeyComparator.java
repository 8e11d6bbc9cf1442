/*
 * Orders keys by String.compareTo, so uppercase sorts before lowercase ("Z" before "a"); a null
 * key throws NullPointerException.
 */
package com.dalneno.air.platform.sign;

import java.util.Comparator;

class ParamKeyComparator implements Comparator<String> {

    public int compareKeys(String key1, String key2) {
        return key1.compareTo(key2);
    }

    @Override
    public int compare(String key1, String key2) {
        return compareKeys(key1, key2);
    }
}
