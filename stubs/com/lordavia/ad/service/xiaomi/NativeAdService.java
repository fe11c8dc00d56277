/*
 * Stand-in for the maker's ad SDK, which no registry serves: it makes no network call, shows
 * nothing and answers every request as a network that has no ad to give.
 */
package com.lordavia.ad.service.xiaomi;

import android.app.Application;
import android.view.View;

import com.lordavia.adsdk.core.BaseNativeAdService;
import com.lordavia.adsdk.core.entity.AdSlot;

public class NativeAdService implements BaseNativeAdService {
    public NativeAdService(boolean debug, Application application) {
    }

    @Override
    public void addInitAd(AdSlot initAd) {
    }

    @Override
    public View getAdView(AdSlot showAd, AdViewCallback callback) {
        callback.onAdFailed();
        return null;
    }
}
