/*
 * Stand-in for the maker's ad SDK, which no registry serves: it makes no network call, shows
 * nothing and answers every request as a network that has no ad to give.
 */
package com.lordavia.ad.service.xiaomi;

import android.app.Application;
import android.view.ViewGroup;

import com.lordavia.ad.core.SplashAdProvider;
import com.lordavia.adsdk.core.BaseSplashAdService;

public class SplashAdService implements BaseSplashAdService {
    public SplashAdService(Application application, String unitId) {
    }

    @Override
    public void showSplashAd(ViewGroup parent, SplashAdProvider.SplashAdListener listener) {
        listener.onAdFailed("no ad");
    }
}
