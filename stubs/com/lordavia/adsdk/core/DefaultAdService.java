/*
 * Stand-in for the maker's ad SDK, which no registry serves: it makes no network call, shows
 * nothing and answers every request as a network that has no ad to give.
 */
package com.lordavia.adsdk.core;

import com.lordavia.ad.service.InterstitialAdController;

/** The interstitial service: show() shows nothing and tells the listener that no ad loaded. */
public class DefaultAdService implements BaseAdService, InterstitialAdController {
    private AdListener adListener;

    @Override
    public void show() {
        if (adListener != null) {
            adListener.onAdLoaded(false);
        }
    }

    @Override
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
