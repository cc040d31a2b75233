/*
 * Checks the countdown home-screen widget against a Daoshu stored in Paper, through the test
 * helper HomeScreen. show() stores one Daoshu and adds one widget, so each display test draws
 * straight from the stored value. The widget must show the name, the target's date and weekday,
 * and the whole days left in two views, with the saved colour on five text views. A moment in the
 * past gives zero days. Two widgets added before any data must both update together and must stop
 * once the class is disabled.
 */
package com.lorvovio.minedesktop.view.xiaozujian;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lorvovio.minedesktop.R;
import com.lorvovio.minedesktop.data.entity.Daoshu;

import io.paperdb.Paper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaoshuAppWidgetTest {
    private final HomeScreen home = new HomeScreen();

    @After
    public void tearDown() {
        HomeScreen.close();
    }

    /**
     * Month is zero-based, as Calendar counts, because the value is passed through unchanged into
     * Daoshu.month.
     */
    private View show(String name, int year, int month, int dayOfMonth, int hourOfDay, int minute, int color) {
        Daoshu daoshu = new Daoshu();
        daoshu.text = name;
        daoshu.year = year;
        daoshu.month = month;
        daoshu.dayOfMonth = dayOfMonth;
        daoshu.hourOfDay = hourOfDay;
        daoshu.minute = minute;
        daoshu.textColor = color;
        Paper.book().write("daoshu", daoshu);
        return home.view(home.add(DaoshuAppWidget.class, R.layout.appwidget_daoshu));
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheNameTheTargetsDateAndWeekdayAndTheDaysLeftInTheSavedColour() {
        Calendar target = Calendar.getInstance();
        // 10 days and 2 hours ahead gives 10 whole days left.
        target.add(Calendar.DAY_OF_MONTH, 10);
        target.add(Calendar.HOUR_OF_DAY, 2);
        int blue = Color.parseColor("#949CDF");
        View widget = show("高考", target.get(Calendar.YEAR), target.get(Calendar.MONTH),
                target.get(Calendar.DAY_OF_MONTH), target.get(Calendar.HOUR_OF_DAY), target.get(Calendar.MINUTE), blue);

        assertEquals("高考", text(widget, R.id.tv_name));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(target.getTime()), text(widget, R.id.tv_date));
        // Both formats use the default locale, so the weekday text must match how that locale
        // abbreviates it.
        assertEquals(new SimpleDateFormat("E").format(target.getTime()), text(widget, R.id.tv_week));
        assertEquals("10", text(widget, R.id.tv_day));
        // Both day views show the same count.
        assertEquals("10", text(widget, R.id.tv_day_2));
        for (int id : new int[]{R.id.tv_name, R.id.tv_day, R.id.tv_day_unit, R.id.tv_date, R.id.tv_week}) {
            assertEquals(blue, ((TextView) widget.findViewById(id)).getCurrentTextColor());
        }
    }

    @Test
    public void aPassedMomentLeavesZeroDays() {
        // 29 Feb 2020 (month 1, as Calendar counts) was a Saturday
        View widget = show("毕业", 2020, 1, 29, 9, 30, Color.WHITE);
        assertEquals("2020-02-29", text(widget, R.id.tv_date));
        // "Sat" holds under an English default locale, which is what Robolectric uses by default.
        assertEquals("Sat", text(widget, R.id.tv_week));
        // A past moment clamps to 0 days rather than a negative count.
        assertEquals("0", text(widget, R.id.tv_day));
    }

    @Test
    public void twoWidgetsRedrawTogetherAndStopOnceDisabled() throws Exception {
        // Added before any Daoshu is stored, so the name can only arrive through a redraw in
        // home.after(10).
        int first = home.add(DaoshuAppWidget.class, R.layout.appwidget_daoshu);
        int second = home.add(DaoshuAppWidget.class, R.layout.appwidget_daoshu);
        Daoshu daoshu = new Daoshu();
        daoshu.text = "生日";
        Paper.book().write("daoshu", daoshu);
        home.after(10);
        for (int id : new int[]{first, second}) {
            assertEquals("生日", text(home.view(id), R.id.tv_name));
        }

        home.disable(DaoshuAppWidget.class);
        daoshu.text = "旅行";
        Paper.book().write("daoshu", daoshu);
        home.after(10);
        // After disabling, the first widget keeps the old name, so no redraw ran.
        assertEquals("生日", text(home.view(first), R.id.tv_name));
    }
}
