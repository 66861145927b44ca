package com.talrezo.site1255174697;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.Callable;

import yyshop.YyshopServer;

/**
 * What the device does between the app's steps under Robolectric: runs the main looper (posted
 * callbacks, frames) while background HTTP to the backend replacement goes on.
 */
public final class Host {

    public static YyshopServer backend() {
        try {
            return YyshopServer.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until condition holds; fails after 15 s.
     */
    public static void await(String what, Callable<Boolean> condition) {
        // The 15 s limit is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                // Advances the paused looper by one 16 ms frame, running what is due.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    // fail throws an AssertionError, an Error, so the catch below does not wrap
                    // it.
                    fail("timed out waiting for " + what);
                }
                // Gives background HTTP threads real time to progress between frames.
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper for a while, for callbacks that may or may not come.
     */
    public static void settle(long millis) {
        // A zero or negative duration runs nothing.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
