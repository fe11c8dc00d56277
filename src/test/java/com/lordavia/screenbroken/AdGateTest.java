/*
 * Checks when the three ad managers go to the network for an ad, under the no-ad expiry and
 * bought-removal preferences. ask() sends one request through each manager and counts the ones
 * that reached the network; the test rewrites the preferences between calls and compares the
 * counts.
 */
package com.lordavia.screenbroken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import com.lordavia.ad.service.InterstitialAdService;
import com.lordavia.adsdk.core.BaseBannerAdService;
import com.lordavia.adsdk.core.BaseNativeAdService;
import com.lordavia.adsdk.core.entity.AdSlot;
import com.lordavia.screenbroken.service.AdManager;
import com.lordavia.screenbroken.service.BannerAdManager;
import com.lordavia.screenbroken.service.UnifiedAdManager;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The ad gates of AdManager, BannerAdManager and UnifiedAdManager. */
public class AdGateTest extends AppTestCase {
    /**
     * Shared by ask() and the callbacks it registers, which add to it as the managers answer.
     */
    private int asked;

    /** How many of the three managers asked the ad network for an ad. */
    private int ask(Activity activity, AdSlot slot) {
        asked = 0;
        // Any onAdLoaded call, loaded or not, counts as the interstitial manager having asked.
        AdManager.getInstance().destroyAd(activity, new InterstitialAdService.AdListener() {
            @Override
            public void onAdLoaded(boolean loaded) {
                asked++;
            }

            @Override
            public void onAdShown() {
            }

            @Override
            public void onAdClosed() {
            }
        });
        AdManager.getInstance().showInterstitialAd(activity);
        // A non-null banner view counts as the banner manager having asked.
        if (BannerAdManager.getInstance().createBannerAdView(activity, BaseBannerAdService.AdSize.BANNER, "unit") != null) {
            asked++;
        }
        // Only onAdFailed is counted for the unified manager; a loaded view adds nothing.
        UnifiedAdManager.getInstance().getAdView(slot, new BaseNativeAdService.AdViewCallback() {
            @Override
            public boolean onAdViewLoaded(View view) {
                return false;
            }

            @Override
            public void onAdFailed() {
                asked++;
            }
        });
        return asked;
    }

    @Test
    public void boughtRemovalOrUnexpiredNoAdTimeGiveNoAdButRewardSlotIgnoresExpiry() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The reward slot is set by hand so the test has one to ask with.
        UnifiedAdManager.adSlotReward = new AdSlot("reward", AdSlot.Type.TYPE_XIAOMI_BIG_PIC);
        AdSlot nativeSlot = UnifiedAdManager.adSlotNative;
        assertNotNull(nativeSlot);
        assertEquals(3, ask(activity, nativeSlot));

        // An expiry one second in the past acts as no expiry: all three still ask.
        prefs().edit().putLong("KEY_NO_AD_EXPIRE", System.currentTimeMillis() - 1000).commit();
        assertEquals("expired", 3, ask(activity, nativeSlot));

        // An expiry a minute ahead stops every manager, yet the reward slot still asks, giving 1.
        prefs().edit().putLong("KEY_NO_AD_EXPIRE", System.currentTimeMillis() + 60000).commit();
        assertEquals("unexpired", 0, ask(activity, nativeSlot));
        assertEquals("reward slot", 1, ask(activity, UnifiedAdManager.adSlotReward));

        // Bought removal, with no expiry set, stops even the reward slot.
        prefs().edit().remove("KEY_NO_AD_EXPIRE").putBoolean("KEY_IS_BUY_REMOVE_AD", true).commit();
        assertEquals("bought", 0, ask(activity, UnifiedAdManager.adSlotReward));
    }
}
