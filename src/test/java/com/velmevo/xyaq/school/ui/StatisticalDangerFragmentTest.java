/*
 * Covers the hazard statistics page and supplies helpers the other statistics tests reuse.
 * openStatistics seeds the preferences a session reads and opens the main screen on the 统计 tab.
 * page taps a page icon and returns that page's view, and pick drives the year/month/day selector
 * dialog. sent filters the stub's request log by path. The first test checks the totals, approved
 * percentage, day bars and type pie, then picks March of last year and checks the timestamp sent.
 * The second makes the totals endpoints fail and checks the zeros and the refusal of a future
 * month.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.fragment.StatisticalFragment;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.DateUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarDataSet;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Hazard statistics (totals, by day, by type) for a month picked in the time selector. */
@RunWith(RobolectricTestRunner.class)
public class StatisticalDangerFragmentTest {

    /** Signed in as the sample account, the main screen open on its 统计 tab. */
    static MainActivity openStatistics(Backend backend) {
        // Clearing first drops session state left by an earlier test, so only the preferences
        // below take effect.
        AppShareData.clear();
        // The stub's address becomes the host, and "2001" is the enterprise id that reaches
        // requests as accountid or account_id.
        PrefsHelper.getPrefsHelper().addPref("xg_IPhost", backend.url).addPref("xg_user_id", "1001")
                .addPref("xg_enterprise_id", "2001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab is found by its label, so reordering tabs does not affect these tests.
        assertTrue(click(main.findViewById(R.id.main_tabs), "统计"));
        // Drains the main looper so the tab switch and fragment creation finish before returning.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static StatisticalFragment statistics(MainActivity main) {
        // Takes the first StatisticalFragment among the fragments attached to the activity.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof StatisticalFragment) return (StatisticalFragment) f;
        }
        throw new AssertionError("no statistics tab");
    }

