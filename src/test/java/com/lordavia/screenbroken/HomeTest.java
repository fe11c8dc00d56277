/*
 * Covers the home screen. Without overlay permission it sends the user to settings with a warning
 * toast; its entries open their screens; back opens an exit sheet. When ads are enabled this
 * channel skips the rate prompt, though AppRater still records a rating. Activities start through
 * AppTestCase, and dialogs are found by fragment tag and checked through their shadows.
 */
package com.lordavia.screenbroken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lordavia.adsdk.core.BannerAdView;
import com.lordavia.common.rate.AppRater;
import com.lordavia.screenbroken.activity.MainActivity;
import com.lordavia.screenbroken.activity.MoreActivity;
import com.lordavia.screenbroken.activity.SendbrokeActivity;
import com.lordavia.screenbroken.cn.R;
import com.lordavia.screenbroken.preferences.PrefKeys;
import com.lordavia.screenbroken.util.LocalBroadcasts;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The home screen, its exit sheet, and the rate prompt and interstitial. */
public class HomeTest extends AppTestCase {

    @Test
    public void homeShowsEntriesBannerAndOverlayWarning() throws Exception {
        // No overlay permission is granted here, unlike in BreakTest's pick, so the home screen
        // opens the overlay settings and shows refusealert.
        MainActivity main = start(MainActivity.class, null);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(main.getString(R.string.refusealert), ShadowToast.getTextOfLatestToast());
        ViewGroup banner = main.findViewById(R.id.lv_ads_bottom);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof BannerAdView);

        main.findViewById(R.id.rl_setting).performClick();
        assertEquals(MoreActivity.class.getName(), nextScreen().getComponent().getClassName());
        main.findViewById(R.id.rl_sendbroke).performClick();
        assertEquals(SendbrokeActivity.class.getName(), nextScreen().getComponent().getClassName());
        main.findViewById(R.id.rl_touchbroke).performClick();
        // The touch entry opens no screen; it fills rl_select with a single child, the picture
        // menu.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.rl_select)).getChildCount());
    }

    @Test
    public void backOpensExitSheetThatClosesTheApp() {
        MainActivity main = start(MainActivity.class, null);
        // onKeyDown returns true, taking the back press, and adds the exit sheet to the framework
        // fragment manager under the tag "exit".
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Runs the pending fragment commit so the sheet's dialog exists.
        idle(0);
        DialogFragment sheet = (DialogFragment) main.getFragmentManager().findFragmentByTag("exit");
        Dialog dialog = sheet.getDialog();
        assertTrue(dialog.isShowing());
        // Opening the sheet writes at least one log under the tag testad.
        assertTrue(ShadowLog.getLogsForTag("testad").size() > 0);
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_sure).getVisibility());

        // Cancelling, as a touch outside would, only closes the sheet and leaves the home screen
        // running.
        assertTrue(shadowOf(dialog).isCancelableOnTouchOutside());
        dialog.cancel();
        idle(0);
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        // A second back press builds the sheet anew; its cancel button carries the exit text and
        // finishes the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(0);
        Button exit = ((DialogFragment) main.getFragmentManager().findFragmentByTag("exit")).getDialog().findViewById(R.id.btn_cancel);
        assertEquals(main.getString(R.string.sure_exit_app), exit.getText().toString());
        exit.performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void restrictedChannelNeverPromptsButRaterMarksRatedAndOpensStore() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Stopping and restarting around enableAd gives the home screen a fresh start with ads on.
        controller.pause().stop();
        ((com.lordavia.screenbroken.application.BaseApplication) app).enableAd();
        controller.start().resume();
        idle(2000);
        assertNull(ShadowDialog.getLatestDialog());
        // The prompt's remaining count is never written, so this path has not even begun counting.
        assertFalse(prefs().contains(PrefKeys.KEY_REMAIN_NO_COMMENT_COUNT));

        final boolean[] commented = {false};
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                commented[0] = true;
            }
        }, new IntentFilter(LocalBroadcasts.commentedAction));
        // Clears earlier starts so that the next one read is the store's.
        shadowOf(app).clearNextStartedActivities();
        AppRater.rateApp(controller.get());
        assertTrue(prefs().getBoolean(PrefKeys.KEY_IS_COMMENTED, false));
        // LocalBroadcastManager delivers on the main looper, so the receiver runs only after this
        // idle.
        idle(0);
        assertTrue(commented[0]);
        // The store page that opens is the one for the app's package.
        assertEquals("https://play.google.com/store/apps/details?id=com.lordavia.screenbroken.cn",
                shadowOf(app).getNextStartedActivity().getDataString());
    }
}
