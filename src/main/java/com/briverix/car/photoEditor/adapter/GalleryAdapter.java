/*
 * Shows saved images in a RecyclerView, one row per entry of a list it does not copy. Each row
 * inflates the given layout and loads the entry's file path into a Fresco drawee.
 */
package com.briverix.car.photoEditor.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briverix.car.photoEditor.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.List;

/**
 * Shows each saved image of the list it shares with GalleryActivity, in the given item layout.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    private final LayoutInflater inflater;
    private final int layoutId;
    /**
     * This is the caller's own list, so the caller must notify the adapter after it changes the
     * list.
     */
    private final List<GalleryImage> images;

    public GalleryAdapter(Context context, int layoutId, List<GalleryImage> images) {
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.images = images;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The absolute path is turned into a file Uri because the drawee loads images by Uri.
        holder.imageView.setImageURI(Uri.fromFile(new File(images.get(position).getPath())));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView imageView;

        ViewHolder(View itemView) {
            super(itemView);
            // Any layout passed in must hold a SimpleDraweeView with the id item_image, or this
            // field is null and binding fails.
            imageView = itemView.findViewById(R.id.item_image);
        }
    }
}
