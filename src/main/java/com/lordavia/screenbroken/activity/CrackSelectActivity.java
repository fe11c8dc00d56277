/*
 * Shows a thumbnail picked from a dialog: onClick opens SelectDialogFragment under tag "1", and a
 * PictureAdapter created with this activity as its context calls onPictureSelected, which looks up
 * the drawable and sets it on seekImage.
 */
package com.lordavia.screenbroken.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.lordavia.screenbroken.cn.R;
import com.lordavia.screenbroken.dialog.SelectDialogFragment;
import com.lordavia.screenbroken.picture.PictureAdapter;

/**
 * Screen whose click handler opens SelectDialogFragment; the picked thumbnail shows in seekImage.
 */
public class CrackSelectActivity extends AppCompatActivity implements PictureAdapter.OnPictureClickListener {

    private ImageView seekImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crack_select);
        seekImage = (ImageView) findViewById(R.id.img_seek);
    }

    public void onClick(View view) {
        SelectDialogFragment selectDialogFragment = new SelectDialogFragment();
        selectDialogFragment.show(getSupportFragmentManager(),"1");
    }

    @Override
    public void onPictureSelected(int position) {
        // A fresh adapter is built only to map the position to its drawable; positions 0 to 11 are
        // valid, and for example 5 gives menu_b6.
        seekImage.setImageResource(new PictureAdapter(this).getPictureId(position));
    }
}
