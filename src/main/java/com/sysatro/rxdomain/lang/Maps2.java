package com.sysatro.rxdomain.lang;

import java.util.HashMap;
import java.util.Map;

/**
 * Map helpers; every map returned is a new mutable HashMap.
 */
public class Maps2 {

    public static <K, V> Map<K, V> empty() {
        return new HashMap<>();
    }

    public static <K, V> Map<K, V> of(K key, V value) {
        Map<K, V> map = empty();
        map.put(key, value);
        return map;
    }
}
