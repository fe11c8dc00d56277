/*
 * Feeds a RecyclerView with 12 crack thumbnails and reports taps. The constructor casts the given
 * context to OnPictureClickListener and fills the id list. onBindViewHolder sets the image for a
 * position and a click listener that passes that position on. getPictureId lets other code turn a
 * position back into its drawable id.
 */
package com.lordavia.screenbroken.picture;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lordavia.screenbroken.cn.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表适配器
 */
public class PictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<Integer> pictureIds;
    private View itemView;
    private OnPictureClickListener listener;

    public PictureAdapter(Context context) {
        this.context = context;
        // The context is the screen that shows the picked picture.
        this.listener = (OnPictureClickListener) context;
        // The index order matches NormalBreakActivity's background list, so position 5 shows
        // menu_b6 here and maps to b6 there.
        pictureIds = new ArrayList<>();
        pictureIds.add(R.drawable.menu_b0);
        pictureIds.add(R.drawable.menu_b1);
        pictureIds.add(R.drawable.menu_b2);
        pictureIds.add(R.drawable.menu_b3);
        pictureIds.add(R.drawable.menu_b4);
        pictureIds.add(R.drawable.menu_b6);
        pictureIds.add(R.drawable.menu_b7);
        pictureIds.add(R.drawable.menu_b9);
        pictureIds.add(R.drawable.menu_b11);
        pictureIds.add(R.drawable.menu_b13);
        pictureIds.add(R.drawable.menu_b14);
        pictureIds.add(R.drawable.menu_b15);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView adds the row itself; the layout must
        // contain img_pic and lv_back_item for the holder's lookups.
        itemView = LayoutInflater.from(context).inflate(R.layout.item_recycler_picture_info,parent,false);
        return new PictureViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The image is set only for a PictureViewHolder, which is the only kind onCreateViewHolder
        // creates.
        if (holder instanceof PictureViewHolder) {
            ((PictureViewHolder) holder).pictureImage.setImageResource(pictureIds.get(position));
        }
        // The click listener is replaced on every bind, so a recycled holder reports the position it
        // was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPictureSelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return pictureIds.size();
    }

    /**
     * Positions outside 0 to 11 throw IndexOutOfBoundsException.
     */
    public int getPictureId(int position) {
        return pictureIds.get(position);
    }

    class PictureViewHolder extends RecyclerView.ViewHolder {

        public ImageView pictureImage;
        public RelativeLayout itemBackground;

        public PictureViewHolder(View itemView) {
            super(itemView);
            pictureImage = (ImageView) itemView.findViewById(R.id.img_pic);
            itemBackground = (RelativeLayout) itemView.findViewById(R.id.lv_back_item);
        }
    }

    /**
     * Implemented by the context passed to the constructor; it receives the adapter position of
     * the tapped row.
     */
    public interface OnPictureClickListener{
        void onPictureSelected(int position);
    }
}
