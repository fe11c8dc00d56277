/*
 * Vibrates the device with a timing pattern through the system Vibrator service.
 */
package com.lordavia.screenbroken.util;

import android.content.Context;
import android.os.Vibrator;

public class VibrationHelper {
    /**
     * 使手机震动，根据pattern来震动，long数组
     *
     * @param pattern 数组，格式，[停顿，震动，停顿，震动]
     * @param isRepeat 是否重复震动
     */
    public static void vibrate(final Context context, final long[] pattern, boolean isRepeat) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Index 1 repeats from pattern[1] until cancelled. With MyService's pattern that loop
        // would restart at the 500 ms vibration; -1 plays the pattern once.
        vib.vibrate(pattern, isRepeat ? 1 : -1);  // 不重复时index为-1
    }
}
