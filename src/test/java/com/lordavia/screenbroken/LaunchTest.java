/*
 * Tests the launch path: the package's launcher intent must name SplashActivity, which is started
 * from it and asks for phone-state and storage access in one request. answer plays the user's
 * reply. It reads the request Robolectric's shadow recorded, checks that it asks exactly ASKED,
 * and passes back one shared result code for every permission. Each test then checks through
 * nextScreen that the home screen opens whether permissions are granted, denied, already held or
 * skipped, and that it opens only once.
 */
package com.lordavia.screenbroken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.lordavia.adsdk.core.AdServiceProvider;
import com.lordavia.common.ad.AdServiceFactory;
import com.lordavia.screenbroken.activity.MainActivity;
import com.lordavia.screenbroken.activity.SplashActivity;
import com.lordavia.screenbroken.application.BaseApplication;
import com.lordavia.screenbroken.cn.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The launcher entry, the splash screen's permission request and its ways to the home screen. */
public class LaunchTest extends AppTestCase {
    /**
     * The order matters, because answer compares lists element by element, so a request for the
     * same two permissions in the other order fails.
     */
    private static final String[] ASKED = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private SplashActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // This fails as soon as the manifest's launcher entry points anywhere but SplashActivity,
        // so the tests start the splash the way the home screen would.
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        return start(SplashActivity.class, launcher);
    }

    private void answer(SplashActivity splash, int result) {
        // This is null when the splash made no request, so answer may only be called after the
        // splash has asked; grantPermissions in another test is what stops the request.
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Arrays.asList(ASKED), Arrays.asList(request.requestedPermissions));
        // Every permission gets the same code, for example two GRANTED entries, so a mix of
        // granted and denied is never tried here.
        int[] results = new int[ASKED.length];
        Arrays.fill(results, result);
        // The callback is called directly, because Robolectric shows no permission dialog that
        // could answer on its own.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void launcherAsksPermissionsThenFailedSplashAdOpensHome() throws Exception {
        assertTrue(app instanceof BaseApplication);
        // The test depends on a splash ad service existing for the Default platform; its ad fails,
        // which is why home follows straight after the permissions are answered.
        assertNotNull(AdServiceFactory.getInstance().getSplashAdService(AdServiceProvider.Platform.Default));
        SplashActivity splash = launch();
        answer(splash, PackageManager.PERMISSION_GRANTED);
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        // The splash finishes itself after handing over, so Back from home does not return to it.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedPermissionsWarnAndStillOpenHome() throws Exception {
        SplashActivity splash = launch();
        answer(splash, PackageManager.PERMISSION_DENIED);
        // The toast's text is matched only by its start, so extra detail after that prefix can
        // change freely.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("应用缺少必要的权限"));
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void grantedPermissionsAreNotAskedAgain() throws Exception {
        shadowOf(app).grantPermissions(ASKED);
        SplashActivity splash = launch();
        // With both permissions already held, no request is recorded at all, and home opens
        // without answer being called.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void skipOpensHomeOnce() throws Exception {
        SplashActivity splash = launch();
        splash.findViewById(R.id.tv_skip).performClick();
        // The second tap tests that skipping twice does not queue a second home screen.
        splash.findViewById(R.id.tv_skip).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());
        answer(splash, PackageManager.PERMISSION_GRANTED);
        // The null here covers both the second skip tap and the late permission answer: neither of
        // them may open home again after the first one.
        assertNull(nextScreen());
    }
}
