package com.dalneno.air.platform.sign;

import java.util.Comparator;

class ParamKeyComparator implements Comparator {
    
    ParamKeyComparator(RequestSigner outer) {
        this.outer = outer;
    }

    /**
     * Plain lexicographic order by UTF-16 code unit, so uppercase letters sort before lowercase.
     */
    public int compareKeys(String key1, String key2) {
        return key1.compareTo(key2);
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareKeys((String) obj1, (String) obj2);
    }

    final RequestSigner outer;

    
}
