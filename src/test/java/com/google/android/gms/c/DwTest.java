/*
 * Checks object identity only, not contents: the application passed in is kept as is, and both a()
 * and t(first) return a new object on each call, with its a field pointing back to the factory or
 * to the argument.
 */
package com.google.android.gms.c;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DwTest {

    @Test
    public void buildsAFreshObjectOnEveryCall() {
        Application app = RuntimeEnvironment.getApplication();
        dw factory = new dw(app);
        ds first = factory.a();

        assertSame(factory, first.a);
        assertSame(app, factory.a);
        assertNotSame(first, factory.a());
        assertSame(first, factory.t(first).a);
        // Two calls with the same argument must still give two distinct objects.
        assertNotSame(factory.t(first), factory.t(first));
    }
}
