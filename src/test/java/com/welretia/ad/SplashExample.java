/*
 * Runs the splash once under Robolectric as a demonstration, not a check. It asserts nothing, so
 * it passes whatever the activity does, and its value lies in the printed trace.
 */
package com.welretia.ad;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part and no more. Launches SplashActivity with the parameters file
 * named by -Dwelretia.params (default stubs/sample-params.json), lets the clock run through the
 * splash and prints the log and the activity it handed off to.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashExample {
    @Test
    public void run() {
        if (System.getProperty("welretia.params") == null) {
            // Relative to the working folder, as the parameter client resolves paths, so run it
            // from the folder holding stubs.
            System.setProperty("welretia.params", "stubs/sample-params.json");
        }
        // Sends every Log line, the analytics events included, to standard output.
        ShadowLog.stream = System.out;
        System.out.println("parameters: " + System.getProperty("welretia.params"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Ten seconds outlasts the 5 s ad time-over and the 8 s no-parameters path that the tests
        // exercise.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("handed off to: " + (next == null ? "nothing" : next.getComponent().getClassName()));
    }
}
