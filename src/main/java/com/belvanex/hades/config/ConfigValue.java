package com.belvanex.hades.config;

import java.util.ArrayList;

/**
 * A ConfigValue implements one of the simulator's configurable values. It stores the value together with its type
 * and, for integer enumerations, the list of allowed values.
 */
public class ConfigValue {

    private Type _type;
    private String _stringValue;
    private double _doubleValue;
    private int _integerValue;
    /**
     * Empty list means "any int"; once it holds entries, setInteger accepts only those entries.
     */
    private ArrayList<Integer> _enums;

    /**
     * Constructor of the ConfigValue.
     *
     * @param type type of the ConfigValue
     */
    public ConfigValue(Type type) {
        _type = type;
        // _integerValue keeps Java's default of 0 until setInteger succeeds.
        _stringValue = "";
        _doubleValue = 0;
        _enums = new ArrayList<Integer>();
    }

    /**
     * Returns the ConfigValues type.
     *
     * @return this ConfigValues type
     */
    public Type getType() {
        return _type;
    }

    /**
     * Returns a list of all enumerations for the given class.
     *
     * @return a list of enumerations
     */
    public ArrayList<Integer> getIntEnums() {
        // Returns the internal list itself, so adding to it changes what setInteger accepts.
        return _enums;
    }

    /**
     * Reads out the value of the ConfigValue as a Double.
     *
     * @return the value as double
     */
    public double getDouble() {
        // Throws unless the type is DOUBLE, even if setDouble stored a value.
        if(_type != Type.DOUBLE) {
            throw new RuntimeException();
        }
        return _doubleValue;
    }

    /**
     * Reads out the value of the ConfigValue as a String.
     *
     * @return the value as a string
     */
    public String getString() {
        if(_type != Type.STRING) {
            throw new RuntimeException();
        }
        return _stringValue;
    }

    /**
     * Reads out the value of the ConfigValue as an int.
     *
     * @return the value as an integer
     */
    public int getInteger() {
        // No type check: returns the stored int for every type, and 0 if nothing was ever
        // accepted.
        return _integerValue;
    }

    /**
     * Sets the integer value. If enumerations were added, the value is only set when it is one of them.
     *
     * @param value the new value
     */
    public ConfigValue setInteger(int value) {
        // Rejected values are dropped silently and the old value stays. Add the enums before
        // calling setInteger, because a value set earlier is kept even if it is not in the list
        // added later.
        if(_enums.isEmpty()) {
            _integerValue = value;
        }
        else if(_enums.contains(value)) {
            _integerValue = value;
        }

        return this;
    }

    /**
     * Adds the given value to the allowed enumeration values.
     *
     * @param value the value to add to the enumeration
     */
    public ConfigValue addIntEnum(int value) {
        // Duplicates are stored again but do not change which values are accepted.
        _enums.add(value);

        return this;
    }

    /**
     * Sets the ConfigValue to store this value, regardless of its type.
     *
     * @param doubleValue the new value
     */
    public ConfigValue setDouble(double doubleValue) {
        // Stored for any type, but getDouble and getValueAsString expose it only when the type is
        // DOUBLE.
        _doubleValue = doubleValue;

        return this;
    }

    /**
     * Sets the ConfigValue to store this value, regardless of its type.
     *
     * @param stringValue the new value
     */
    public ConfigValue setString(String stringValue) {
        _stringValue = stringValue;

        return this;
    }

    /**
     * Returns the value as a String no matter what type it actually is. The returned String is not formatted, the
     * field matching the ConfigValue's type is returned.
     *
     * @return the value as a String
     */
    public String getValueAsString() {
        String result = null;

        // Every Type constant has a case, so result stays null only when the type is STRING and
        // the stored string is null.
        switch (_type) {
            case STRING:
                result = _stringValue;
                break;

            case DOUBLE:
                // The default value gives "0.0".
                result = String.valueOf(_doubleValue);
                break;

            case INTEGER:
                result = String.valueOf(_integerValue);
                break;

            case INT_ENUMS:
                // The enum list is not included; only the chosen int is printed.
                result = String.valueOf(_integerValue);
                break;
        }

        return result;
    }

    /**
     * This enumeration identifies the different kinds of values that can be stored inside of a ConfigValue Object.
     */
    public enum Type {
        STRING, DOUBLE, INTEGER, INT_ENUMS
    }

}
