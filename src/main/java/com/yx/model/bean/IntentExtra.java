/*
 * A generic holder of a type code, a value and a string-keyed map of extras. putExtra returns the
 * same object, so extras can be chained after construction.
 */
package com.yx.model.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * What one screen hands to another: a caller-chosen type code, a value, and named extras. It travels
 * as a Serializable under the key "intent" (or "attributes" for results), so the value and the
 * extras must be Serializable too.
 */
public class IntentExtra<T> implements Serializable {
    private int type;
    private T value;
    private HashMap<String, Object> extras = new HashMap<>();

    public IntentExtra(int type, T value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public T getValue() {
        return value;
    }

    public IntentExtra putExtra(String key, Object value) {
        extras.put(key, value);
        return this;
    }

    public Object getExtra(String key, Object defaultValue) {
        // Checking containsKey rather than null means a key stored with a null value returns null,
        // not defaultValue.
        return extras.containsKey(key) ? extras.get(key) : defaultValue;
    }
}
