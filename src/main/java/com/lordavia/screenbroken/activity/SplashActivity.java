/*
 * Holds the splash screen until three volatile flags allow leaving for MainActivity: adReady,
 * initDone and permissionChecked. onCreate picks an ad path by channel and runs initApp on the
 * application executor, which then sets initDone. Ad callbacks, the init task and handler messages
 * all call goToMainIfReady, which posts GO_MAIN as a fallback that forces adReady, or GO_MAIN_NOW,
 * to the weakly referenced SplashHandler. skipToMain leaves at most once. A shown native ad also
 * drives a per-second countdown that swaps in the skip view when it runs out.
 */
package com.lordavia.screenbroken.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.lordavia.ad.core.AdMediaView;
import com.lordavia.ad.core.Logger;
import com.lordavia.ad.core.SplashAdProvider;
import com.lordavia.adsdk.core.BaseNativeAdService;
import com.lordavia.screenbroken.application.BaseApplication;
import com.lordavia.screenbroken.cn.R;
import com.lordavia.screenbroken.preferences.PrefKeys;
import com.lordavia.screenbroken.service.SplashAdManager;
import com.lordavia.screenbroken.service.UnifiedAdManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** 闪屏页 */
public class SplashActivity extends BaseActivity {

    /**
     * Handled by SplashHandler: GO_MAIN marks the ad ready and re-checks the gate, GO_MAIN_NOW
     * leaves, and UPDATE_SKIP_TIMEVIEW ticks the countdown.
     */
    private static final int GO_MAIN = 1;//去主页，
    private static final int GO_MAIN_NOW = 2;//立即去主页，
    private static final int UPDATE_SKIP_TIMEVIEW = 3;
    private TextView countTimeView;
    private View skipView;
    private ViewGroup adContainer;
    private ShimmerFrameLayout shimmerContainer;
    private ShimmerFrameLayout shimmerXiaomiIcon;
    private boolean destroyed = false;
    /**
     * Countdown length in seconds for a native ad; 16 gives a GO_MAIN delay of 16000 ms.
     */
    private long deadline = 16;
    /**
     * Set when a native ad is shown; the countdown measures elapsed time from it.
     */
    private long startTime = 0;
    /**
     * Makes skipToMain run once even if several GO_MAIN_NOW messages or a skip tap arrive.
     */
    private boolean skipped = false;
    // Volatile: the init thread and the main thread both set and read these.
    private volatile boolean adReady = false; //广告准备是否完成
    private volatile boolean initDone = false; //初始化程序是否完成
    private volatile boolean permissionChecked = false;// 权限检查是否结束

    /**
     * 处理启动闪屏时间
     */
    private SplashHandler splashHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        shimmerContainer = (ShimmerFrameLayout)findViewById(R.id.shimmer_view_container);
        shimmerXiaomiIcon = (ShimmerFrameLayout)findViewById(R.id.xiaomi_icon);
        if(shimmerContainer != null) {
            shimmerContainer.setBaseAlpha(0.5f);
            shimmerContainer.setDropoff(1.0f);
        }
        if(shimmerXiaomiIcon != null) {
            shimmerXiaomiIcon.setBaseAlpha(0.5f);
            shimmerXiaomiIcon.setDropoff(1.0f);
        }

        // The first-start flag is written only on non-Google channels and only while it is still
        // unset.
        if (!getPrefs().getBoolean(PrefKeys.KEY_FIRST_START,false)){
            if(BaseApplication.isNotGoogle()){
                SharedPreferences.Editor editor = getPrefs().edit();
                editor.putBoolean(PrefKeys.KEY_FIRST_START,true);
                editor.apply();
            }

        }

