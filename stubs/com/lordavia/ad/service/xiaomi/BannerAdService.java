/*
 * Stand-in for the maker's ad SDK, which no registry serves: it makes no network call, shows
 * nothing and answers every request as a network that has no ad to give.
 */
package com.lordavia.ad.service.xiaomi;

import android.app.Application;
import android.content.Context;

import com.lordavia.adsdk.core.BannerAdView;
import com.lordavia.adsdk.core.BaseBannerAdService;

public class BannerAdService implements BaseBannerAdService {
    public BannerAdService(boolean debug, Application application) {
    }

    @Override
    public BannerAdView createBannerAdView(Context context, AdSize adSize, String unitId) {
        return new BannerAdView(context);
    }
}
