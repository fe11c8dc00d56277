package com.lordavia.screenbroken.service;

import android.view.ViewGroup;

import com.lordavia.ad.core.SplashAdProvider;
import com.lordavia.adsdk.core.AdServiceProvider;
import com.lordavia.adsdk.core.BaseSplashAdService;
import com.lordavia.common.ad.AdServiceFactory;

public class SplashAdManager implements BaseSplashAdService {
    private static SplashAdManager instance;
    private BaseSplashAdService adProvider = AdServiceFactory.getInstance().getSplashAdService(AdServiceProvider.Platform.Default);

    private SplashAdManager() {
    }

    /**
     * Get Single Instance
     */
    public static final synchronized SplashAdManager getInstance() {
        if (null == instance) {
            instance = new SplashAdManager();
        }
        return instance;
    }

    @Override
    public void showSplashAd(ViewGroup parent, SplashAdProvider.SplashAdListener listener) {
        // Without a provider the listener gets onAdFailed, so the caller can continue instead of
        // waiting for a callback that never comes.
        if (adProvider == null) {
            if (listener != null) {
                listener.onAdFailed("no splash ad service");
            }
        } else {
            // Splash ads are not checked against the purchase or expiry flags here.
            adProvider.showSplashAd(parent, listener);
        }
    }
}
