package com.pelsaria.jhncustomer.entity;

/**
 * The result of a sign-in (user/sign/store): the days signed in a row, today included.
 */
public class SignIn {

    private int continuous;

    public int getContinuous() {
        return continuous;
    }
}
