/*
 * Runs the StartWalk tests with JUnit, prints each failure's stack trace to standard error and
 * START OK or START FAILED to standard output, then ends the process with exit code 0 on success
 * and 1 otherwise.
 */
package com.selbemex.crafter.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The start command (`mvn -q test-compile exec:java`): runs StartWalk under Robolectric and exits 0 or 1. */
public class Start {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(StartWalk.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "START OK" : "START FAILED");
        // Robolectric's main thread is no daemon: without exit the command would not end
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
