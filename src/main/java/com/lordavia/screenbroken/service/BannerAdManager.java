package com.lordavia.screenbroken.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordavia.ad.service.AdConfig;
import com.lordavia.ad.service.BannerAdService;
import com.lordavia.ad.service.BannerAdView;
import com.lordavia.common.ad.AdServiceFactory;
import com.lordavia.screenbroken.preferences.PrefKeys;

public class BannerAdManager implements BannerAdService {
    private static BannerAdManager instance;
    /**
     * Resolved once when the singleton is built; a null provider disables banners.
     */
    private BannerAdService adProvider = AdServiceFactory.getInstance().getBannerAdService(AdConfig.AdProvider.Default);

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
    public BannerAdView createBannerAdView(Context context, BannerAdService.BannerAdListener listener, String unitId) {
        // Uses the same preferences file name as the other ad managers, so the flags agree across
        // them.
        SharedPreferences prefs = context.getSharedPreferences(PrefKeys.prefsName, Context.MODE_PRIVATE);
        // Returns null while ads are off, so callers must handle a null view.
        if (prefs.getBoolean("KEY_IS_BUY_REMOVE_AD", false)) {
            return null;
        }
        // -1 or a time already passed lets banners show.
        long noAdExpire = prefs.getLong("KEY_NO_AD_EXPIRE", -1);
        if (-1 != noAdExpire && System.currentTimeMillis() < noAdExpire) {
            return null;
        }
        return adProvider == null ? null : adProvider.createBannerAdView(context, listener, unitId);
    }
}
