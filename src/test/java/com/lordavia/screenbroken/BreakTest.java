/*
 * Drives the break modes from the home menu through their services, checking the picture laid over
 * the screen, the vibration and the sound, and checks the crack picker and ShakeDetector's rules
 * directly. pick() returns the intent of the chosen break screen. The tests then build that screen
 * and the service it starts by hand, feed accelerometer events through the shadow sensor manager,
 * and read the overlays back from the window manager.
 */
package com.lordavia.screenbroken;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.lordavia.screenbroken.activity.CrackSelectActivity;
import com.lordavia.screenbroken.activity.MainActivity;
import com.lordavia.screenbroken.activity.NormalBreakActivity;
import com.lordavia.screenbroken.activity.TouchActivity;
import com.lordavia.screenbroken.cn.R;
import com.lordavia.screenbroken.service.MyService;
import com.lordavia.screenbroken.service.MyService_Touch;
import com.lordavia.screenbroken.service.NormalBreakSerivce;
import com.lordavia.screenbroken.util.ShakeDetector;
import com.lordavia.screenbroken.view.BreakView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSoundPool;

/** The break modes, their overlays and the crack pick; ShakeDetector's rules. */
public class BreakTest extends AppTestCase {

    /** Picks the menu entry at position on the home screen, after the given break entry. */
    private Intent pick(int entry, int position) throws Exception {
        // Without this, the home screen first sends the user to the overlay-permission settings,
        // as HomeTest shows.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(entry).performClick();
        // The menu is the first child of the first child of rl_select, which the entry click
        // filled.
        ListView menu = (ListView) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.rl_select)).getChildAt(0)).getChildAt(0);
        assertEquals(12, menu.getAdapter().getCount());
        // Picking a row finishes the home screen and starts the chosen break screen, which
        // nextScreen returns.
        menu.performItemClick(null, position, position);
        assertTrue(main.isFinishing());
        return nextScreen();
    }

    private static boolean played(Object owner) throws Exception {
        // soundPool is read by reflection from the screen or service; any of the four break sounds
        // counts as played.
        ShadowSoundPool sounds = shadowOf((SoundPool) field(owner, "soundPool"));
        return sounds.wasResourcePlayed(R.raw.bb2) || sounds.wasResourcePlayed(R.raw.bb3)
                || sounds.wasResourcePlayed(R.raw.bb4) || sounds.wasResourcePlayed(R.raw.bb7);
    }

    private static SensorEvent move(float x) {
        // Only the x axis varies; y and z stay 0.
        return SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{x, 0, 0}).build();
    }

    /** A move from x to x2 within 100 ms, the least time between the readings that count. */
    private static void shake(SensorManager sensors, float x, float x2) throws InterruptedException {
        shadowOf(sensors).sendSensorEventToListeners(move(x));
        // This is a real sleep, since the 100 ms rule is measured on the wall clock, not on the
        // looper's.
        Thread.sleep(100);
        shadowOf(sensors).sendSensorEventToListeners(move(x2));
    }

    @Test
    public void shakeBreakTogglesThePickedPictureOverTheScreen() throws Exception {
        // Menu position 3 picks picture b3, as the overlay check below shows.
        Intent normal = pick(R.id.rl_normalbroke, 3);
        assertEquals(NormalBreakActivity.class.getName(), normal.getComponent().getClassName());
        ActivityController<NormalBreakActivity> breaking = Robolectric.buildActivity(NormalBreakActivity.class, normal).setup();
        // Pausing the break screen is what starts MyService.
        breaking.pause();
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        assertEquals(MyService.class.getName(), serviceIntent.getComponent().getClassName());

        ServiceController<MyService> controller = Robolectric.buildService(MyService.class, serviceIntent).create();
        SensorManager sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added before startCommand, the call after which shakes reach the
        // service.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        controller.startCommand(0, 1);
        sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
        // The first shake, from 0 to 80, lays b3 over the screen, vibrates and plays a break
        // sound.
        shake(sensors, 0, 80);
        assertEquals(1, overlays().size());
        assertEquals(R.drawable.b3, resId(overlays().get(0).getBackground()));
        // In Android's pattern format the values alternate between waiting and buzzing, in ms:
        // wait 0, buzz 500, pause 300, buzz 300, pause 300, buzz 300.
        assertArrayEquals(new long[]{0, 500, 300, 300, 300, 300},
                shadowOf((Vibrator) app.getSystemService(Service.VIBRATOR_SERVICE)).getPattern());
        assertTrue(played(controller.get()));

        // The next shake removes the overlay and brings the home screen back.
        shake(sensors, 80, 0);
        assertTrue(overlays().isEmpty());
        assertEquals(MainActivity.class.getName(), nextScreen().getComponent().getClassName());

        // Shows the picture again before the second start, so that destroy has an overlay to
        // remove.
        shake(sensors, 0, 80);
        controller.startCommand(0, 2).destroy();
        assertTrue("a start while shown, then stop, leaves no overlay", overlays().isEmpty());
    }

    @Test
    public void touchBreakShowsThePictureOnceAndOverlaysItWhileAway() throws Exception {
        // Position 5 picks picture b6.
        Intent touch = pick(R.id.rl_touchbroke, 5);
        assertEquals(TouchActivity.class.getName(), touch.getComponent().getClassName());
        ActivityController<TouchActivity> controller = Robolectric.buildActivity(TouchActivity.class, touch).setup();
        ImageView image = controller.get().findViewById(R.id.img_break_touch);
        // The first click shows the picture and makes the image unclickable, so it shows only
        // once.
        assertTrue(image.performClick());
        assertEquals(R.drawable.b6, resId(image.getDrawable()));
        assertFalse(image.isClickable());
        assertTrue(played(controller.get()));

        // Leaving the screen starts MyService_Touch, whose overlay shows the same picture.
        controller.pause().stop();
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        // Two start commands still leave one overlay, as the size check shows.
        ServiceController<MyService_Touch> overlay = Robolectric.buildService(MyService_Touch.class, serviceIntent).create().startCommand(0, 1).startCommand(0, 2);
        assertEquals(1, overlays().size());
        assertEquals(R.drawable.b6, resId(overlays().get(0).getBackground()));
        // Drains the stops queued so far, so the next read sees only the one caused by returning.
        while (shadowOf(app).getNextStoppedService() != null) {
            // the stops so far
        }
        // Coming back to the screen stops the overlay service.
        controller.start();
        assertEquals(MyService_Touch.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        overlay.destroy();
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void overlayServiceLaysPictureB0OnStart() {
        // Creating the service alone, with no start command, already lays b0.
        ServiceController<NormalBreakSerivce> controller = Robolectric.buildService(NormalBreakSerivce.class).create();
        assertTrue(overlays().get(0) instanceof BreakView);
        assertEquals(R.drawable.b0, resId(overlays().get(0).getBackground()));
        controller.destroy();
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void crackSelectShowsThePickedThumbnail() {
        CrackSelectActivity select = start(CrackSelectActivity.class, null);
        ((ViewGroup) select.findViewById(R.id.img_seek).getParent()).getChildAt(0).performClick();
        // The click on the first child of img_seek's parent opened the crack dialog tagged "1";
        // this idle runs the pending fragment commit so the dialog exists.
        idle(0);
        DialogFragment dialog = (DialogFragment) select.getSupportFragmentManager().findFragmentByTag("1");
        RecyclerView list = dialog.getDialog().findViewById(R.id.recycle_dlg);
        // The RecyclerView creates item views only once it is measured and laid out, so an 800 by
        // 800 pass is forced here.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 800);
        assertEquals(12, list.getAdapter().getItemCount());
        // Item 2, the third thumbnail, puts menu_b2 into img_seek.
        list.getChildAt(2).performClick();
        assertEquals(R.drawable.menu_b2, resId(((ImageView) select.findViewById(R.id.img_seek)).getDrawable()));
    }

    @Test
    public void shakeNeedsMoreThanThresholdAndIgnoresEventsWithin100ms() throws InterruptedException {
        final int[] shakes = {0};
        ShakeDetector detector = new ShakeDetector(app);
        detector.addListener(new ShakeDetector.OnShakeListener() {
            @Override
            public void onShake() {
                shakes[0]++;
            }
        });
        // Trace: 0, then 20 after 100 ms, is a change of 20, too small. The 100 comes at once and
        // is dropped, so the last counted reading stays 20. The later 20 gives a change of 0. Then
        // 120, after another 100 ms, gives 100 and one shake. Since 0 to 80 shakes in the mode
        // test, the threshold lies between 20 and 80.
        detector.onSensorChanged(move(0));
        Thread.sleep(100);
        detector.onSensorChanged(move(20));
        assertEquals("below the threshold", 0, shakes[0]);
        detector.onSensorChanged(move(100));
        Thread.sleep(100);
        detector.onSensorChanged(move(20));
        assertEquals("a reading within 100 ms neither counts nor moves the last one", 0, shakes[0]);
        Thread.sleep(100);
        detector.onSensorChanged(move(120));
        assertEquals(1, shakes[0]);
    }
}
