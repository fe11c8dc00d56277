/*
 * Stand-in for the maker's ad SDK, which no registry serves: it makes no network call, shows
 * nothing and answers every request as a network that has no ad to give.
 */
package com.lordavia.ad.core;

public interface SplashAdProvider {
    interface SplashAdListener {
        void onAdPresent();

        void onAdClick();

        void onAdDismissed();

        void onAdFailed(String message);
    }
}
