package com.eltalix.car.bean;

/**
 * One choice of a filter group: key is the label shown, value the code sent to the server.
 */
public class ConditionBean {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
