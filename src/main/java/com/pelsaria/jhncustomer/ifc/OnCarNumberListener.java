/*
 * Two no-argument callbacks, add and remove, that a caller invokes on an implementer.
 */
package com.pelsaria.jhncustomer.ifc;

public interface OnCarNumberListener {
    void add();
    void remove();
}
