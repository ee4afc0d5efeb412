/*
 * Opens the gate statistics page (index 3, behind iv_gate) through the
 * StatisticalDangerFragmentTest helpers and checks the day request, the arrived and absent totals
 * and the class list. A teacher cell with a number asks for confirmation and then starts a dial
 * intent, while one without a number shows a toast. Picking a past date reloads the list without
 * duplicating rows. A future date is refused and the shown date stays as it was.
 */
package com.velmevo.xyaq.school.ui;

import static com.velmevo.xyaq.school.ui.StatisticalDangerFragmentTest.click;
import static com.velmevo.xyaq.school.ui.StatisticalDangerFragmentTest.openStatistics;
import static com.velmevo.xyaq.school.ui.StatisticalDangerFragmentTest.page;
import static com.velmevo.xyaq.school.ui.StatisticalDangerFragmentTest.pick;
import static com.velmevo.xyaq.school.ui.StatisticalDangerFragmentTest.sent;
import static com.velmevo.xyaq.school.ui.StatisticalDangerFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.DateUtils;
import com.github.mikephil.charting.charts.PieChart;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Gate in/out counts for a day picked in the date selector, with the class list. */
@RunWith(RobolectricTestRunner.class)
public class StatisticalGateFragmentTest {

    /**
     * Gate requests are found in the stub log by this path.
     */
    private static final String PATH = "/index.php/Api/Hkschool/statistic_by_day.html";

    @Test
    public void showsTheDayCountsAndReloadsForAPickedDate() throws Exception {
        try (Backend backend = new Backend()) {
            MainActivity main = openStatistics(backend);
            View page = page(main, R.id.iv_gate, 3);
            ListView list = page.findViewById(R.id.lv_gate);
            // Three adapter rows means the header row plus two classes.
            assertTrue(Backend.await(() -> list.getAdapter().getCount() == 3));
            String today = DateUtils.getToDate("yyyy-MM-dd");
            // On this page tv_count holds the selected date, not a total.
            assertEquals(today, text(page, R.id.tv_count));
            assertTrue(sent(backend, PATH).get(0).contains("\"gate_date\":\"" + today + "\""));
            assertTrue(sent(backend, PATH).get(0).contains("\"account_id\":\"2001\""));
            assertEquals("已到\t\t83人", text(page, R.id.tv_treatment));
            assertEquals("未到\t\t3人", text(page, R.id.tv_expire));
            assertEquals(Arrays.asList("已到人数", "未到人数"), ((PieChart) page.findViewById(R.id.pieChart)).getData().getXVals());
            // Adapter position 0 is a header row with column titles, so class rows start at
            // position 1.
            View header = list.getAdapter().getView(0, null, list);
            assertEquals("班级名称", text(header, R.id.tv_item_class));
            View row = list.getAdapter().getView(1, null, list);
            assertEquals("一年级1班", text(row, R.id.tv_item_class));
            assertEquals("42", text(row, R.id.tv_item_in));

            // 点班主任：确认后拨号
            row.findViewById(R.id.tv_item_te).performClick();
            // The confirmation is clicked by its "呼叫" text, searched anywhere in the dialog's
            // decor view.
            assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "呼叫"));
            Intent dial = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
            assertEquals("tel:13800000001", dial.getDataString());
            // The second class has no teacher number, so the tap only shows a toast.
            list.getAdapter().getView(2, null, list).findViewById(R.id.tv_item_te).performClick();
            assertEquals("该班主任暂未设置号码", ShadowToast.getTextOfLatestToast());

            // 选日期后重新加载，列表不重复
            int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
            pick(page.findViewById(R.id.circle_date), year, 3, 5);
            assertEquals(year + "-03-05", text(page, R.id.tv_count));
            // The count stays at 3 after the reload, so old rows are replaced, not appended.
            assertTrue(Backend.await(() -> sent(backend, PATH).size() == 2 && list.getAdapter().getCount() == 3));
            assertTrue(sent(backend, PATH).get(1).contains("\"gate_date\":\"" + year + "-03-05\""));

            // year + 2 is next year, always after today.
            pick(page.findViewById(R.id.circle_date), year + 2, 1, 1);
            assertEquals("选择日期不能大于当前日期", ShadowToast.getTextOfLatestToast());
            // A refused pick leaves the previously picked date shown.
            assertEquals(year + "-03-05", text(page, R.id.tv_count));
        }
    }
}
