/*
 * Shows a preview of an image file whose path is stored in the "Screen_File" preference. It offers
 * a share button and a back button. Share sends the file through an ACTION_SEND chooser, using a
 * FileProvider URI on newer API levels. Every dismissal deletes the file and finishes the host
 * activity, so the file is kept only while the dialog is open.
 */
package com.lordavia.screenbroken.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;

import com.gc.materialdesign.views.ButtonRectangle;
import com.lordavia.screenbroken.cn.R;
import com.lordavia.screenbroken.util.PrefsHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class ShareDialogFragment extends DialogFragment implements View.OnClickListener{
    private ButtonRectangle shareButton;
    private ButtonRectangle backButton;
    private CircleImageView shareImage;
    private File screenFile;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View layout = getActivity().getLayoutInflater().inflate(R.layout.dlg_share,null);
        // screenFile is kept in a field for both sharing and deletion in onDismiss.
        String filepath=PrefsHelper.getString("Screen_File");
        screenFile = new File(filepath);
        shareImage = (CircleImageView)layout.findViewById(R.id.img_share);
        // decodeFile returns null for a missing or undecodable file, leaving the view without a
        // bitmap.
        Bitmap bitmap = BitmapFactory.decodeFile(screenFile.toString());
        shareImage.setImageBitmap(bitmap);
        shareButton = (ButtonRectangle)layout.findViewById(R.id.btn_dlg_share);
        backButton = (ButtonRectangle)layout.findViewById(R.id.btn_dlg_back);
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        builder.setView(layout);

        return builder.create();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_dlg_back:
                // Dismissing runs onDismiss, which deletes the image and finishes the activity.
                getDialog().dismiss();
                break;
            case R.id.btn_dlg_share:
                Uri uri;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    uri= FileProvider.getUriForFile(getActivity(),"com.lordavia.screenbroken.cn.fileprovider",screenFile);
                }
                else
                {
                    uri=Uri.fromFile(screenFile);
                }

                //设置分享内容的类型
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                // The receiving app reads the image through EXTRA_STREAM.
                shareIntent.putExtra(Intent.EXTRA_STREAM,uri);
                //创建分享的Dialog
                startActivity(Intent.createChooser(shareIntent, "Share"));
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dismissal deletes the image file, so it exists only while the dialog is open;
        // getActivity().finish() follows.
        if (screenFile.exists()){
            screenFile.delete();
            Log.d("test","delete_succedd");
        }
        getActivity().finish();
        super.onDismiss(dialog);
    }
}
