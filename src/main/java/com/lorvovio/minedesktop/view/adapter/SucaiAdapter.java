/*
 * Shows one row per image folder. Each row gets a title chosen from the folder's last path segment
 * and a nested horizontal list of that folder's matching images. setData supplies the folder
 * paths. Every bind then lists the folder on disk, builds a fresh TuAdapter for the nested
 * RecyclerView and replaces its spacing decoration. A tap on a nested image reaches this class's
 * Callback as the file path only; the position TuAdapter reports is dropped.
 */
package com.lorvovio.minedesktop.view.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvovio.minedesktop.R;
import com.lorvovio.minedesktop.util.SizeUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class SucaiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Folder paths, one per row; getItemCount and onBindViewHolder both read this list.
     */
    private List<String> list = new ArrayList<>();
    private Context context;
    /**
     * Receives the absolute path of a tapped image from any row.
     */
    private Callback callback;

    public SucaiAdapter(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Copies the given paths into the adapter's own list, so later changes to paths are not seen
     * until setData is called again.
     */
    public void setData(List<String> paths) {
        list.clear();
        list.addAll(paths);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_sucai, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder holder1 = (ViewHolder) holder;
        String path = list.get(position);
        // Last path segment, the same value getImages uses for its file-name prefix; for
        // "/x/sucai/lan" it is "lan".
        String dir = path.substring(path.lastIndexOf("/") + 1);
        // Nine folder names map to fixed Chinese titles. A name matching no case skips setText, so
        // the title keeps whatever text the layout or this holder's previous bind left.
        switch (dir) {
            case "remen":
                holder1.tvTitle.setText("热门");
                break;
            case "fen":
                holder1.tvTitle.setText("粉色");
                break;
            case "huangse":
                holder1.tvTitle.setText("黄色");
                break;
            case "hong":
                holder1.tvTitle.setText("红色");
                break;
            case "lan":
                holder1.tvTitle.setText("蓝色");
                break;
            case "zi":
                holder1.tvTitle.setText("紫色");
                break;
            case "lv":
                holder1.tvTitle.setText("绿色");
                break;
            case "shense":
                holder1.tvTitle.setText("深色");
                break;
            case "yundong":
                holder1.tvTitle.setText("运动");
                break;
        }
        getImages(path, holder1.rvTu);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Runs on every bind, including the rebinds that notifyDataSetChanged causes, so the directory
     * is listed again each time a row is shown.
     */
    private void getImages(String folderPath, RecyclerView recyclerView) {
        String dir = folderPath.substring(folderPath.lastIndexOf("/") + 1);
        File file = new File(folderPath);
        // Only names starting with "aa_" + folder name + "_size1_" pass. In folder "lan",
        // "aa_lan_size1_2.jpg" is kept and "aa_lan_size2_2.jpg" is not. listFiles returns null
        // when the path is not a readable directory, which leaves the list empty. Its order is
        // unspecified, so images appear in file-system order.
        File[] files = file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.getName().startsWith("aa_" + dir + "_size1_");
            }
        });
        List<String> images = new ArrayList<>();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                images.add(files[i].getAbsolutePath());
            }
        }
        // A new adapter is created per bind, so a recycled row always shows its current folder.
        TuAdapter adapter = new TuAdapter(context, images, new TuAdapter.Callback() {
            @Override
            public void onSelect(int position, String path) {
                callback.onSelect(path);
            }
        });
        recyclerView.setAdapter(adapter);
        int edgeSpace = SizeUtil.dp2px(context, 15);
        int gapSpace = SizeUtil.dp2px(context, 5);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // 复用的列表先清掉旧的间距，避免重复叠加
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        // The first item gets 15dp on the left. The last gets 15dp on the right, and others get
        // 5dp on the right only. With three images the (left, right) offsets are (15,5), (0,5),
        // (0,15); a single image gets 15 on both sides. The decoration captures this bind's
        // adapter, so the last-item test uses the current count.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                int left = position == 0 ? edgeSpace : 0;
                int right = position == adapter.getItemCount() - 1 ? edgeSpace : gapSpace;
                outRect.set(left, 0, right, 0);
            }
        });
    }

    /**
     * Implemented by the owner to receive the chosen image path.
     */
    public interface Callback {
        void onSelect(String path);
    }


    /**
     * Fields are package-private so SucaiAdapter$ViewHolder_ViewBinding, in the same package, can
     * assign them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.rv_tu)
        RecyclerView rvTu;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
