package com.pelsaria.jhncustomer.entity;

/**
 * The envelope of every response: code 0 is success, any other code comes with a message to show.
 */
public class BaseResult<T> {

    private int code;
    private String message;
    private T data;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
