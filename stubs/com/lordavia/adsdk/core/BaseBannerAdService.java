/*
 * Stand-in for the maker's ad SDK, which no registry serves: it makes no network call, shows
 * nothing and answers every request as a network that has no ad to give.
 */
package com.lordavia.adsdk.core;

import android.content.Context;

public interface BaseBannerAdService {
    BannerAdView createBannerAdView(Context context, AdSize adSize, String unitId);

    /** A banner's size in pixels. */
    class AdSize {
        public static final AdSize BANNER = new AdSize(320, 50);
        private int width;
        private int height;

        public AdSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
