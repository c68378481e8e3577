package com.pelsaria.jhncustomer.entity;

/**
 * An EventBus event. type says what happened (1 push, 2 order cancelled, 3 paid, 4 recharged,
 * 6 logged out, 7 cart count, 8 cart paid, -1 cart pay failed); data goes with it.
 */
public class MessageEvent<T> {

    private int type;
    private T data;

    public MessageEvent(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
