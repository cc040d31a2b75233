/*
 * Shows a list of font paths under assets, drawing each row's sample text in its own font, and
 * reports a tap as the row's position and font path. The position is stored in the TextView's tag
 * and read back by one listener shared by all rows.
 */
package com.lorvovio.minedesktop.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvovio.minedesktop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal list of asset fonts, each shown as a sample in its own font; a tap hands the font's
 * asset path to the callback.
 */
public class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds paths relative to assets, such as "myljb/font/alh.otf". Each path must name a font
     * asset, since binding loads it.
     */
    private List<String> list = new ArrayList<>();
    private Context context;
    private Callback callback;

    public FontAdapter(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setData(List<String> fontPaths) {
        list.clear();
        list.addAll(fontPaths);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_font, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        // A Typeface is built from the asset on every bind, recycled rows included. If the asset
        // is missing, createFromAsset throws at bind time.
        holder1.tvFont.setTypeface(Typeface.createFromAsset(context.getAssets(), list.get(position)));
        holder1.tvFont.setTag(position);
        holder1.tvFont.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            // A view without an Integer tag is ignored.
            if (tag instanceof Integer) {
                int position = (int) tag;
                // For example, a tap on row 2 of ["a.otf", "b.otf", "c.otf"] calls onSelect(2,
                // "c.otf").
                callback.onSelect(position, list.get(position));
            }
        }
    };

    public interface Callback {
        void onSelect(int position, String path);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_font)
        TextView tvFont;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
