/*
 * Gates banner creation behind the same two preference checks as the interstitial manager, then
 * delegates to the default platform's banner service. When ads were bought off, a no-ad period is
 * running, or no provider exists, the method returns null instead of a view, so callers must
 * handle null.
 */
package com.lordavia.screenbroken.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordavia.adsdk.core.AdServiceProvider;
import com.lordavia.adsdk.core.BannerAdView;
import com.lordavia.adsdk.core.BaseBannerAdService;
import com.lordavia.common.ad.AdServiceFactory;
import com.lordavia.screenbroken.preferences.PrefKeys;

public class BannerAdManager implements BaseBannerAdService {
    private static BannerAdManager instance;
    private BaseBannerAdService adProvider = AdServiceFactory.getInstance().getBannerAdService(AdServiceProvider.Platform.Default);

    private BannerAdManager() {
    }

    /**
     * Get Single Instance
     */
    public static final synchronized BannerAdManager getInstance() {
        if (null == instance) {
            instance = new BannerAdManager();
        }
        return instance;
    }

    @Override
    public BannerAdView createBannerAdView(Context context, BaseBannerAdService.AdSize adSize, String unitId) {
        // Preferences are read from the caller's context on every call, so a purchase or a new
        // expiry takes effect on the next banner.
        SharedPreferences prefs = context.getSharedPreferences(PrefKeys.PREF_NAME, Context.MODE_PRIVATE);
        if (prefs.getBoolean("KEY_IS_BUY_REMOVE_AD", false)) {
            return null;
        }
        // -1 is the "no expiry stored" value. Any stored time later than now blocks the banner.
        long noAdExpire = prefs.getLong("KEY_NO_AD_EXPIRE", -1);
        if (-1 != noAdExpire && System.currentTimeMillis() < noAdExpire) {
            return null;
        }
        return adProvider == null ? null : adProvider.createBannerAdView(context, adSize, unitId);
    }
}
