package com.belvanex.hades.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * A container containing all configuration possible configuration values. Does not interact with the configuration
 * view nor the storage.
 */
public class Config {

    private HashMap<String,ConfigValue> _values = new HashMap<String, ConfigValue>();

    /**
     * Creates a new instance of a Config class.
     */
    public Config() {
    }

    /**
     * Sets the value of a value of the object.
     *
     * @param name the name of the value
     * @param value the (new) value
     */
    public void setValue(String name, ConfigValue value) {
        // Replaces any value already stored under the same name, so each name holds exactly one
        // ConfigValue.
        _values.put(name, value);
    }

    /**
     * Returns the value of a specific value by key.
     *
     * @param name the name of the value
     * @return the value of the key
     */
    public ConfigValue getValue(String name) {
        // Returns null for a name that was never set.
        return _values.get(name);
    }

    /**
     * Returns a set of all stored keys.
     *
     * @return a set of keys for all stored keys
     */
     public Set<String> getKeys() {
        // This is the map's live key view: later setValue calls show up in it, and removing a key
        // through it removes that value.
        return _values.keySet();
    }

    /**
     * Returns a list of all stored values as strings, as given by each value's getValueAsString().
     *
     * @return a list of all values as strings
     */
    public ArrayList<String> getValues() {
        ArrayList<String> list = new ArrayList<String>();
        // Order follows HashMap iteration, not insertion order. A null stored through setValue
        // makes this loop throw.
        for (ConfigValue value : _values.values()) {
            list.add(value.getValueAsString());
        }
        return list;
    }
}
