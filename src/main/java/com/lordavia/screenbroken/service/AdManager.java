/*
 * Decides whether an interstitial ad may appear and hands the call to the ad service that the
 * factory returns for the default platform. A bought ad-removal flag or an unexpired no-ad time in
 * shared preferences suppresses showing, but destroyAd skips those checks. getInstance creates the
 * single instance lazily. The preferences and the provider are fetched once, when that instance is
 * built, so BaseApplication's context must already exist at that point.
 */
package com.lordavia.screenbroken.service;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.lordavia.ad.service.ActivityInterstitialAd;
import com.lordavia.ad.service.InterstitialAdController;
import com.lordavia.ad.service.InterstitialAdService;
import com.lordavia.adsdk.core.AdServiceProvider;
import com.lordavia.common.ad.AdServiceFactory;
import com.lordavia.screenbroken.application.BaseApplication;
import com.lordavia.screenbroken.preferences.PrefKeys;

public class AdManager implements InterstitialAdService {

    private static AdManager instance;

    private SharedPreferences prefs = BaseApplication.getAppContext().getSharedPreferences(PrefKeys.PREF_NAME, Context.MODE_PRIVATE);
    private InterstitialAdService adProvider = AdServiceFactory.getInstance().getAdService(AdServiceProvider.Platform.Default);
    public static int defaultAdInterval = 12;

    private AdManager() {
    }

    /**
     * Get Single Instance
     */
    public static final synchronized AdManager getInstance() {
        // The check and the creation happen under the class lock, so callers racing on first use
        // all get the same instance.
        if (null == instance) {
            instance = new AdManager();
        }
        return instance;
    }


    public void showInterstitialAd(final Activity activity) {
        if (prefs.getBoolean("KEY_IS_BUY_REMOVE_AD", false)) {
            return;
        }
        // -1 means no expiry is stored. For example, a stored expiry one hour ahead keeps
        // returning early until the clock passes that value.
        long noAdExpire = prefs.getLong("KEY_NO_AD_EXPIRE", -1);
        if (-1 != noAdExpire && System.currentTimeMillis() < noAdExpire) {
            return;
        }

        if (adProvider == null) {
            return;
        }
        // Providers that need an Activity receive it. Any other provider is cast to
        // InterstitialAdController without a check, so it must implement that type.
        if (adProvider instanceof ActivityInterstitialAd) {
            ((ActivityInterstitialAd) adProvider).showAd(activity);
        } else {
            ((InterstitialAdController) adProvider).show();
        }
    }

    public void destroyAd(Activity activity, InterstitialAdService.AdListener adListener) {
        if (adProvider == null) {
            return;
        }
        // An activity-bound provider releases the Activity. A controller gets the listener set
        // instead.
        if (adProvider instanceof ActivityInterstitialAd) {
            ((ActivityInterstitialAd) adProvider).activityDestroy(activity);
        } else {
            ((InterstitialAdController) adProvider).setAdListener(adListener);
        }
    }
}
