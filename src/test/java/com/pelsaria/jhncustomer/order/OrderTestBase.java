package com.pelsaria.jhncustomer.order;

import android.app.Activity;
import android.content.Intent;

import com.pelsaria.jhncustomer.AppTestBase;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public abstract class OrderTestBase extends AppTestBase {

    /** The next started activity of that class (Robolectric keeps one list of every start). */
    protected static Intent started(Activity a, Class<?> c) {
        Intent i;
        while ((i = shadowOf(a).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && c.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        fail(c.getSimpleName() + " not started");
        return null;
    }
}
