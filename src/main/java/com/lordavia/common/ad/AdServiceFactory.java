/*
 * Supplies the app's ad services from one lazily created singleton. init builds one general,
 * banner, native and splash service bound to the Application, then registers two native ad slots.
 * After that, each get*Service call returns the matching instance for Platform.Default or
 * Platform.XiaoMi, and logs a warning and returns null for any other platform. The getters read
 * fields that only init assigns, so they return null until init has run. initAdUnits also writes
 * UnifiedAdManager's static slot fields, which screens read when they request native ad views.
 */
package com.lordavia.common.ad;

import android.app.Application;

import com.lordavia.adsdk.core.AdLog;
import com.lordavia.adsdk.core.AdServiceProvider;
import com.lordavia.adsdk.core.BaseAdService;
import com.lordavia.adsdk.core.BaseBannerAdService;
import com.lordavia.adsdk.core.BaseNativeAdService;
import com.lordavia.adsdk.core.BaseSplashAdService;
import com.lordavia.adsdk.core.DefaultAdService;
import com.lordavia.adsdk.core.entity.AdSlot;
import com.lordavia.ad.service.xiaomi.AdService;
import com.lordavia.ad.service.xiaomi.BannerAdService;
import com.lordavia.ad.service.xiaomi.NativeAdService;
import com.lordavia.ad.service.xiaomi.SplashAdService;
import com.lordavia.screenbroken.cn.R;
import com.lordavia.screenbroken.service.UnifiedAdManager;

public class AdServiceFactory implements AdServiceProvider {
    private Application application;
    /**
     * Static so every caller of getInstance shares one provider; the private constructor keeps
     * other code from creating more.
     */
    private static AdServiceProvider instance;
    private DefaultAdService adService;
    private BaseBannerAdService bannerAdService;
    private BaseNativeAdService nativeAdService;
    private BaseSplashAdService splashAdService;

    private AdServiceFactory() { }

    /**
     * Synchronized so two threads calling at once cannot both see null and build separate
     * instances.
     */
    public static synchronized AdServiceProvider getInstance() {
        if (instance == null) {
            instance = new AdServiceFactory();
        }
        return instance;
    }

    @Override
    public void init(Application application) {
        this.application = application;

        adService = new AdService(this.application, "YOUR_XIAOMI_APP_ID", false);

        bannerAdService = new BannerAdService(false, this.application);

        nativeAdService = new NativeAdService(false, this.application);

        splashAdService = new SplashAdService(this.application, "YOUR_SPLASH_AD_ID");

        // Runs last because it registers slots on nativeAdService, which stays null until the
        // assignment above.
        initAdUnits();
    }

    @Override
    public DefaultAdService getAdService(Platform adPlatform) {
        if (adPlatform == Platform.Default || adPlatform == Platform.XiaoMi) {
            return adService;
        }

        AdLog.w(adPlatform + " unsupported in this AdServiceFactory");

        return null;
    }

    @Override
    public BaseSplashAdService getSplashAdService(Platform adPlatform) {
        if (adPlatform == Platform.Default || adPlatform == Platform.XiaoMi) {
            return splashAdService;
        }

        AdLog.w(adPlatform + " unsupported in this AdServiceFactory");

        return null;
    }

    @Override
    public BaseBannerAdService getBannerAdService(Platform adPlatform) {
        if (adPlatform == Platform.Default || adPlatform == Platform.XiaoMi) {
            return bannerAdService;
        }

        AdLog.w(adPlatform + " unsupported in this AdServiceFactory");

        return null;
    }

    @Override
    public BaseNativeAdService getNativeAdService(Platform adPlatform) {
        if (adPlatform == Platform.Default || adPlatform == Platform.XiaoMi) {
            return nativeAdService;
        }

        AdLog.w(adPlatform + " unsupported in this AdServiceFactory");

        return null;
    }

    /**
     * 初始化广告id
     */
    private void initAdUnits() {
        // native ad unit id
        UnifiedAdManager.adSlotNative = new AdSlot("YOUR_NATIVE_AD_ID", AdSlot.Type.TYPE_XIAOMI_BIG_PIC);
        // The slot is stored in UnifiedAdManager before it is registered, so a screen such as
        // MoreActivity can request a view for this same slot object.
        UnifiedAdManager.adSlotNative.setLayoutId(R.layout.list_xiaomi_ad_big_view);
        nativeAdService.addInitAd(UnifiedAdManager.adSlotNative);

        // native exit ad unit id
        UnifiedAdManager.adSlotExit = new AdSlot("YOUR_EXIT_AD_ID", AdSlot.Type.TYPE_XIAOMI_SMALL_PIC);
        // The exit slot uses the small-picture type and its own layout, and is also handed to
        // nativeAdService.addInitAd.
        UnifiedAdManager.adSlotExit.setLayoutId(R.layout.list_ad_small_view_exit);
        nativeAdService.addInitAd(UnifiedAdManager.adSlotExit);
    }

}
