/*
 * Checks the step-counter home-screen widget against a Bushu stored in Paper, using the test
 * helper HomeScreen to add widgets and get their views. The first test stores values before the
 * widget is added and checks the background, both counts and which text views take the saved
 * colour. The second adds two widgets before any data is stored, then shows that both pick up the
 * written count after home.after(10), and that after disabling, a new count no longer reaches
 * them.
 */
package com.lorvovio.minedesktop.view.xiaozujian;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lorvovio.minedesktop.R;
import com.lorvovio.minedesktop.data.entity.Bushu;

import io.paperdb.Paper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BushuAppWidgetTest {
    /**
     * One HomeScreen per test instance; close is static, so tearDown calls it on the class.
     */
    private final HomeScreen home = new HomeScreen();

    @After
    public void tearDown() {
        HomeScreen.close();
    }

    @Test
    public void showsTheSavedBackgroundCountTargetAndColours() {
        Bushu bushu = new Bushu();
        bushu.imageResource = R.drawable.bg3;
        bushu.currentCount = 4321;
        bushu.destCount = 8000;
        bushu.textColor = Color.parseColor("#61B15A");
        // Written before the widget is added, so its first draw already shows these values.
        Paper.book().write("bushu", bushu);

        View widget = home.view(home.add(BushuAppWidget.class, R.layout.appwidget_bushu));
        // The background is compared by colour against the bg3 drawable.
        assertEquals(home.resourceColor(R.drawable.bg3), HomeScreen.imageColor(widget, R.id.iv_image));
        assertEquals("4321", ((TextView) widget.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("8000", ((TextView) widget.findViewById(R.id.tv_dest_count)).getText().toString());
        // These five views take the saved colour.
        for (int id : new int[]{R.id.tv_name, R.id.tv_count, R.id.tv_count_unit, R.id.tc_time, R.id.tc_week}) {
            assertEquals(Color.parseColor("#61B15A"), ((TextView) widget.findViewById(id)).getCurrentTextColor());
        }
        // the target keeps the layout's own colour
        assertEquals(Color.WHITE, ((TextView) widget.findViewById(R.id.tv_dest_count)).getCurrentTextColor());
    }

    @Test
    public void twoWidgetsRedrawTogetherAndStopOnceDisabled() throws Exception {
        // Both widgets exist before any Bushu is stored, so 120 can only appear through a redraw
        // during home.after(10).
        int first = home.add(BushuAppWidget.class, R.layout.appwidget_bushu);
        int second = home.add(BushuAppWidget.class, R.layout.appwidget_bushu);
        Bushu bushu = new Bushu();
        bushu.currentCount = 120;
        Paper.book().write("bushu", bushu);
        home.after(10);
        for (int id : new int[]{first, second}) {
            assertEquals("120", ((TextView) home.view(id).findViewById(R.id.tv_count)).getText().toString());
        }

        home.disable(BushuAppWidget.class);
        bushu.currentCount = 450;
        Paper.book().write("bushu", bushu);
        home.after(10);
        // The first widget still shows 120, so no redraw ran after disabling.
        assertEquals("120", ((TextView) home.view(first).findViewById(R.id.tv_count)).getText().toString());
    }
}