    /** Taps the page's icon and returns the page's view. */
    static View page(MainActivity main, int icon, int index) {
        StatisticalFragment statistics = statistics(main);
        statistics.getView().findViewById(icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // index is the page's position inside the statistics fragment, separate from the icon id;
        // the tests use 0 for hazards and 3 for the gate page.
        return statistics.getFragmentForPage(index).getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the view showing exactly this text. */
    static boolean click(View root, String text) {
        // The search is depth-first: it clicks the first TextView whose whole text equals the
        // argument, and goes on to later siblings only when performClick returns false.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static List<String> sent(Backend backend, String path) {
        try {
            // Each logged request is a JSON string; matching the quoted path value selects
            // requests for exactly this path. The IOException is rethrown unchecked so the helper
            // can be used inside lambdas.
            return backend.requests().stream().filter(r -> r.contains("\"path\":\"" + path + "\"")).collect(Collectors.toList());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Picks year/month/day (day 0 keeps the picker's day) in the time selector the view opens. */
    static void pick(View opener, int year, int month, int day) {
        opener.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's click debounce reset
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((NumberPicker) dialog.findViewById(R.id.picker_year)).setValue(year);
        ((NumberPicker) dialog.findViewById(R.id.picker_month)).setValue(month);
        // Month pages pass 0 to leave the day picker as it is.
        if (day > 0) ((NumberPicker) dialog.findViewById(R.id.picker_day)).setValue(day);
        // The page validates the picked date only after tv_select confirms it, so a refused date
        // never reaches the request.
        dialog.findViewById(R.id.tv_select).performClick();
    }

    static void animate() {
        // 1500 ms of simulated main-looper time lets the chart animations run out, so values shown
        // at their end are final.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    @Test
    public void showsTheMonthTotalsChartsAndAPickedMonth() throws Exception {
        try (Backend backend = new Backend()) {
            MainActivity main = openStatistics(backend);
            View page = page(main, R.id.iv_danger, 0);
            // All three conditions together mean both the totals and the chart answers have been
            // applied.
            assertTrue(Backend.await(() -> text(page, R.id.tv_count).equals("隐患总数12条")
                    && ((PieChart) page.findViewById(R.id.pieChart)).getData() != null
                    && ((BarChart) page.findViewById(R.id.barChart)).getData() != null));
            assertEquals("整改中\t3", text(page, R.id.tv_treatment));
            assertEquals("逾期未整改\t2", text(page, R.id.tv_expire));
            assertEquals("已验收\t7", text(page, R.id.tv_approved));
            assertEquals(DateUtils.getToDate("MM") + "月", text(page, R.id.tv_month));
            // The percentage appears only after the animation: 7 ÷ 12 = 0.58333…, shown with two
            // decimals.
            animate();
            assertEquals("58.33%", text(page, R.id.tv_number)); // 7 of 12 approved

            BarDataSet bars = ((BarChart) page.findViewById(R.id.barChart)).getData().getDataSets().get(0);
            // The stub's day totals produce seven day labels.
            assertEquals(Arrays.asList("1日", "2日", "3日", "4日", "5日", "6日", "7日"),
                    ((BarChart) page.findViewById(R.id.barChart)).getData().getXVals());
            // Index 2 is the third day, "3日", with 4 hazards; formatValue prints it as "4" rather
            // than "4.0".
            assertEquals(4f, bars.getYVals().get(2).getVal(), 0);
            assertEquals("4", bars.formatValue(bars.getYVals().get(2), 0));
            assertEquals(Arrays.asList("消防安全", "用电安全", "食品卫生", "其他"),
                    ((PieChart) page.findViewById(R.id.pieChart)).getData().getXVals());
            // The type list request sends the enterprise id under the key accountid.
            assertTrue(sent(backend, "/api/safe/getDangerTypeList").get(0).contains("\"accountid\":\"2001\""));

            // 选月份：去年三月
            int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
            // Counting first lets the test single out the request this pick sends from earlier
            // ones.
            int before = sent(backend, "/api/safe/getDangerTotal").size();
            pick(page.findViewById(R.id.circle_date), year, 3, 0);
            assertTrue(Backend.await(() -> sent(backend, "/api/safe/getDangerTotal").size() == before + 1));
            assertEquals("03月", text(page, R.id.tv_month));
            String request = sent(backend, "/api/safe/getDangerTotal").get(before);
            // The regex keeps only the digits of the timestamp member; it is in seconds, hence the
            // factor 1000 for DateUtils.format, which takes milliseconds.
            String stamp = request.replaceAll(".*\"timestamp\":\"(\\d+)\".*", "$1");
            assertEquals(year + "-03", DateUtils.format(Long.parseLong(stamp) * 1000, "yyyy-MM"));

            pick(page.findViewById(R.id.barChart_date), year, 3, 0);
            // The bar chart has its own date opener, and picking there retitles the chart with the
            // year-month followed by a tab.
            assertEquals(year + "-03\t发现隐患数量图表", text(page, R.id.tv_danger_day));
        }
    }

    @Test
    public void refusesAFutureMonthAndShowsZerosOnFailure() throws Exception {
        try (Backend backend = new Backend()) {
            // status 0 answers make both the totals and the day-totals requests fail.
            backend.answer("/api/safe/getDangerTotal", "{\"status\":0,\"msg\":\"无数据\"}");
            backend.answer("/api/safe/getDangerDayTotal", "{\"status\":0,\"msg\":\"无数据\"}");
            MainActivity main = openStatistics(backend);
            View page = page(main, R.id.iv_danger, 0);
            // The failure form of the count, "隐患总数\t0", differs from the success form, "隐患总数12条".
            assertTrue(Backend.await(() -> text(page, R.id.tv_count).equals("隐患总数\t0")
                    && ((BarChart) page.findViewById(R.id.barChart)).getData() != null));
            assertEquals("已验收\t0", text(page, R.id.tv_approved));
            // The bar chart still receives data on failure, just with no x values.
            assertEquals(0, ((BarChart) page.findViewById(R.id.barChart)).getData().getXValCount());

            int before = sent(backend, "/api/safe/getDangerTotal").size();
            // January of next year always lies after the current month.
            pick(page.findViewById(R.id.circle_date), Calendar.getInstance().get(Calendar.YEAR) + 1, 1, 0);
            assertEquals("选择月份不能大于当前月份", ShadowToast.getTextOfLatestToast());
            // A refused pick sends no new request.
            assertEquals(before, sent(backend, "/api/safe/getDangerTotal").size());
        }
    }
}
