/*
 * Holds process-wide state: static accessors for the application context and instance, a shared
 * four-thread executor, and the ad flag that BaseActivity sets on background stops and clears on
 * resume. Static channel checks compare one fixed literal with a channel name. onCreate fills the
 * statics before initialising the ad factory.
 */
package com.lordavia.screenbroken.application;

import android.app.Application;
import android.content.Context;

import com.lordavia.common.ad.AdServiceFactory;
import com.lordavia.screenbroken.util.PrefsHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseApplication extends Application {
    private static Context appContext;
    private static BaseApplication instance;
    /**
     * Created when the class loads and shared through getExecutor.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(4);

    public static ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Used only by BaseActivity's task-list fallback; the counter is not persisted, so it restarts
     * at 0 with the process.
     */
    public static int adThreshold = 10;
    public static int adCounter = 0;
    /**
     * Starts true, so the first non-splash resume after launch counts as ad-enabled.
     */
    private boolean adEnabled = true;


    public void onCreate() {
        super.onCreate();
        appContext = this;
        instance = this;

        AdServiceFactory.getInstance().init(this);
        // This check is true as written, so every launch writes KEY_IS_COMMENTED true through
        // PrefsHelper.
        if (BaseApplication.isXiaomi()) {
            PrefsHelper.putBoolean("KEY_IS_COMMENTED", true);
        }
    }

    public void enableAd() {
        adEnabled = true;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Application getInstance() {
        return instance;
    }

    public boolean isAdEnabled() {
        return this.adEnabled;
    }

    public void disableAd() {
        adEnabled = false;
    }

    /**
     * Each check compares the fixed channel literal with one name; only the check whose two
     * strings match returns true, which also makes isRestrictedChannel and isNotGoogle true.
     */
    public static boolean isGoogleFree() {
        return "xiaomi".equals("google_free");
    }

    public static boolean isGooglePro() {
        return "xiaomi".equals("google_pro");
    }

    public static boolean isOppo() {
        return "xiaomi".equals("oppo");
    }

    public static boolean isHuaweiDomestic() {
        return "xiaomi".equals("huawei_domestic");
    }

    public static boolean isGdtUnion() {
        return "xiaomi".equals("gdtunion");
    }

    public static boolean isXiaomi() {
        return "xiaomi".equals("xiaomi");
    }

    public static boolean isRestrictedChannel() {
        return isHuaweiDomestic()||isXiaomi()||isOppo()||isSamsung()||isGdtUnion();
    }

    public static boolean isThirdMarketPro() {
        return "xiaomi".equals("thirdMarketPro");
    }
    public static boolean isSamsung(){
        return "xiaomi".equals("samsung");
    }

    public static boolean isNotGoogle() {
        return !isGoogleFree() && !isGooglePro();
    }
}
