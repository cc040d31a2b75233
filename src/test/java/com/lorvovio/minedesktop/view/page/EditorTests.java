package com.lorvovio.minedesktop.view.page;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.robolectric.util.ReflectionHelpers;

/**
 * What the editor tests share: taps on list items and a look into the three previews.
 */
public final class EditorTests {

    public static final String[] PREVIEWS = {"viewXiao", "viewZhong", "viewDa"};

    private EditorTests() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The item view at a position of the list with that id, laid out as on screen. */
    public static View item(Activity activity, int listId, int position) {
        RecyclerView rv = activity.findViewById(listId);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** A text view in one of the three previews (0 small, 1 middle, 2 big). */
    public static TextView previewText(Activity activity, int preview, int id) {
        View view = ReflectionHelpers.getField(activity, PREVIEWS[preview]);
        return view.findViewById(id);
    }
}
