/*
 * Tests the splash screen's three outcomes: with permissions held and a network it starts the main
 * screen and finishes; a refused permission finishes it; without a network it shows a toast and
 * finishes without starting anything.
 */
package net.galtaza.thedayofmay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Granted before every test so the splash has nothing to ask for unless a test takes one back.
     */
    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @Test
    public void opensMainActivityAfterItsTimer() throws InterruptedException {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        Intent next = null;
        // Waits at most 50 × 100 ms, about five seconds, for the splash's delayed start.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        // If nothing started in that time, next is null and this fails with an exception rather
        // than an assertion.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aDeniedPermissionClosesIt() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Request code 100 with a denied camera result is fed in directly, as the system would
        // deliver it.
        splash.onRequestPermissionsResult(100, new String[] { Manifest.permission.CAMERA },
                new int[] { PackageManager.PERMISSION_DENIED });
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutNetworkSaysSoAndOpensNothing() throws InterruptedException {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the splash treats the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // Gives any delayed start 1.5 s to happen before checking that none did.
        Thread.sleep(1500);
        assertEquals("인터넷에 접속되어 있지 않습니다!", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
