/*
 * Walks the photo-crack screen from the gallery pick to sharing and going back, and covers its
 * cancel and unreadable-photo paths. pickPhoto answers the screen's pick request with a fake
 * cursor row that holds the file path. The taps go straight to MySurfaceview, and the crack action
 * runs while the screen is stopped. The share dialog it leaves then drives the chooser, and going
 * back deletes the file.
 */
package com.lordavia.screenbroken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lordavia.screenbroken.activity.SendbrokeActivity;
import com.lordavia.screenbroken.cn.R;
import com.lordavia.screenbroken.util.PrefsHelper;
import com.lordavia.screenbroken.view.ErrorDialog;
import com.lordavia.screenbroken.view.MySurfaceview;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

/** A gallery photo cracked at the tapped points, saved, shared and deleted; its error paths. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CrackPhotoTest extends AppTestCase {
    /**
     * The content Uri that the fake cursor is registered for and that the pick result carries.
     */
    private static final Uri PHOTO = Uri.parse("content://gallery/images/7");

    /** Opens the screen and answers the gallery with a photo at path, as the gallery app does. */
    private ActivityController<SendbrokeActivity> pickPhoto(String path) {
        // A phone's external storage exists, and its public Pictures folder lies in it.
        Environment.getExternalStorageDirectory().mkdirs();
        // Pictures then resolves inside external storage, where the cracked file is expected.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        ActivityController<SendbrokeActivity> controller = Robolectric.buildActivity(SendbrokeActivity.class).setup();
        SendbrokeActivity screen = controller.get();
        // The screen asks for a photo on its own as soon as it is set up.
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        RoboCursor cursor = new RoboCursor();
        // A single row with one DATA column that holds the path.
        cursor.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{path}});
        shadowOf(screen.getContentResolver()).setCursor(PHOTO, cursor);
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(PHOTO));
        // 1.5 s of looper time lets the screen finish loading the photo before the checks.
        idle(1500);
        return controller;
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Only a down event is sent, the one action MySurfaceview records; it is dispatched
        // straight to the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void crackedPhotoIsSavedSharedAndDeletedOnBack() throws Exception {
        File photo = new File(app.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 60 by 40 PNG is enough to load.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<SendbrokeActivity> controller = pickPhoto(photo.getPath());
        SendbrokeActivity screen = controller.get();
        assertTrue(new File(Environment.getExternalStorageDirectory(), "ScreenBroken/CompressPic.jpg").exists());
        MySurfaceview surface = screen.findViewById(R.id.surfaceview_send);
        assertEquals(View.VISIBLE, surface.getVisibility());
        tap(surface, 10, 20);
        tap(surface, 30, 5);
        // The second tap keeps its x of 30 and, by 1 % 3, gets effect 1.
        assertEquals(Float.valueOf(30), surface.getXs().elementAt(1));
        assertEquals(Integer.valueOf(1), surface.getPics().get(1));

        Toolbar toolbar = screen.findViewById(R.id.toolbar_send);
        // Runs posted work first, so the toolbar's menu is in place for the action.
        idle(0);
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.action_crack, 0));
        // The user leaves the screen while the crack is drawn; the share dialog waits for the return.
        controller.pause().saveInstanceState(new Bundle()).stop();
        DialogFragment share = null;
        // Polls up to 200 times, 10 ms of real time and 10 ms of looper time each, for the share
        // dialog fragment.
        for (int i = 0; i < 200 && share == null; i++) {
            Thread.sleep(10);
            idle(10);
            share = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("dlg_share");
        }
        // Returning to the screen lets the waiting dialog show.
        controller.restart().resume();
        File cracked = new File(PrefsHelper.getString("Screen_File"));
        // The expected name carries the day, month, year, hour and minute, so it is rebuilt from
        // the clock here.
        String name = "ScreenCrop" + new SimpleDateFormat("ddMMyyyy_HHmm").format(new Date()) + ".jpg";
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name), cracked);
        assertTrue(cracked.exists());

        Dialog dialog = share.getDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_dlg_share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared file goes out through the app's FileProvider, recognised by its authority.
        assertEquals("com.lordavia.screenbroken.cn.fileprovider",
                ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        // Back deletes the cracked file and closes the screen.
        dialog.findViewById(R.id.btn_dlg_back).performClick();
        idle(0);
        assertFalse(cracked.exists());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cancelledPickerClosesTheScreen() {
        SendbrokeActivity screen = start(SendbrokeActivity.class, null);
        // A cancelled pick, with no data, closes the screen at once.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unreadablePhotoShowsUnknownErrorThatClosesTheScreen() {
        // The path names no file, so loading fails and the screen shows its ErrorDialog.
        SendbrokeActivity screen = pickPhoto(new File(app.getFilesDir(), "missing.jpg").getPath()).get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ErrorDialog);
        assertTrue(dialog.isShowing());
        assertEquals("Unknown Error", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // The positive click both dismisses the dialog and finishes the screen.
        dialog.findViewById(R.id.btn_positive).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
    }
}
