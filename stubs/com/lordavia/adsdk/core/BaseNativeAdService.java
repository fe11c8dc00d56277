/*
 * Stand-in for the maker's ad SDK, which no registry serves: it makes no network call, shows
 * nothing and answers every request as a network that has no ad to give.
 */
package com.lordavia.adsdk.core;

import android.view.View;

import com.lordavia.adsdk.core.entity.AdSlot;

public interface BaseNativeAdService {
    void addInitAd(AdSlot initAd);

    /** Returns a view that is ready now, or null; a view that loads later goes to the callback. */
    View getAdView(AdSlot showAd, AdViewCallback callback);

    interface AdViewCallback {
        /** Returns whether the view was used. */
        boolean onAdViewLoaded(View view);

        void onAdFailed();
    }
}
