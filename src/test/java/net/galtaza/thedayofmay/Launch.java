/*
 * Drives a full launch: the splash screen, its permission request, then the main screen it starts,
 * printing the URL the web view last loaded.
 */
package net.galtaza.thedayofmay;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

// The start: runs the app as its icon does, with Robolectric as its host (mvn -q test -Dtest=Launch).
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws InterruptedException {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ShadowActivity screen = shadowOf(splash);
        // Polls every 100 ms, with no limit, until the splash has asked for permissions.
        while (screen.getLastRequestedPermission() == null) {
            Thread.sleep(100);
        }
        // Grants exactly what was asked, so the splash goes on to start the next screen.
        shadowOf(splash.getApplication()).grantPermissions(screen.getLastRequestedPermission().requestedPermissions);
        Intent next;
        while ((next = screen.getNextStartedActivity()) == null) {
            Thread.sleep(100);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs main-thread work still queued so the first page load has happened before the URL is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
