/*
 * Listens for shakes and toggles a full-screen, non-touchable system overlay that shows a
 * BreakView with the picture named by the "bg_id" extra. onCreate prepares the detector, the
 * window parameters and four sounds. Each onStartCommand registers this service as listener,
 * builds a fresh view and starts detection. One shake adds the overlay with a random sound; the
 * next removes it and brings MainActivity forward. isBreaking records whether the view is
 * attached, and every removal depends on it.
 */
package com.lordavia.screenbroken.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import com.lordavia.screenbroken.activity.MainActivity;
import com.lordavia.screenbroken.cn.R;
import com.lordavia.screenbroken.util.ShakeDetector;
import com.lordavia.screenbroken.util.VibrationHelper;
import com.lordavia.screenbroken.view.BreakView;

public class MyService extends Service implements ShakeDetector.OnShakeListener {

    private BreakView breakView;
    private ShakeDetector shakeDetector;
    private SoundPool soundPool;

    private boolean isBreaking = false;
    /**
     * Timings in milliseconds, read as pause then vibrate: no wait, 500 on, 300 off, 300 on, 300
     * off, 300 on.
     */
    final long[] vibratePattern = {0, 500, 300, 300, 300, 300};

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    public MyService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d("MyService", "onBind: ");
        return null;
    }

    @Override
    public void onCreate() {
        Log.d("MyService", "onCreate: ");
        // 获取加速度感应器
        shakeDetector = new ShakeDetector(this);
        //初始化窗口类
        initWindow();
        // 初始化音效
        soundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 5);
        // onShake picks a sound ID from 1 to 4, so it relies on these four loads receiving those
        // IDs.
        soundPool.load(this, R.raw.bb2, 1);
        soundPool.load(this, R.raw.bb3, 1);
        soundPool.load(this, R.raw.bb4, 1);
        soundPool.load(this, R.raw.bb7, 1);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 注册监听
        shakeDetector.addListener(this);
        // A start without the extra falls back to the b0 picture.
        int bg_id = intent.getIntExtra("bg_id", R.drawable.b0);
        Log.d("MyService", "-===" + bg_id);
        // A start while the overlay is shown takes it away, so the next shake shows the new picture.
        if (isBreaking) {
            removeBreakView();
            isBreaking = false;
        }
        //加载breakview
        createBreakView(bg_id);
        //开始检测
        shakeDetector.start();

        // START_NOT_STICKY means the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // 删除窗口
        if (isBreaking) {
            // Removal runs only when the view is attached, because WindowManager.removeView throws
            // for a view it does not hold.
            removeBreakView();
        }

        shakeDetector.stop();
        shakeDetector.removeListener(this);
        soundPool.release();
        super.onDestroy();
    }

    private void initWindow() {
        windowManager = (WindowManager) getApplicationContext().getSystemService(Service.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // 总是出现在应用程序窗口之上。
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        // 设置图片格式，效果为背景透明
        layoutParams.format = PixelFormat.RGBA_8888;

        // 设置对齐的方法,layoutParams.x和y是相对于gravity的偏移
        layoutParams.gravity = Gravity.CENTER;
        // 设置窗体宽高
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        //设置window flags
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    }

    /**
     * This replaces the field without detaching the old view, which is why onStartCommand removes
     * an attached view first.
     */
    private void createBreakView(int back_id) {
        breakView = new BreakView(this);
        breakView.setBack_id(back_id);
    }

    private void addBreakView() {
            windowManager.addView(breakView, layoutParams);
    }

    private void removeBreakView() {
            windowManager.removeView(breakView);
    }

    @Override
    public void onShake() {
        // 震动
        VibrationHelper.vibrate(MyService.this, vibratePattern, false);
        // 开关
        if (isBreaking) {
            removeBreakView();
            isBreaking = false;

            // 回到本程序
            startActivity(new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

        } else {
            //音效
            soundPool.play((int) (Math.random() * 4 + 1), 1, 1, 0, 0, 1);
            //显示裂屏
            addBreakView();
            isBreaking = true;
            shakeDetector.stop();
        }
        // 暂停阻止再摇动
        try {
            // Blocks the calling thread for two seconds before restarting detection, so the same
            // shaking motion does not toggle twice. Math.random()*4+1 lies in [1,5) and truncates
            // to 1 to 4.
            Thread.sleep(2000);
            shakeDetector.start();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
