/*
 * Sets each test up as if in a fresh process by clearing the ad managers' singletons. Tests drive
 * time only through the main looper's clock, which idle and nextScreen advance. Overlays are read
 * back from the shadow window manager, drawables are traced to their resource ids, and private
 * state is reached by reflection.
 */
package com.lordavia.screenbroken;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.lordavia.screenbroken.preferences.PrefKeys;
import com.lordavia.screenbroken.service.AdManager;
import com.lordavia.screenbroken.service.BannerAdManager;
import com.lordavia.screenbroken.service.SplashAdManager;
import com.lordavia.screenbroken.service.UnifiedAdManager;
import com.lordavia.screenbroken.view.BreakView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the tests share: the application, the main looper's clock and the app's started screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected Application app;

    /** The managers are process-wide singletons; each test gets a new process's. */
    @Before
    public void newProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (Class<?> manager : new Class<?>[]{AdManager.class, BannerAdManager.class, UnifiedAdManager.class, SplashAdManager.class}) {
            // Each manager must declare a static field named instance; otherwise getDeclaredField
            // throws and every test fails in setup.
            Field instance = manager.getDeclaredField("instance");
            instance.setAccessible(true);
            // With a null owner, set writes the static field, so the last test's manager is no
            // longer held there.
            instance.set(null, null);
        }
    }

    protected static void idle(long millis) {
        // Advances the looper's clock by millis and runs every task that falls due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next screen of this app that was started, waiting up to 10 s of the main looper's clock. */
    protected Intent nextScreen() throws InterruptedException {
        // 100 rounds of 100 ms make up the 10 s; the 5 ms real sleep gives other threads time to
        // post their start.
        for (int i = 0; i < 100; i++) {
            Intent intent = shadowOf(app).getNextStartedActivity();
            // Intents without a component, such as a settings action, are consumed and skipped
            // without advancing the clock.
            if (intent != null && intent.getComponent() != null) {
                return intent;
            }
            if (intent == null) {
                Thread.sleep(5);
                idle(100);
            }
        }
        return null;
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE.
        return app.getSharedPreferences(PrefKeys.PREF_NAME, 0);
    }

    /** The break pictures laid over the screen. */
    protected List<View> overlays() {
        WindowManager windowManager = (WindowManager) app.getSystemService(Application.WINDOW_SERVICE);
        List<View> overlays = new ArrayList<>();
        // Only BreakView windows count; other views added to the window manager are left out.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view instanceof BreakView) {
                overlays.add(view);
            }
        }
        return overlays;
    }

    protected static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @SuppressWarnings("unchecked")
    protected static <T> T field(Object owner, String name) throws Exception {
        // Looks only in the owner's own class, not in its superclasses; the unchecked cast fails
        // only where the caller uses the value as another type.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
