package com.lordavia.screenbroken.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.Toast;

import com.lordavia.screenbroken.cn.R;

import java.util.ArrayList;

/**
 * 摇晃监听类
 */
public class ShakeDetector implements SensorEventListener {

    /**
     * The scaled velocity below must exceed this value to count as a shake. Raise it to require a
     * harder shake.
     */
    public int shakeThreshold = 3000;

    Context context;
    SensorManager sensorManager;
    ArrayList<OnShakeListener> listeners;

    /**
     * Starts at 0, so on the first event the elapsed time is the full epoch millis and velocity is
     * near zero. The first reading never fires.
     */
    long lastTimestamp;
    float lastX, lastY, lastZ;

    /**
     * 摇晃监听接口
     */
    public interface OnShakeListener {
        /**
         * 监测到摇一摇的动作
         */
        void onShake();
    }

    public ShakeDetector(Context context) {
        this.context = context;

        // 获取传感器服务
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        listeners = new ArrayList<>();
    }

    /**
     * 添加一个摇晃监听
     */
    public void addListener(OnShakeListener listener) {
        // Duplicates are ignored, so a listener is called once per shake even if it is added
        // twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 移掉一个摇晃监听
     */
    public void removeListener(OnShakeListener listener) {
        listeners.remove(listener);
    }

    /**
     * 开始监测
     */
    public void start() {
        // 注册监听器
        if (sensorManager == null) {
            Toast.makeText(context, R.string.shake_error, Toast.LENGTH_SHORT).show();
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            Toast.makeText(context, R.string.shake_error, Toast.LENGTH_SHORT).show();
        }
        // SENSOR_DELAY_UI sets the delivery rate; the 100 ms gate in onSensorChanged thins the
        // events further.
        boolean success = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);

        if (!success) {
            Toast.makeText(context, R.string.shake_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 监测结束
     */
    public void stop() {
        // Removes this listener from all sensors, and can be called without a prior start.
        if (sensorManager != null) {
            // 取消监听器
            sensorManager.unregisterListener(this);
        }
    }

    /**
     * Called when sensor values have changed.
     * <p>See {@link SensorManager SensorManager}
     * for details on possible sensor types.
     * <p>See also {@link SensorEvent SensorEvent}.
     * <p>
     * <p>NOTE: The application doesn't own the
     * {@link SensorEvent event}
     * object passed as a parameter and therefore cannot hold on to it.
     * The object may be part of an internal pool and may be reused by
     * the framework.
     *
     * @param event the {@link SensorEvent SensorEvent}.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        long time = currentTime - lastTimestamp;
        // Events closer than 100 ms apart are dropped without updating the last values, so each
        // delta spans at least 100 ms.
        if (time < 100) {
            return;
        }
        lastTimestamp = currentTime;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;

        // This is the length of the change in acceleration between the two kept samples.
        double speed = Math.sqrt((deltaX * deltaX) + (deltaY * deltaY) + (deltaZ * deltaZ));
        // For example, a change of 30 over 100 ms gives 30 / 100 * 10000 = 3000. That only equals
        // the default threshold, so it does not fire.
        double velocity = speed / time * 10000;
        if ((float) velocity > shakeThreshold) {
            notifyShake();
        }
    }

    /**
     * Called when the accuracy of a sensor has changed.
     * <p>See {@link SensorManager SensorManager}
     * for details.
     *
     * @param accuracy The new accuracy of this sensor, one of
     *                 {@code SensorManager.SENSOR_STATUS_*}
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    private void notifyShake() {
        // 通知所有摇晃监听
        for (OnShakeListener listener : listeners) {
            // Listeners are called in the order they were added, on the thread that delivers the
            // sensor events.
            listener.onShake();
        }
    }
}
