/*
 * Shows a fixed list of image paths, each loaded by Glide into a rounded image inside a clickable
 * container. The paths are copied once in the constructor, and nothing here replaces them later.
 * All rows share one click listener. It reads the row position from the container's tag and
 * reports that position with its path through Callback.
 */
package com.lorvovio.minedesktop.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.lorvovio.minedesktop.R;

import java.util.ArrayList;
import java.util.List;

public class TuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> list = new ArrayList<>();
    private Context context;
    private Callback callback;

    public TuAdapter(Context context, List<String> list, Callback callback) {
        this.context = context;
        this.callback = callback;
        this.list.clear();
        // Copied, so changes to the caller's list after construction are not seen.
        this.list.addAll(list);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        String path = list.get(position);
        Glide.with(context).load(path).into(holder1.ivImage);
        // The shared listener has no holder reference, so the position travels in the tag. The tag
        // is rewritten on every bind, so a recycled row reports its new position.
        holder1.layoutItem.setTag(position);
        holder1.layoutItem.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Field initializers run before the constructor body, so this listener exists before any bind.
     * It reads list and callback only when a click happens.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag instanceof Integer) {
                int position = (int) tag;
                // Only layout_item is given this listener, so this one case handles every click it
                // receives.
                switch (v.getId()) {
                    case R.id.layout_item:
                        callback.onSelect(position, list.get(position));
                        break;
                }
            }
        }
    };

    public interface Callback {
        void onSelect(int position, String path);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        RoundedImageView ivImage;
        @BindView(R.id.layout_item)
        ConstraintLayout layoutItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
