/*
 * Shows image paths loaded through Glide, each with a delete button, and keeps its own list of
 * them. setData replaces that list and addData appends to it. A delete removes the entry and
 * redraws before the callback runs, so a caller that keeps its own list must drop the path in
 * onDelete to stay in step.
 */
package com.lorvovio.minedesktop.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorvovio.minedesktop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The chosen photos, each with a delete button. A delete removes the photo from this list and then
 * tells the callback.
 */
public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> list = new ArrayList<>();
    private Context context;
    private Callback callback;

    public ImageAdapter(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Copies the paths, so the caller's list is never changed here.
     */
    public void setData(List<String> paths) {
        list.clear();
        list.addAll(paths);
        notifyDataSetChanged();
    }

    /**
     * Appends without checking for duplicates, so a path added twice shows twice.
     */
    public void addData(List<String> paths) {
        list.addAll(paths);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        // The placeholder shows while the image loads, and the same image stays if the path cannot
        // be loaded.
        Glide.with(context).load(list.get(position)).placeholder(R.mipmap.zhaopian_default)
                .error(R.mipmap.zhaopian_default).into(holder1.ivImage);
        // The position tag and the listener go on the delete button only. Both are set again on
        // each bind, so a recycled row holds its current position.
        holder1.ivDelete.setTag(position);
        holder1.ivDelete.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag instanceof Integer) {
                int position = (int) tag;
                // The removal happens first, so the callback sees the list already shortened. For
                // example, deleting row 1 of [a, b, c] leaves [a, c] and calls onDelete(1, "b").
                String path = list.remove(position);
                notifyDataSetChanged();
                callback.onDelete(position, path);
            }
        }
    };

    public interface Callback {
        void onDelete(int position, String path);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        RoundedImageView ivImage;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
