/*
 * A generic reply envelope filled by parsing. The constructor sets only message and result and
 * leaves data null, so an object built through it carries a status with no payload.
 */
package com.yx.model.net;

/**
 * The envelope every backend reply comes in: result 0 is success, anything else a failure whose
 * message is shown. data holds the typed payload that Gson parsed.
 */
public class BaseBean<T> {
    private int result;
    private String message;
    private T data;

    public BaseBean(String message, int result) {
        this.message = message;
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
