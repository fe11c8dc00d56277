/*
 * Shows a full-screen view that, on its first tap, displays one broken-glass drawable and plays
 * one of four crack sounds at random. The drawable is picked by the "selectid" extra as an index
 * into picIds. Each time the screen is paused it starts MyService_Touch with that drawable's id,
 * and each time it starts it stops the service.
 */
package com.lordavia.screenbroken.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lordavia.screenbroken.cn.R;
import com.lordavia.screenbroken.service.MyService_Touch;

import java.util.ArrayList;
import java.util.List;

/**
 * 触摸破碎Activity
 */
public class TouchActivity extends Activity {

    private ImageView imageView;
    /**
     * Index into the 12 entries of picIds, read from "selectid" with a default of 0; it must fall
     * in 0 to 11.
     */
    private int selectedIndex;
    private List<Integer> picIds;
    private SoundPool soundPool;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_touch);
        picIds = new ArrayList<Integer>();
        picIds.add(R.drawable.b0);
        picIds.add(R.drawable.b1);
        picIds.add(R.drawable.b2);
        picIds.add(R.drawable.b3);
        picIds.add(R.drawable.b4);
        picIds.add(R.drawable.b6);
        picIds.add(R.drawable.b7);
        picIds.add(R.drawable.b9);
        picIds.add(R.drawable.b11);
        picIds.add(R.drawable.b13);
        picIds.add(R.drawable.b14);
        picIds.add(R.drawable.b15);
        selectedIndex=getIntent().getIntExtra("selectid",0);
        // Up to five streams on the system audio stream; the click handler plays IDs 1 to 4, one
        // for each sample loaded here.
        soundPool=new SoundPool(5,AudioManager.STREAM_SYSTEM,5);
        soundPool.load(this,R.raw.bb2,1);
        soundPool.load(this,R.raw.bb3,1);
        soundPool.load(this,R.raw.bb4,1);
        soundPool.load(this,R.raw.bb7,1);
        initImageView();
    }





    /**
     * 初始化ImageView，点击时显示选中的破碎图片并播放随机音效
     */
    private void initImageView() {
        imageView=(ImageView) findViewById(R.id.img_break_touch);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.setImageResource(picIds.get(selectedIndex));
                // Disabling clicks makes the first tap the only one that shows an image and plays
                // a sound.
                imageView.setClickable(false);
                // Math.random() * 4 + 1 lies in [1, 5), and the cast truncates it to 1 to 4; for
                // example 0.6 gives 3.4, which becomes 3.
                soundPool.play((int)(Math.random()*4+1),1,1,0,0,1);

            }
        });
    }


    /**
     * activity暂停时启动服务，并将选中的图片发送给服务
     */
    @Override
    protected void onPause() {

        // Passes the drawable resource id, not the index, to the service as "bg_id".
        Intent intent=new Intent(this, MyService_Touch.class);
        intent.putExtra("bg_id",picIds.get(selectedIndex));
        startService(intent);


        super.onPause();
    }


    /**activity启动时停止服务*/
    @Override
    protected void onStart() {
        // Stops any service started by an earlier onPause once the screen is visible again.
        stopService(new Intent(this, MyService_Touch.class));

        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Frees the loaded samples; the click handler must not play after this.
        soundPool.release();
        super.onDestroy();
    }
}
