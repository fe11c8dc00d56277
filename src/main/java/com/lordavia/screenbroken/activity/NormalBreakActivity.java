/*
 * Hands the chosen crack background to MyService and leaves the screen at once. onCreate builds a
 * list of 12 drawable ids, reads the index passed as "selectid" and starts the home screen, which
 * sends this activity to the background. onPause then starts MyService with the drawable at that
 * index as "bg_id" and finishes. onStart first stops any MyService still running.
 */
package com.lordavia.screenbroken.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.lordavia.screenbroken.cn.R;
import com.lordavia.screenbroken.service.MyService;

import java.util.ArrayList;
import java.util.List;

public class NormalBreakActivity extends Activity {

    private ImageView breakImage;
    private List<Integer> backgroundIds;
    private int selectedIndex;

    private void initViews(){
        breakImage = (ImageView) findViewById(R.id.img_break_normal);
    }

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
        setContentView(R.layout.activity_normal_break);
        // The suffixes skip 5, 8, 10 and 12, so from index 5 on the index and the drawable number
        // differ: for example, selectid 5 gives b6 and selectid 8 gives b11. The order matches
        // PictureAdapter's menu_b list.
        backgroundIds = new ArrayList<>();
        backgroundIds.add(R.drawable.b0);
        backgroundIds.add(R.drawable.b1);
        backgroundIds.add(R.drawable.b2);
        backgroundIds.add(R.drawable.b3);
        backgroundIds.add(R.drawable.b4);
        backgroundIds.add(R.drawable.b6);
        backgroundIds.add(R.drawable.b7);
        backgroundIds.add(R.drawable.b9);
        backgroundIds.add(R.drawable.b11);
        backgroundIds.add(R.drawable.b13);
        backgroundIds.add(R.drawable.b14);
        backgroundIds.add(R.drawable.b15);
        // Defaults to 0, which is b0, when the extra is missing; it must be 0 to 11, or the get in
        // onPause throws.
        selectedIndex = getIntent().getIntExtra("selectid",0);
        initViews();
        // Starting the home screen as a new task moves this activity to the background, which
        // triggers onPause and with it the service start.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        Intent i = new Intent(NormalBreakActivity.this,MyService.class);
        i.putExtra("bg_id", backgroundIds.get(selectedIndex));
        startService(i);
        // finish right after the start removes this screen, so it does not stay behind under the
        // home screen.
        finish();
        super.onPause();
    }

    @Override
    protected void onStart() {
        // Stops a service left from an earlier run before onPause starts a new one.
        stopService(new Intent(this, MyService.class));
        super.onStart();
    }
}
