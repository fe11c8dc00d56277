/*
 * Tests the help-and-more screen and the store links it opens through MarketUtils. The first test
 * starts MoreActivity. It checks that four entries are hidden, that rating sets a preference and
 * opens the web store page, that the pro entry opens the pro app's web page, and that the
 * toolbar's back button closes the screen. The second test calls MarketUtils directly: with no
 * store app known, a web URL is opened; once a resolver for the market intent is registered, the
 * market URI is sent to that store package instead.
 */
package com.lordavia.screenbroken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.lordavia.screenbroken.activity.MoreActivity;
import com.lordavia.screenbroken.cn.R;
import com.lordavia.screenbroken.preferences.PrefKeys;
import com.lordavia.screenbroken.util.MarketUtils;

import org.junit.Test;

/** The help-and-more screen; MarketUtils' way from the store app to the web. */
public class MoreTest extends AppTestCase {

    @Test
    public void helpAndMoreRatesOpensProAndHidesRestrictedEntries() {
        MoreActivity more = start(MoreActivity.class, null);
        for (int id : new int[]{R.id.ll_buypro, R.id.ll_lucy, R.id.ll_moreapp, R.id.lv_ads_more}) {
            // Each of the four ids must exist in the layout, or findViewById returns null and the
            // test throws instead of failing an assertion.
            assertEquals(View.GONE, more.findViewById(id).getVisibility());
        }
        more.findViewById(R.id.ll_opinion).performClick();
        // The commented flag is written when the entry is tapped, not when the user returns, so
        // the check passes even though no store was really shown.
        assertTrue(prefs().getBoolean(PrefKeys.KEY_IS_COMMENTED, false));
        // The web form is expected because no store app is registered in this test, unlike the
        // second one; getNextStartedActivity also takes this intent off the queue before the next
        // check.
        assertEquals("https://play.google.com/store/apps/details?id=com.lordavia.screenbroken.cn",
                shadowOf(app).getNextStartedActivity().getDataString());
        // performClick runs the listener even on a GONE view, so the hidden pro entry can still be
        // checked.
        more.findViewById(R.id.ll_buypro).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.lordavia.screenbroken.pro",
                shadowOf(app).getNextStartedActivity().getDataString());

        Toolbar toolbar = more.findViewById(R.id.toolbar_more);
        assertEquals(more.getString(R.string.helpandrmore), toolbar.getTitle().toString());
        // Every ImageButton child is clicked, and the toolbar's navigation button is one of them,
        // so this loop is how back is pressed.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(more.isFinishing());
    }

    @Test
    public void marketOpensStoreAppWhenPresentElseWebSearch() {
        MarketUtils.openSearchPage(app);
        // Without a registered store app, the search runs as a web query by publisher name.
        assertEquals("https://play.google.com/store/search?q=pub:Example Apps",
                shadowOf(app).getNextStartedActivity().getDataString());

        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lordavia.screenbroken.pro"));
        // This makes exactly this market intent resolve to the store package, so the app sees a
        // store app as installed.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(market, store);
        MarketUtils.openProVersionPage(app);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.lordavia.screenbroken.pro", opened.getDataString());
        // The intent is bound to the store's package, so only that app may open the link.
        assertEquals("com.android.vending", opened.getPackage());
    }
}
