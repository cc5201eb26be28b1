/*
 * The same shape as BaseBean, but with code and value as the reply's keys. The constructor sets
 * only message and code and leaves value null.
 */
package com.yx.model.net;

/**
 * The upload reply: code 0 is success, value holds the stored file's URL.
 */
public class BaseUploadBean<T> {
    private int code;
    private String message;
    private T value;

    public BaseUploadBean(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public T getValue() {
        return value;
    }
}
