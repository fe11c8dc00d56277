/*
 * Stand-in for the maker's ad SDK, which no registry serves: it makes no network call, shows
 * nothing and answers every request as a network that has no ad to give.
 */
package com.lordavia.adsdk.core;

import android.app.Application;

/** Builds the ad services once in init and hands them out by platform. */
public interface AdServiceProvider {
    enum Platform { Default, XiaoMi, Facebook }

    void init(Application application);

    DefaultAdService getAdService(Platform adPlatform);

    BaseSplashAdService getSplashAdService(Platform adPlatform);

    BaseBannerAdService getBannerAdService(Platform adPlatform);

    BaseNativeAdService getNativeAdService(Platform adPlatform);
}
