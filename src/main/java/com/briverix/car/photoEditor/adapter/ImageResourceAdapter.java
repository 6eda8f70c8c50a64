/*
 * Shows a fixed array of drawable resource ids in a RecyclerView. Each row inflates the given
 * layout and sets the id at its position as the row's image.
 */
package com.briverix.car.photoEditor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.briverix.car.photoEditor.R;

/**
 * Shows the sticker pictures, one drawable resource id per item, in the given item layout.
 */
public class ImageResourceAdapter extends RecyclerView.Adapter<ImageResourceAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final int layoutId;
    /**
     * The caller's array is used as is, so the caller's click handling and the shown rows share
     * the same positions.
     */
    private final int[] imageResourceIds;

    public ImageResourceAdapter(Context context, int layoutId, int[] imageResourceIds) {
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.imageResourceIds = imageResourceIds;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each id must be a valid drawable. A -1 from a missing array entry fails here.
        holder.imageView.setImageResource(imageResourceIds[position]);
    }

    @Override
    public int getItemCount() {
        return imageResourceIds.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            // Any layout passed in must hold an ImageView with the id item_image.
            imageView = itemView.findViewById(R.id.item_image);
        }
    }
}
