package com.lordavia.screenbroken.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.b.l;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lordavia.screenbroken.cn.R;
import com.lordavia.screenbroken.picture.PictureAdapter;

public class SelectDialogFragment extends l {
    private View dialogView;
    private RecyclerView recyclerView;

    /**
     * Builds a new AlertDialog on each call. dialog_select is inflated without a parent because
     * setView attaches it, and its RecyclerView gets a PictureAdapter over h().
     */
    @Override
    public Dialog c(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(h());
        dialogView = h().getLayoutInflater().inflate(R.layout.dialog_select,null);
        recyclerView = (RecyclerView)dialogView.findViewById(R.id.recycle_dlg);
        PictureAdapter adapter = new PictureAdapter(h());
        recyclerView.setAdapter(adapter);
        builder.setView(dialogView);
        return builder.create();
    }

}
