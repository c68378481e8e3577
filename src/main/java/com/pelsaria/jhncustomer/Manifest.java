/*
 * Holds the JPUSH_MESSAGE permission name as a string constant.
 */
package com.pelsaria.jhncustomer;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.pelsaria.jhncustomer.permission.JPUSH_MESSAGE";
    }
}
