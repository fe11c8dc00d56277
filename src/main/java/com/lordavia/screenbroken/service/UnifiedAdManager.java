/*
 * Routes native ads between two providers from the factory. Slots typed TYPE_FACEBOOK_ALL or
 * TYPE_FACEBOOK_SMALL go to the Facebook provider, and every other slot goes to the default one.
 * addInitAd passes a slot on for setup, while getAdView returns a view or null after the purchase
 * and no-ad-period checks. The static slot fields are shared app-wide, and the reward slot is told
 * apart by reference.
 */
package com.lordavia.screenbroken.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.lordavia.adsdk.core.AdServiceProvider;
import com.lordavia.adsdk.core.BaseNativeAdService;
import com.lordavia.adsdk.core.entity.AdSlot;
import com.lordavia.common.ad.AdServiceFactory;
import com.lordavia.screenbroken.application.BaseApplication;
import com.lordavia.screenbroken.preferences.PrefKeys;

public class UnifiedAdManager implements BaseNativeAdService {

    private static UnifiedAdManager instance;
    private BaseNativeAdService defaultProvider = AdServiceFactory.getInstance().getNativeAdService(AdServiceProvider.Platform.Default);
    private BaseNativeAdService facebookProvider = AdServiceFactory.getInstance().getNativeAdService(AdServiceProvider.Platform.Facebook);

    private UnifiedAdManager() {
    }

    /**
     * Get Single Instance
     */
    public static final synchronized UnifiedAdManager getInstance() {
        if (null == instance) {
            instance = new UnifiedAdManager();
        }
        return instance;
    }


    @Override
    public void addInitAd(AdSlot initAd) {
        // When the matching provider is null, the slot is dropped silently.
        if (initAd.getType() == AdSlot.Type.TYPE_FACEBOOK_ALL || initAd.getType() == AdSlot.Type.TYPE_FACEBOOK_SMALL) {
            if (facebookProvider != null) {
                facebookProvider.addInitAd(initAd);
            }
        } else if (defaultProvider != null) {
            defaultProvider.addInitAd(initAd);
        }
    }

    @Override
    public View getAdView(AdSlot showAd, BaseNativeAdService.AdViewCallback listener) {
        if (showAd == null) {
            return null;
        }
        // Read on every call, so preference changes apply to the next request.
        SharedPreferences prefs = BaseApplication.getAppContext().getSharedPreferences(PrefKeys.PREF_NAME, Context.MODE_PRIVATE);
        if (prefs.getBoolean("KEY_IS_BUY_REMOVE_AD", false)) {
            return null;
        }
        // Only the very object stored in adSlotReward skips the no-ad period; an equal but
        // distinct slot is still blocked. If adSlotReward is still null, every non-null slot is
        // blocked during the period.
        long noAdExpire = prefs.getLong("KEY_NO_AD_EXPIRE", -1);
        // 奖励广告位不受免广告期限制
        if (adSlotReward != showAd && -1 != noAdExpire && System.currentTimeMillis() < noAdExpire) {
            return null;
        }
        if (showAd.getType() == AdSlot.Type.TYPE_FACEBOOK_ALL || showAd.getType() == AdSlot.Type.TYPE_FACEBOOK_SMALL) {
            return facebookProvider == null ? null : facebookProvider.getAdView(showAd, listener);
        } else {
            return defaultProvider == null ? null : defaultProvider.getAdView(showAd, listener);
        }
    }

    /**
     * These fields start as null and are set outside this class.
     */
    public static AdSlot adSlotSplash;
    public static AdSlot adSlotInterstitial;
    public static AdSlot adSlotNative;
    public static AdSlot adSlotReward;
    public static AdSlot adSlotExit;
}
