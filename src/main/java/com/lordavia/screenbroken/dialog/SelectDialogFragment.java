package com.lordavia.screenbroken.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lordavia.screenbroken.cn.R;
import com.lordavia.screenbroken.picture.PictureAdapter;

public class SelectDialogFragment extends DialogFragment {
    private View dialogView;
    private RecyclerView recyclerView;

    /**
     * Builds a new AlertDialog on each call. dialog_select is inflated without a parent because
     * setView attaches it, and its RecyclerView gets a PictureAdapter over getActivity().
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_select,null);
        recyclerView = (RecyclerView)dialogView.findViewById(R.id.recycle_dlg);
        PictureAdapter adapter = new PictureAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        builder.setView(dialogView);
        return builder.create();
    }

}
