/*
 * Stand-in for the maker's ad SDK, which no registry serves: it makes no network call, shows
 * nothing and answers every request as a network that has no ad to give.
 */
package com.lordavia.ad.service.xiaomi;

import android.app.Application;

import com.lordavia.adsdk.core.DefaultAdService;

public class AdService extends DefaultAdService {
    public AdService(Application application, String appId, boolean debug) {
    }
}
