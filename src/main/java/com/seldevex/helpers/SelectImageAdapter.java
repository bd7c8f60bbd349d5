/*
 * Shows the pictures chosen for a notice as thumbnails, one tile per SelectedPicModel, with each
 * image loaded from its path by Glide. Each tile has a cancel area that reports the tile's
 * position to the fragment's updatePics. Any list change and refresh therefore come from the
 * fragment. The list is held by reference, so it grows and shrinks with the fragment's copy.
 */
package com.seldevex.helpers;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.seldevex.NoticeBoardFragment;
import com.seldevex.R;
import com.seldevex.model.SelectedPicModel;

import java.util.ArrayList;

public class SelectImageAdapter extends RecyclerView.Adapter<SelectImageAdapter.ViewHolder> {

    private Activity activity;
    private ArrayList<SelectedPicModel> arralist;
    NoticeBoardFragment fragment;

    public SelectImageAdapter(Activity activity, ArrayList<SelectedPicModel> arralist, NoticeBoardFragment fragment) {
        this.activity = activity;
        this.arralist = arralist;
        this.fragment=fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_add_image, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final SelectedPicModel model = arralist.get(position);

        // Glide.with(activity) ties the request to the activity's lifecycle. Loading into the view
        // replaces any earlier request on a recycled holder's image.
        Glide.with(activity).load(model.getImage_path()).into(holder.add_image_iv);

        holder.add_image_cancel_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position captured when this holder was bound.
                fragment.updatePics(position);
            }
        });

        // The listener body is empty, but setting any listener still makes the image clickable.
        holder.add_image_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * The count follows the shared list, so removals made by the fragment show after it notifies
     * the adapter.
     */
    @Override
    public int getItemCount() {
        return arralist.size();
    }

    /**
     * Looks up the image and the cancel area once per inflated tile.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView add_image_iv;
        private LinearLayout add_image_cancel_ll;

        public ViewHolder(View v) {
            super(v);
            add_image_cancel_ll = (LinearLayout) v.findViewById(R.id.add_image_cancel_ll);
            add_image_iv = (ImageView) v.findViewById(R.id.add_image_iv);
        }
    }
}
