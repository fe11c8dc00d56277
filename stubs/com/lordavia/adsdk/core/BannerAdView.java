/*
 * Stand-in for the maker's ad SDK, which no registry serves: it makes no network call, shows
 * nothing and answers every request as a network that has no ad to give.
 */
package com.lordavia.adsdk.core;

import android.content.Context;
import android.widget.FrameLayout;

/** An empty banner: loading, pausing, resuming and destroying it do nothing. */
public class BannerAdView extends FrameLayout {
    public BannerAdView(Context context) {
        super(context);
    }

    public void loadAd() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
