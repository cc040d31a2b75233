/*
 * Pages through a fixed set of already-built views, copied from the constructor argument. Each
 * page's View is also its key: instantiateItem attaches and returns it, and isViewFromObject
 * compares by identity. destroyItem detaches the view so it can be attached again when the page
 * comes back, since a View that still has a parent cannot be added again.
 */
package com.lorvovio.minedesktop.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ZhaopianAdapter extends PagerAdapter{

    private List<View> list=new ArrayList<>();
    public ZhaopianAdapter(List<View> list) {
        this.list.clear();
        this.list.addAll(list);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view=list.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
