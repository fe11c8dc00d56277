/*
 * Stand-in for the maker's ad SDK, which no registry serves: it makes no network call, shows
 * nothing and answers every request as a network that has no ad to give.
 */
package com.lordavia.ad.service;

/** The type of every interstitial service. */
public interface InterstitialAdService {
    interface AdListener {
        void onAdLoaded(boolean loaded);

        void onAdShown();

        void onAdClosed();
    }
}
