/*
 * Checks the drill page of the statistics tab (page 2, reached through iv_rehearse): three line
 * charts by month, and the figure shown for the month a tap on a chart selects. tap is the only
 * local helper. It sends a down touch and an up touch at one point straight to a chart view,
 * leaving the choice of the nearest month to the chart's own touch handling.
 */
package com.velmevo.xyaq.school.ui;

import static com.velmevo.xyaq.school.ui.StatisticalDangerFragmentTest.openStatistics;
import static com.velmevo.xyaq.school.ui.StatisticalDangerFragmentTest.page;
import static com.velmevo.xyaq.school.ui.StatisticalDangerFragmentTest.sent;
import static com.velmevo.xyaq.school.ui.StatisticalDangerFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.github.mikephil.charting.charts.LineChart;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Drill statistics by month; tapping a month shows its figure. */
@RunWith(RobolectricTestRunner.class)
public class StatisticalRehearseFragmentTest {

    /** Taps the chart at a fraction of its width, half way down. */
    static void tap(View chart, float fraction) {
        // x is a fraction of the measured width, so the chart must already be laid out. 0.62 of
        // the width falls on the third of four months in these charts.
        float x = chart.getWidth() * fraction;
        float y = chart.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events share the start time t and the same point, and the up comes 50 ms after the
        // down, so the chart sees them as one gesture.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void drawsTheMonthsAndShowsATappedMonth() throws Exception {
        try (Backend backend = new Backend()) {
            View page = page(openStatistics(backend), R.id.iv_rehearse, 2);
            LineChart counts = page.findViewById(R.id.chat_title1);
            LineChart persons = page.findViewById(R.id.chat_title2);
            assertTrue(Backend.await(() -> counts.getData() != null && persons.getData() != null));
            assertTrue(sent(backend, "/api/safe/getSkitsTotal").get(0).contains("\"accountid\":\"2001\""));
            assertEquals(Arrays.asList("1月", "2月", "3月", "4月"), counts.getData().getXVals());
            // Index 2 of the second chart's first dataset is the third month's value, 1250. A
            // delta of 0 requires an exact float match.
            assertEquals(1250f, persons.getData().getDataSets().get(0).getYVals().get(2).getVal(), 0);
            // No figure is shown until a month is tapped.
            assertEquals("", text(page, R.id.tv_count));

            // This guards tap: with a width of zero, every tap would land at x 0 whatever the
            // fraction.
            assertTrue(counts.getWidth() > 0);
            tap(counts, 0.62f); // 第三个月
            assertEquals("3", text(page, R.id.tv_count));
            tap(persons, 0.62f);
            assertEquals("1250", text(page, R.id.tv_persons));
            // 0.95 of the width selects the fourth and last month on the third chart.
            tap(page.findViewById(R.id.chat_title3), 0.95f); // 第四个月
            assertEquals("2", text(page, R.id.tv_voices));
        }
    }
}
