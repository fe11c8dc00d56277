package com.lordavia.screenbroken.service;

import android.view.ViewGroup;

import com.lordavia.ad.service.AdConfig;
import com.lordavia.ad.service.SplashAdService;
import com.lordavia.common.ad.AdServiceFactory;

public class SplashAdManager implements SplashAdService {
    private static SplashAdManager instance;
    private SplashAdService adProvider = AdServiceFactory.getInstance().getSplashAdService(AdConfig.AdProvider.Default);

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
    public void showSplashAd(ViewGroup parent, SplashAdService.SplashAdListener listener) {
        // Without a provider the listener gets onError, so the caller can continue instead of
        // waiting for a callback that never comes.
        if (adProvider == null) {
            if (listener != null) {
                listener.onError("no splash ad service");
            }
        } else {
            // Splash ads are not checked against the purchase or expiry flags here.
            adProvider.showSplashAd(parent, listener);
        }
    }
}
