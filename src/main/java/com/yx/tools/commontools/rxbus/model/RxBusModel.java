/*
 * Carries an int type code and an optional payload, which receivers cast according to the type.
 * The one-argument constructor leaves the payload null.
 */
package com.yx.tools.commontools.rxbus.model;

/**
 * One message on the bus. Types in use: 1 logged out, 3 user logged in or changed (object: the
 * user), 5 custom date range chosen, 6 WeChat auth code (object: the code), 8 go to the Home tab,
 * 9 located city (object: the city name).
 */
public class RxBusModel {
    private int type;
    private Object object;

    public RxBusModel(int type) {
        this.type = type;
    }

    public RxBusModel(int type, Object object) {
        this.type = type;
        this.object = object;
    }

    public int getType() {
        return type;
    }

    public Object getObject() {
        return object;
    }
}
