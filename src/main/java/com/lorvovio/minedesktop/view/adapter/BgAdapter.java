/*
 * Shows a list of drawable resource ids as rounded images and reports a tap as the row's position
 * plus its id. Each row stores its position in the image's tag, and one listener shared by all
 * rows reads it back to look up the id in list.
 */
package com.lorvovio.minedesktop.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.lorvovio.minedesktop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal list of background drawables; a tap hands the drawable's resource id to the callback.
 */
public class BgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter's own list: setData clears and refills it rather than keeping the caller's list,
     * so later changes to the caller's list do not reach the adapter.
     */
    private List<Integer> list = new ArrayList<>();
    private Context context;
    private Callback callback;

    public BgAdapter(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setData(List<Integer> res) {
        list.clear();
        list.addAll(res);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bg, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        holder1.ivImage.setImageResource(list.get(position));
        // The shared listener finds the row through this tag. It is set again on each bind, so a
        // recycled view always carries its current position.
        holder1.ivImage.setTag(position);
        holder1.ivImage.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            // Only an Integer tag is handled, so a view without one is ignored.
            if (tag instanceof Integer) {
                int position = (int) tag;
                // For example, with list [bg1, bg2], a tap on the second image calls onSelect(1,
                // bg2's id).
                callback.onSelect(position, list.get(position));
            }
        }
    };

    public interface Callback {
        void onSelect(int position, Integer res);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        RoundedImageView ivImage;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
