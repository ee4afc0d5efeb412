/*
 * Drives the stock-in flow end to end under Robolectric against the local Backend. A goods detail
 * whose answer describes an already received delivery is opened, and its submit button leads to
 * IncomingInspectionActivity. That screen's food list then grows by one manual row and one scanned
 * code, a warehouse is picked from a dialog, and the stock-in is submitted. GoodsListActivityTest
 * supplies sign-in, view-text reading and dialog clicking. Each step relies on the screen state
 * the step before it left, so the order of the steps cannot be changed freely.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.Event;
import com.velmevo.xyaq.school.base.EventBusUtil;
import com.velmevo.xyaq.school.ui.barcodescan.CaptureActivity;
import com.velmevo.xyaq.school.view.MyGridView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Stock-in: from a received receipt, record its food going into a warehouse. */
@RunWith(RobolectricTestRunner.class)
public class IncomingInspectionActivityTest {

    @Test
    public void recordsAStockInFromAReceivedReceipt() throws Exception {
        // Try-with-resources closes the backend when the test ends, whether the assertions pass or
        // throw.
        try (Backend backend = new Backend()) {
            GoodsListActivityTest.signIn(backend);
            // The detail answer marks the goods as received and carries one receiving image and a
            // remark. The checks below expect three things from it: the submit button reads 食品入库,
            // the remark field is read-only and shows that remark, and the grid has a single tile
            // for the one image.
            backend.answer("/api/goods/detail", "{\"status\":1,\"data\":{\"is_receiving\":\"1\","
                    + "\"delivery_info\":{\"delivery_time\":\"2024-09-01 07:00\",\"consignee\":\"赵师傅\",\"delivery_img\":[]},"
                    + "\"receipt_info\":{\"receiving_time\":\"2024-09-01 07:20\",\"consignee\":\"王师傅\",\"supplier_name\":\"鲜品肉类供应\","
                    + "\"remark\":\"已验收\",\"receiving_img\":[\"https://school.example/uploads/goods/receipt0.jpg\"]}}}");
            Intent open = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("id", "70");
            ActivityController<GoodsDetailActivity> detailController = Robolectric.buildActivity(GoodsDetailActivity.class, open).setup();
            GoodsDetailActivity detail = detailController.get();
            // The detail loads after setup returns, so the button label is awaited instead of
            // being read at once.
            assertTrue(Backend.await(() -> GoodsListActivityTest.text(detail, R.id.btn_submit).equals("食品入库")));
            assertFalse(detail.findViewById(R.id.ed_remark).isEnabled());
            assertEquals("已验收", GoodsListActivityTest.text(detail, R.id.ed_remark));
            assertEquals(1, ((MyGridView) detail.findViewById(R.id.gv_receive)).getAdapter().getCount());

            detail.findViewById(R.id.btn_submit).performClick();
            // Robolectric records started intents instead of launching them. The stock-in screen
            // is therefore built by hand from this intent, so it receives exactly the extras the
            // detail screen put in.
            Intent next = shadowOf(detail).getNextStartedActivity();
            assertEquals(IncomingInspectionActivity.class.getName(), next.getComponent().getClassName());
            ActivityController<IncomingInspectionActivity> controller = Robolectric.buildActivity(IncomingInspectionActivity.class, next).setup();
            IncomingInspectionActivity stock = controller.get();
            ListView foods = stock.findViewById(R.id.listview);
            // One food row exists before anything is added. The manual row and the scanned row
            // below make the count 2 and then 3.
            assertEquals(1, foods.getAdapter().getCount());

            // 手动添加 adds an empty row
            stock.findViewById(R.id.title_btn_right).performClick();
            assertEquals(2, foods.getAdapter().getCount());

            // The scan button opens the scanner in food mode; a scanned code comes back as event 14
            stock.findViewById(R.id.iv_code).performClick();
            Intent scan = shadowOf(stock).getNextStartedActivity();
            assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
            assertEquals("scanFood", scan.getStringExtra("scanFood"));
            // The event is sent straight to the bus, with no camera involved. Idling the main
            // looper lets the subscriber run before the toast and the row count are checked.
            EventBusUtil.sendEvent(new Event<>(14, "6901234567890"));
            ShadowLooper.idleMainLooper();
            assertEquals("商品信息：6901234567890", ShadowToast.getTextOfLatestToast());
            assertEquals(3, foods.getAdapter().getCount());
            // The scan appends row index 2. getView is called with no convertView, so a freshly
            // bound row is inspected for its name and its position title.
            assertEquals("食用油", GoodsListActivityTest.text(foods.getAdapter().getView(2, null, foods), R.id.ed_name));
            assertEquals("食材清单：3", GoodsListActivityTest.text(foods.getAdapter().getView(2, null, foods), R.id.tv_title));

            stock.findViewById(R.id.tv_warehouse).performClick();
            // The assertion fails if the warehouse dialog shows no entry with that exact text.
            assertTrue(GoodsListActivityTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "和膳楼仓库2"));
            assertEquals("和膳楼仓库2", GoodsListActivityTest.text(stock, R.id.tv_warehouse));

            stock.findViewById(R.id.btn_submit).performClick();
            // Idling the looper for one second runs the tasks posted by the submit, so the success
            // toast can appear before it is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("入库成功", ShadowToast.getTextOfLatestToast());
            // The child screen is destroyed before the detail screen, and both are destroyed
            // before the backend closes at the end of the try block.
            controller.destroy();
            detailController.destroy();
        }
    }
}
