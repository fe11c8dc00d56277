/*
 * Gives every activity two shared behaviours: re-arming ads when the app goes to the background,
 * and a periodic rating prompt. onStop asks isAppInBackground whether another app is on top and,
 * if so, sets the application-wide ad flag. onResume of any non-splash activity consumes that
 * flag, runs checkRatePrompt and may request an interstitial. checkRatePrompt counts eligible
 * resumes in shared preferences and posts showRateDialog to the main looper. dialogShowing and
 * destroyed guard that delayed call.
 */
package com.lordavia.screenbroken.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lordavia.ad.service.InterstitialAdService;
import com.lordavia.common.rate.AppRater;
import com.lordavia.screenbroken.application.BaseApplication;
import com.lordavia.screenbroken.cn.R;
import com.lordavia.screenbroken.preferences.PrefKeys;
import com.lordavia.screenbroken.service.AdManager;
import com.lordavia.screenbroken.view.ErrorDialog;

import java.util.List;

public class BaseActivity extends AppCompatActivity {
    public static int promptInterval = 1;
    private final int delayMillis = 1000; // 1 second

    private SharedPreferences prefs;
    /**
     * True from show() until the rate dialog's dismiss listener runs; checkRatePrompt does nothing
     * while it is set, so dialogs don't stack.
     */
    public boolean dialogShowing;
    private boolean started = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new instance treats its first ad-enabled resume as a launch and skips the
        // interstitial for it.
        firstResume = true;
        prefs = getSharedPreferences(PrefKeys.PREF_NAME, Activity.MODE_PRIVATE);
    }

    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
    }


    protected SharedPreferences getPrefs() {
        return prefs;
    }


    int requestCode = 1002;

    protected void onStop() {
        super.onStop();
        // Only a stop that leaves another package on top, or the counter fallback firing, re-arms
        // the flag, so moving between this app's own activities shows no interstitial.
        if (isAppInBackground()) {
            ((BaseApplication) getApplication()).enableAd();
        }
    }

    public boolean destroyed = false;
    private boolean firstResume = true;

    protected void onResume() {
        super.onResume();

        // The splash screen never consumes the flag, so it stays armed for the first activity
        // after it.
        if (!(this instanceof SplashActivity)) {
            if (((BaseApplication) getApplication()).isAdEnabled()) {
                checkRatePrompt();
                ((BaseApplication) this.getApplication()).disableAd();
                // BaseApplication's channel check returns true as written, so this always takes
                // the else branch and only clears firstResume.
                if (!firstResume&&!BaseApplication.isXiaomi()) {
                    AdManager.getInstance().showInterstitialAd(this);
                } else {
                    firstResume = false;
                }
            }
        }

    }


    /**
     * Listener with empty callbacks, handed to AdManager when the activity is destroyed.
     */
    private InterstitialAdService.AdListener adListener = new InterstitialAdService.AdListener() {
        @Override
        public void onAdLoaded(boolean b) {

        }

        @Override
        public void onAdShown() {

        }

        @Override
        public void onAdClosed() {

        }
    };

    protected void onDestroy() {
        // Set before super.onDestroy so a rate dialog still queued on the main looper sees it and
        // is not shown.
        destroyed = true;
        super.onDestroy();
        AdManager.getInstance().destroyAd(this, adListener);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private boolean isAppInBackground() {
        boolean isInBackground = false;
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskList = null;
        try {
            // Asks for at most the top task; a SecurityException leaves taskList null and selects
            // the counter fallback.
            taskList = am.getRunningTasks(1);
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        if (taskList == null) {
            // Task list unavailable: count stops and report background every adThreshold-th time
            if (BaseApplication.adCounter >= BaseApplication.adThreshold) {
                // adCounter is static and shared by all activities; with adThreshold 10, ten stops
                // count it from 0 up to 10 and return false, and the eleventh resets it and
                // returns true.
                BaseApplication.adCounter = 0;
                isInBackground = true;
            } else {
                BaseApplication.adCounter++;
                isInBackground = false;
            }
        } else {
            // An empty list leaves the result false.
            if (!taskList.isEmpty()) {
                ComponentName topActivity = taskList.get(0).topActivity;
                if (topActivity.getPackageName().equals(getPackageName())) {
                    isInBackground = false;
                } else {
                    isInBackground = true;
                }
            }
        }
        return isInBackground;
    }

    /**
     * 检查并显示评分提示
     */
    private void checkRatePrompt() {
        // Skipped while a dialog is up, on restricted channels (true as BaseApplication is
        // written, so nothing below runs), or once the user has commented.
        if (!dialogShowing && !BaseApplication.isRestrictedChannel() && !prefs.getBoolean(PrefKeys.KEY_IS_COMMENTED, false)) {
            SharedPreferences.Editor edit = prefs.edit();
            // The default promptInterval - 1 is 0, so a fresh install first stores 1; after that,
            // with promptInterval 1, each call finds 1 >= 1, rewrites 1 and schedules the dialog.
            int remain_no_comment_count = prefs.getInt(PrefKeys.KEY_REMAIN_NO_COMMENT_COUNT, promptInterval - 1);
            if (remain_no_comment_count >= promptInterval) {
                edit.putInt(PrefKeys.KEY_REMAIN_NO_COMMENT_COUNT, 1).apply();
                final Runnable r = new Runnable() {
                    public void run() {
                        showRateDialog(BaseActivity.this);
                    }
                };
                // Runs after delayMillis; showRateDialog rechecks destroyed and the commented flag
                // because either may change during the delay.
                new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
            } else {
                edit.putInt(PrefKeys.KEY_REMAIN_NO_COMMENT_COUNT, ++remain_no_comment_count).apply();
            }
        }
    }


    /**
     * 显示评分提示对话框
     */
    private void showRateDialog(final Activity activity) {
        if (!destroyed && !prefs.getBoolean(PrefKeys.KEY_IS_COMMENTED, false)) {
            ErrorDialog dialog = new ErrorDialog(activity);
            // Back and outside touches can't close it, so only its buttons dismiss it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.initView();
            dialog.setTitle(R.string.dlg_rate_notification);
            dialog.setPositiveButton(R.string.goto_now, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppRater.rateApp(activity);
                }
            });
            dialog.setNegativeButton(R.string.no_thanks, null);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialogShowing = false;
                }
            });
            dialog.show();
            dialogShowing = true;
        }
    }
}
