/*
 * Help-and-more screen: a toolbar with a back arrow, rows that hand off to MarketUtils, and a
 * native ad in moreAdLayout. The ad view is requested from UnifiedAdManager for adSlotNative. It
 * can arrive at once as the return value or later through onAdViewLoaded, and both paths add it to
 * the same container. Some rows are hidden depending on the channel. Views are looked up in
 * initViews before setClickListeners uses them.
 */
package com.lordavia.screenbroken.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lordavia.adsdk.core.BannerAdView;
import com.lordavia.adsdk.core.BaseNativeAdService;
import com.lordavia.screenbroken.application.BaseApplication;
import com.lordavia.screenbroken.cn.R;
import com.lordavia.screenbroken.service.UnifiedAdManager;
import com.lordavia.screenbroken.util.MarketUtils;

public class MoreActivity extends BaseActivity {

    private LinearLayout opinionLayout;
    private LinearLayout buyProLayout;
    private Toolbar toolbar;
    private LinearLayout moreAppLayout;
    private LinearLayout lucyLayout;
    private LinearLayout moreAdLayout;
    private BannerAdView bannerAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_broke_share);
        // Views are found before setClickListeners attaches listeners to them; the reverse order
        // would hit null fields.
        initViews();
        setClickListeners();
    }

    /**
     * 初始化控件和原生广告
     */
    private void initViews() {
        opinionLayout = (LinearLayout) findViewById(R.id.ll_opinion);
        buyProLayout = (LinearLayout) findViewById(R.id.ll_buypro);
        moreAppLayout = (LinearLayout) findViewById(R.id.ll_moreapp);
        lucyLayout = (LinearLayout) findViewById(R.id.ll_lucy);
        toolbar = (Toolbar) findViewById(R.id.toolbar_more);
        toolbar.setTitle(R.string.helpandrmore);
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back);

        moreAdLayout=(LinearLayout)findViewById(R.id.lv_ads_more);

        // native ad
        View adView = UnifiedAdManager.getInstance().getAdView(UnifiedAdManager.adSlotNative, new BaseNativeAdService.AdViewCallback() {
            @Override
            public void onAdFailed() {

            }

            @Override
            public boolean onAdViewLoaded(View view) {
                if (!destroyed) {
                    moreAdLayout.addView(view);
                    moreAdLayout.setVisibility(View.VISIBLE);
                    return true;
                }
                return false;
            }
        });

        // A non-null return is a view available right away, so it is attached here without waiting
        // for the callback.
        if (adView != null) {
            moreAdLayout.setVisibility(View.VISIBLE);
            moreAdLayout.addView(adView);
        }

        if ("com.lordavia.screenbroken.cn".equals("com.lordavia.screenbroken.pro")) {
            moreAdLayout.setVisibility(View.GONE);
            buyProLayout.setVisibility(View.GONE);
            lucyLayout.setVisibility(View.GONE);
        }

        // On a restricted channel, the pro, lucy and more-apps rows are hidden, leaving the
        // opinion row and the ad.
        if (BaseApplication.isRestrictedChannel()) {
            buyProLayout.setVisibility(View.GONE);
            lucyLayout.setVisibility(View.GONE);
            moreAppLayout.setVisibility(View.GONE);
        }
    }

    private void setClickListeners() {
        // The opinion row marks the app as commented and opens the market through MarketUtils.
        opinionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketUtils.markCommentedAndOpenMarket(MoreActivity.this);
            }
        });
        buyProLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketUtils.openProVersionPage(MoreActivity.this);
            }
        });

        // The toolbar arrow only finishes this screen, returning to whatever is below it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreActivity.this.finish();
            }
        });

        // Opens a store search page through MarketUtils.
        moreAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketUtils.openSearchPage(MoreActivity.this);
            }
        });

        lucyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void onPause() {
        if (bannerAdView != null) bannerAdView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (bannerAdView != null) bannerAdView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        if (bannerAdView != null) bannerAdView.resume();
        super.onResume();
    }
}
