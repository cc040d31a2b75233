/*
 * Shows a list of UlGoods as rows and highlights the row at position index. setData replaces the
 * rows and resets the selection to the first row. Tapping a row moves index, redraws every row and
 * reports the chosen goods through Callback. getCurrent lets callers read the selection at any
 * time.
 */
package com.torsavel.userlib.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsavel.userlib.R;
import com.torsavel.userlib.R2;
import com.torsavel.userlib.data.entity.UlGoods;
import com.torsavel.userlib.util.UlMathUtil;

import java.util.ArrayList;
import java.util.List;

public class UlGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The adapter owns its rows. setData copies into this list instead of keeping the caller's
     * list.
     */
    private List<UlGoods> list = new ArrayList<>();
    /**
     * Position of the selected row. It starts at 0 and changes only through setData and row taps.
     */
    private int index;

    private Callback callback;
    public interface Callback {
        void onSelect(int position, UlGoods goods);
    }

    public UlGoodsAdapter(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setData(List<UlGoods> data) {
        list.clear();
        list.addAll(data);
        // Resetting to 0 keeps index inside the new list whenever that list is non-empty.
        index = 0;
        notifyDataSetChanged();
    }

    public UlGoods getCurrent() {
        // Returns null when the list is empty, since index 0 is then out of range.
        if (index < list.size()) {
            return list.get(index);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ul_item_goods, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        UlGoods goods = list.get(position);

        viewHolder.tvName.setText(goods.goods_name);
        viewHolder.tvPrice.setText(UlMathUtil.getPrice(goods.goods_price));
        viewHolder.tvOldPrice.setText("原价" + UlMathUtil.getPrice(goods.original_price));
        // setFlags replaces all paint flags, so anti-aliasing is set again alongside the
        // strike-through on the original price.
        viewHolder.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The tag carries the bound position to the shared click listener. It is rewritten on
        // every bind, so a recycled view reports its current row.
        viewHolder.layoutItem.setTag(position);
        viewHolder.layoutItem.setOnClickListener(onClickListener);

        // Both branches set the background and every text color, so a recycled view never keeps
        // the look of its previous row.
        if (position == index) {
            viewHolder.layoutItem.setBackgroundResource(R.drawable.ul_goods_item_checked);
            viewHolder.tvName.setTextColor(Color.WHITE);
            viewHolder.tvUnit.setTextColor(Color.WHITE);
            viewHolder.tvPrice.setTextColor(Color.WHITE);
            viewHolder.tvOldPrice.setTextColor(Color.WHITE);
        } else {
            viewHolder.layoutItem.setBackgroundResource(R.drawable.ul_goods_item_normal);
            viewHolder.tvName.setTextColor(Color.parseColor("#9F7979"));
            viewHolder.tvUnit.setTextColor(Color.parseColor("#9F7979"));
            viewHolder.tvPrice.setTextColor(Color.parseColor("#9F7979"));
            viewHolder.tvOldPrice.setTextColor(Color.parseColor("#9F7979"));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * ButterKnife.bind fills these fields through UlGoodsAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_name)
        TextView tvName;
        @BindView(R2.id.tv_price)
        TextView tvPrice;
        @BindView(R2.id.tv_unit)
        TextView tvUnit;
        @BindView(R2.id.tv_old_price)
        TextView tvOldPrice;
        @BindView(R2.id.layout_item)
        ConstraintLayout layoutItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object obj = v.getTag();
            if(obj instanceof Integer) {
                int i = (Integer) obj;
                if (v.getId() == R.id.layout_item) {
                    // The whole list is refreshed so that both the old and the new selected rows
                    // are redrawn before the callback sees the new selection.
                    index = i;
                    notifyDataSetChanged();
                    callback.onSelect(index, list.get(index));
                }
            }
        }
    };
}
