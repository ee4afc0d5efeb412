/*
 * Drives the statistics tab's patrol page (page 1, reached through iv_patrol) against a local
 * Backend and checks the month totals, the bar chart by day, the pie chart by type and the
 * completion-rate ring. Both tests reuse StatisticalDangerFragmentTest's static helpers:
 * openStatistics signs in and shows the statistics tab, page selects the sub-page, Backend.await
 * polls until the asynchronous load lands, animate lets the ring's animation finish, pick drives a
 * date picker, and sent lists the request bodies sent to a path. The first test uses the Backend's
 * answer for the totals path unchanged. The second sets that answer with backend.answer twice,
 * once before the page loads and once before a month is picked.
 */
package com.velmevo.xyaq.school.ui;

import static com.velmevo.xyaq.school.ui.StatisticalDangerFragmentTest.animate;
import static com.velmevo.xyaq.school.ui.StatisticalDangerFragmentTest.openStatistics;
import static com.velmevo.xyaq.school.ui.StatisticalDangerFragmentTest.page;
import static com.velmevo.xyaq.school.ui.StatisticalDangerFragmentTest.pick;
import static com.velmevo.xyaq.school.ui.StatisticalDangerFragmentTest.sent;
import static com.velmevo.xyaq.school.ui.StatisticalDangerFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.DateUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Patrol statistics (month totals, counts by day, by type). */
@RunWith(RobolectricTestRunner.class)
public class StatisticalPatrolFragmentTest {

    /**
     * Path of the totals request. The second test replaces its answer, and the first test checks
     * the account id inside its request body.
     */
    private static final String TOTAL = "/index.php/Api/Inspection/get_inspection_total.html";

    @Test
    public void showsTheMonthTotalsAndCharts() throws Exception {
        try (Backend backend = new Backend()) {
            View page = page(openStatistics(backend), R.id.iv_patrol, 1);
            // Waits for the count text and both chart datasets together, since the views fill
            // asynchronously and asserting any one of them early could see an empty view.
            assertTrue(Backend.await(() -> text(page, R.id.tv_count_patrol).equals("巡查次数36条")
                    && ((BarChart) page.findViewById(R.id.barChart)).getData() != null
                    && ((PieChart) page.findViewById(R.id.pieChart)).getData() != null));
            assertEquals("参与人数\t8", text(page, R.id.tv_count_participate));
            assertEquals("巡查点验收率\t90%", text(page, R.id.tv_rate));
            // The month label and the bar chart's heading are compared with today's date, since
            // the page loads the current month until another month is picked.
            assertEquals(DateUtils.getToDate("MM") + "月", text(page, R.id.tv_month));
            assertEquals(DateUtils.getToDate("yyyy-MM") + "\t值岗巡检次数", text(page, R.id.tv_patrol_day));
            // The request body is JSON text, so the signed-in account id must appear as a quoted
            // string field.
            assertTrue(sent(backend, TOTAL).get(0).contains("\"account_id\":\"2001\""));
            // 完成率加载后即播放，不必点圆环
            animate();
            // The ring's number is read only after animate has run, because it counts up to 85.5%
            // rather than showing the rate at once.
            assertEquals("85.5%", text(page, R.id.tv_number));
            assertEquals(Arrays.asList("1日", "2日", "3日", "4日", "5日"),
                    ((BarChart) page.findViewById(R.id.barChart)).getData().getXVals());
            assertEquals(Arrays.asList("教学楼", "宿舍", "食堂"),
                    ((PieChart) page.findViewById(R.id.pieChart)).getData().getXVals());

            // 选日期：不能晚于今天
            int before = sent(backend, "/index.php/Api/Inspection/getbymonth.html").size();
            // A year after the current one lies in the future, so the fragment must answer with
            // the toast. The count taken just above lets the last check prove that no getbymonth
            // request went out.
            pick(page.findViewById(R.id.barChart_date), Calendar.getInstance().get(Calendar.YEAR) + 1, 1, 0);
            assertEquals("选择日期不能大于当前日期", ShadowToast.getTextOfLatestToast());
            assertEquals(before, sent(backend, "/index.php/Api/Inspection/getbymonth.html").size());
        }
    }

    @Test
    public void aRateWithoutPercentSignOrNoneReadsAsItsNumber() throws Exception {
        try (Backend backend = new Backend()) {
            // This answer has no allpercent field, so the ring has no rate to read and is expected
            // to show 0%.
            backend.answer(TOTAL, "{\"status\":1,\"data\":{\"allcount\":\"4\",\"user_num\":\"2\",\"pointpercent\":\"50%\"}}");
            View page = page(openStatistics(backend), R.id.iv_patrol, 1);
            assertTrue(Backend.await(() -> text(page, R.id.tv_count_patrol).equals("巡查次数4条")));
            // Here the ring's animation is started by a click on the progress bar.
            page.findViewById(R.id.circleProgressbar).performClick();
            animate();
            assertEquals("0%", text(page, R.id.tv_number));

            // This answer gives allpercent as a bare 40 with no percent sign, and the ring must
            // still show 40%.
            backend.answer(TOTAL, "{\"status\":1,\"data\":{\"allcount\":\"5\",\"user_num\":\"2\",\"allpercent\":\"40\",\"pointpercent\":\"50%\"}}");
            int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
            // June of last year passes the not-later-than-today check, so the totals are requested
            // again and the month label turns to 06月.
            pick(page.findViewById(R.id.circle_date), year, 6, 0);
            assertTrue(Backend.await(() -> text(page, R.id.tv_count_patrol).equals("巡查次数5条")));
            assertEquals("06月", text(page, R.id.tv_month));
            page.findViewById(R.id.circleProgressbar).performClick();
            animate();
            assertEquals("40%", text(page, R.id.tv_number));
        }
    }
}