        // Created on the main thread before any ad loading or the init task, because both post to
        // it and its messages must run on the main thread.
        splashHandler = new SplashHandler(this);
        skipView = findViewById(R.id.tv_skip);
        countTimeView = (TextView) findViewById(R.id.tv_count_time);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipToMain();
            }
        });
        loadAdForChannel();
        // On non-Google channels initApp is skipped, so initDone is set at once.
        BaseApplication.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (!BaseApplication.isNotGoogle()) {
                    initApp();
                }
                initDone = true;
                // Called from the executor thread; it only checks flags and posts messages.
                goToMainIfReady();
            }
        });
    }

    public void onResume() {
        super.onResume();
        if(shimmerContainer != null) {
            shimmerContainer.startShimmerAnimation();
        }

        if(shimmerXiaomiIcon != null) {
            shimmerXiaomiIcon.startShimmerAnimation();
        }
    }

    public void onPause() {
        super.onPause();
        if(shimmerContainer != null) {
            shimmerContainer.stopShimmerAnimation();
        }
        if(shimmerXiaomiIcon != null) {
            shimmerXiaomiIcon.stopShimmerAnimation();
        }
    }

    /**
     * Empty hook run on the executor thread for Google channels.
     */
    protected void initApp(){}


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press is swallowed so the splash cannot be left early; repeated key events
        // still reach super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;//屏蔽返回键
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Read by the handler and ad callbacks so that events arriving after destruction are
        // dropped.
        destroyed = true;
    }

    private void loadAdForChannel() {
        // Huawei domestic and Oppo skip the permission step. Channels other than GDT and Xiaomi
        // use a native ad, and the gate ignores permissionChecked for them. GDT and Xiaomi ask for
        // permissions first on Android M and above.
        if (BaseApplication.isHuaweiDomestic() || BaseApplication.isOppo()) {
            permissionChecked = true;
            loadSplashAdWithBar();
        } else if (!BaseApplication.isGdtUnion() && !BaseApplication.isXiaomi()) {
            loadNativeAd();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkPermissions();
            } else {
                permissionChecked = true;
                loadSplashAd();
            }
        }
    }

    private void goToMainIfReady() {
        // The permission gate applies only to GDT and Xiaomi. If init is done but the ad is not,
        // GO_MAIN later sets adReady and calls this again, which then schedules GO_MAIN_NOW. The
        // wait is therefore at most 3000 + 500 ms, or the deadline of a shown native ad, whose
        // pending GO_MAIN gets no earlier one beside it. Repeated calls may queue duplicate
        // GO_MAIN_NOW messages; skipToMain ignores all but the first.
        if ((!BaseApplication.isGdtUnion() && !BaseApplication.isXiaomi()) || permissionChecked) {
            if (adReady && initDone) {//广告加载好了可以去主页
                splashHandler.sendEmptyMessageDelayed(GO_MAIN_NOW, 500);
            }
            if (initDone && !adReady) {//广告还没加载好
                Logger.debug("app已加载好，广告还没加载完成");
                // GDT channels get no fallback timer here, and hasMessages stops a second one
                // being queued. The delay is 500 ms for Google Pro or third-market Pro and 3000 ms
                // otherwise.
                if (!BaseApplication.isGdtUnion() && !splashHandler.hasMessages(GO_MAIN)) {
                    splashHandler.sendEmptyMessageDelayed(GO_MAIN, BaseApplication.isGooglePro() || BaseApplication.isThirdMarketPro() ? 500 : 3000);
                }
            }
        }
    }

    /**
     * Finishing the splash keeps it out of the back stack, so backing out of MainActivity does not
     * return here.
     */
    private void skipToMain() {
        if (skipped || destroyed) {
            return;
        }
        skipped = true;
        finish();
        Intent mainIntent = new Intent(this, MainActivity.class);
        Logger.debug("skip start MainActivity");
        startActivity(mainIntent);
    }

    /**
     * 加载原生广告作为启动页广告
     */
    private void loadNativeAd() {
        // The view may come back at once or arrive later through onAdViewLoaded. Both paths show it
        // and reset the timer.
        View mediaView = UnifiedAdManager.getInstance().getAdView(UnifiedAdManager.adSlotNative, new BaseNativeAdService.AdViewCallback() {
            @Override
            public boolean onAdViewLoaded(View adView) {
                Logger.debug("showNativeAd onLoadAdView");
                if (destroyed) {
                    return false;
                }
                showNativeAdView(adView);
                // Only the late-arriving path shows the icon and hides the shimmer container; a
                // view returned at once leaves them as they were.
                findViewById(R.id.xiaomi_icon).setVisibility(View.VISIBLE);
                shimmerContainer.setVisibility(View.GONE);
                setupMediaView(adView);
                return true;
            }
            @Override
            public void onAdFailed() {
                Logger.debug("showNativeAd onLoadFaildAdView");
                if (destroyed) {
                    return;
                }
                // A failed ad counts as ready so the gate can still open.
                adReady = true;
                goToMainIfReady();
            }
        });
        if (mediaView != null) {
            showNativeAdView(mediaView);
            setupMediaView(mediaView);
        }
    }

    /**
     * Only AdMediaView instances get a listener, and it overrides nothing; other views are left
     * untouched.
     */
    private void setupMediaView(View adView) {
        if (adView instanceof AdMediaView) {
            AdMediaView mediaView = (AdMediaView) adView;
            mediaView.setLordaviaMediaViewListener(new AdMediaView.MediaViewListener(){
            });
        }
    }

    private void showNativeAdView(View mediaView) {
        findViewById(R.id.ll_ad).setVisibility(View.VISIBLE);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.fl_adplaceholder);
        relativeLayout.removeAllViews();
        relativeLayout.addView(mediaView);
        // Replaces any pending fallback, so leaving waits for the full deadline of 16000 ms unless
        // skipped.
        splashHandler.removeMessages(GO_MAIN);
        splashHandler.sendEmptyMessageDelayed(GO_MAIN, deadline * 1000);
        startTime = System.currentTimeMillis();
        // The first tick comes after one second; SplashHandler reposts each following tick.
        splashHandler.sendEmptyMessageDelayed(UPDATE_SKIP_TIMEVIEW, 1000);
        countTimeView.setVisibility(View.VISIBLE);
        countTimeView.setText(getString(R.string.skip_time, deadline));
    }

    /**
     * Its listener matches loadSplashAd. onAdPresent only sets adReady, so leaving waits for a
     * click, a dismissal or a failure to call the gate.
     */
    private void loadSplashAdWithBar() {
        adContainer = (ViewGroup) findViewById(R.id.ll_ad);
        adContainer.setVisibility(View.VISIBLE);
        SplashAdManager.getInstance().showSplashAd(adContainer, new SplashAdProvider.SplashAdListener() {
            @Override
            public void onAdPresent() {
                Logger.debug("onAdPresent");
                adReady = true;
                shimmerXiaomiIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClick() {
                Logger.debug("onAdClick");
                goToMainIfReady();
            }

            @Override
            public void onAdDismissed() {
                Logger.debug("onAdDismissed");
                goToMainIfReady();
            }

            @Override
            public void onAdFailed(String message) {
                Logger.error("onAdFailed :" + message);
                adReady = true;
                goToMainIfReady();
            }
        });
    }

    private void loadSplashAd() {
        adContainer = (ViewGroup) findViewById(R.id.ll_ad);
        adContainer.setVisibility(View.VISIBLE);
        SplashAdManager.getInstance().showSplashAd(adContainer, new SplashAdProvider.SplashAdListener() {
            @Override
            public void onAdPresent() {
                Logger.debug("onAdPresent");
                adReady = true;
                shimmerXiaomiIcon.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClick() {
                Logger.debug("onAdClick");
                goToMainIfReady();
            }

            @Override
            public void onAdDismissed() {
                Logger.debug("onAdDismissed");
                goToMainIfReady();
            }

            @Override
            public void onAdFailed(String message) {
                Logger.error("onAdFailed :" + message);
                adReady = true;
                goToMainIfReady();
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkPermissions() {
        // Collects only the permissions not yet granted; location is not asked for on Xiaomi. With
        // none missing the ad loads at once, otherwise it loads from onRequestPermissionsResult.
        List<String> permissions = new ArrayList<String>();

        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!BaseApplication.isXiaomi()) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }
        Logger.info("checkAndRequestPermission: " + permissions.size());
        if (permissions.size() == 0) {
            permissionChecked = true;
            loadSplashAd();
            return;
        } else {
            String[] array = new String[permissions.size()];
            permissions.toArray(array);

            requestPermissions(array, 1024);
        }
    }

    /**
     * An empty result array counts as all granted.
     */
    private boolean allPermissionsGranted(int[] grantResults) {
        for (int results : grantResults) {
            if (results == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Set whatever the user chose, so a denial still opens the gate; the toast is its only
        // other effect.
        permissionChecked = true;
        if (requestCode != 1024 ||//判断请求码
                !allPermissionsGranted(grantResults)) {//用户是否拒绝
            Toast.makeText(this, "应用缺少必要的权限！将会导致运行异常，请点击\"权限\"，打开所需要的权限。",
                    Toast.LENGTH_LONG).show();
        }
        loadSplashAd();
    }

    /**
     * 使用了静态内部类 + 弱引用，防止内存泄露
     */
    private static class SplashHandler extends Handler {
        /**
         * 持有外部类的弱引用
         */
        private WeakReference<SplashActivity> activityRef;

        public SplashHandler(SplashActivity activity) {
            activityRef = new WeakReference<SplashActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity activity = activityRef.get();
            // Returning early also ends the countdown chain, because the tick is no longer
            // reposted.
            if (activity == null || activity.destroyed) {
                return;
            }
            if (msg.what == GO_MAIN) {
                activity.adReady = true;
                activity.goToMainIfReady();
            } else if (msg.what == GO_MAIN_NOW) {
                activity.skipToMain();
            } else if (msg.what == UPDATE_SKIP_TIMEVIEW) {
                long usedTime = System.currentTimeMillis() - activity.startTime;
                // Elapsed time is truncated to whole seconds. At 4700 ms, 4700 / 1000 is 4 and 16
                // - 4 leaves 12; from 16000 ms on it drops to 0 or below and the skip view
                // appears.
                long remainTime = activity.deadline - usedTime / 1000;

                if (remainTime >= 1) {
                    activity.countTimeView.setText(activity.getString(R.string.skip_time, remainTime));
                } else {
                    activity.countTimeView.setVisibility(View.GONE);
                    activity.skipView.setVisibility(View.VISIBLE);
                }

                // Ticks keep coming after the count reaches zero and stop only when the activity
                // is gone or destroyed.
                activity.splashHandler.sendEmptyMessageDelayed(UPDATE_SKIP_TIMEVIEW, 1000);
            }
        }
    }
}
