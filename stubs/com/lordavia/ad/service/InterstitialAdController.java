/*
 * Stand-in for the maker's ad SDK, which no registry serves: it makes no network call, shows
 * nothing and answers every request as a network that has no ad to give.
 */
package com.lordavia.ad.service;

/** An interstitial that shows by itself, with no activity. */
public interface InterstitialAdController extends InterstitialAdService {
    void show();

    void setAdListener(AdListener adListener);
}
