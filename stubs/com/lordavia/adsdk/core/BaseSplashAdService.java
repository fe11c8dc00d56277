/*
 * Stand-in for the maker's ad SDK, which no registry serves: it makes no network call, shows
 * nothing and answers every request as a network that has no ad to give.
 */
package com.lordavia.adsdk.core;

import android.view.ViewGroup;

import com.lordavia.ad.core.SplashAdProvider;

public interface BaseSplashAdService {
    void showSplashAd(ViewGroup parent, SplashAdProvider.SplashAdListener listener);
}
