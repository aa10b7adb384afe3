/*
 * Stand-in for the axhive logging library (not served by Maven Central): writes through
 * android.util.Log, tagged with the calling class's simple name.
 */
package com.axhive.logging;

import android.util.Log;

public final class LogFactory {

    private static final LogFactory INSTANCE = new LogFactory();

    public static LogFactory get() {
        return INSTANCE;
    }

    public void i(Class<?> source, String message) {
        Log.i(source.getSimpleName(), message);
    }
}
