package com.raldeto.maiysdk.bean;

/** One key and value of the user info (isAuth, age, isAdult, isOversea). */
public class ObjectBean {
    private final String key;
    /**
     * Typed Object so one list can hold values of differing kinds.
     */
    private final Object value;

    public ObjectBean(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
