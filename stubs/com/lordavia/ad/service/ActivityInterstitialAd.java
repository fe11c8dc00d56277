/*
 * Stand-in for the maker's ad SDK, which no registry serves: it makes no network call, shows
 * nothing and answers every request as a network that has no ad to give.
 */
package com.lordavia.ad.service;

import android.app.Activity;

/** An interstitial that shows over an activity and is destroyed with it. */
public interface ActivityInterstitialAd extends InterstitialAdService {
    void showAd(Activity activity);

    void activityDestroy(Activity activity);
}
