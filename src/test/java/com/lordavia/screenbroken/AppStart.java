/*
 * Launches the app from its launcher intent, grants whatever permissions the first screen
 * requests, then opens the screen that it starts next. show() builds each screen through its full
 * start, lets the main looper settle, draws the window into a bitmap and writes that bitmap to a
 * PNG under target.
 */
package com.lordavia.screenbroken;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * The start (README): runs the app as Android starts it, from the manifest's launcher entry to the
 * home screen, doing only the host's and the user's part. Prints each screen and saves its PNG.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = show(intent);
        // Only the last request is answered; if the first screen asked for nothing, the test moves
        // straight on.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        if (request != null) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // One GRANTED result per requested permission, in the same order, as a user accepting
            // every prompt would give.
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        show(nextScreen());
    }

    private static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Posted work runs before the capture, so the picture shows the screen after it has
        // settled.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Files are named by the activity's simple class name, so showing the same screen twice
        // overwrites its file.
        String file = "target/" + type.getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + type.getSimpleName() + " (" + file + ")");
        return activity;
    }
}
