/*
 * Checks the food-purchase form and the older food form against a local Backend. fill types the
 * text fields and picks a kind from the popup list, and pickDate confirms the date picker's preset
 * day. photo clears FileProvider's static path cache before taking a picture through the grid. The
 * tests check the required-field and photo toasts, then one addfood request with every field. They
 * also check the older form's fixed canteen id and a refused answer that keeps the form open.
 */
package com.velmevo.xyaq.school.ui;

import static com.velmevo.xyaq.school.ui.GoodsListActivityTest.sent;
import static com.velmevo.xyaq.school.ui.GoodsListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Report a food purchase with photos, and the older form when started. */
@RunWith(RobolectricTestRunner.class)
public class ProcurementActivityTest {

    /** Fills the typed fields and picks the kind 蔬菜 from the bottom list. */
    static void fill(Activity form) {
        ((EditText) form.findViewById(R.id.tv_1)).setText("青菜");
        ((EditText) form.findViewById(R.id.tv_2)).setText("30公斤");
        ((EditText) form.findViewById(R.id.tv_5)).setText("绿源蔬菜基地");
        ((EditText) form.findViewById(R.id.tv_6)).setText("赵师傅");
        ((EditText) form.findViewById(R.id.tv_7)).setText("13900000002");
        ((EditText) form.findViewById(R.id.tv_8)).setText("绿源农场");
        // Tapping the kind field opens a popup list.
        form.findViewById(R.id.tv_3).performClick();
        ListView kinds = EmeSteps.latestPopup().getContentView().findViewById(R.id.base_listview);
        // Position 1 in the list is 蔬菜, which the request later sends as kind 2.
        kinds.performItemClick(kinds.getAdapter().getView(1, null, kinds), 1, 1);
        assertEquals("蔬菜", text(form, R.id.tv_3));
    }

    /** Opens the date picker from field and confirms its preset day (today). */
    static void pickDate(Activity form, int field) {
        form.findViewById(field).performClick();
        // Confirming without changing the picker keeps its preset day, so the field shows today.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_select).performClick();
    }

    /** Takes a photo through the grid (FileProvider keeps the first test's folders in a static cache). */
    static void photo(Activity form) throws Exception {
        // FileProvider caches its path roots in a static map keyed across tests. Clearing it by
        // reflection makes them rebuild for this test's folders. If the field were not there,
        // getDeclaredField would throw NoSuchFieldException.
        java.lang.reflect.Field cache = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        SafetyPatrolActivityTest.takePhoto(form);
    }

    @Test
    public void reportsAPurchaseWithAPhoto() throws Exception {
        try (Backend backend = new Backend()) {
            GoodsListActivityTest.signIn(backend);
            // As the canteen screen's 采购上报 button opens it
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProcurementActivity.class)
                    .putExtra("flag", 0).putExtra("id", "0").putExtra("canteenId", "3");
            ProcurementActivity form = Robolectric.buildActivity(ProcurementActivity.class, intent).setup().get();
            // An empty form stops at the completeness toast before any other check.
            form.findViewById(R.id.btn_submit).performClick();
            assertEquals("请填写完整采购数据!", ShadowToast.getTextOfLatestToast());

            fill(form);
            // today uses the same pattern as the picker's text, so both date fields can be
            // compared to it.
            String today = DateUtils.getToDate("yyyy-MM-dd");
            pickDate(form, R.id.tv_caigou);
            assertEquals(today, text(form, R.id.tv_caigou));
            pickDate(form, R.id.tv_4);
            assertEquals(today, text(form, R.id.tv_4));
            form.findViewById(R.id.btn_submit).performClick();
            assertEquals("请至少上传一张图片", ShadowToast.getTextOfLatestToast());
            // The photo check blocks the request, so nothing reaches the backend yet.
            assertEquals(0, sent(backend, "/api/canteen/addfood"));

            photo(form);
            ((EditText) form.findViewById(R.id.tv_9)).setText("当日到货");
            form.findViewById(R.id.btn_submit).performClick();
            assertTrue(Backend.await(form::isFinishing));
            // sent counts matching requests. Exactly one must carry all the fields together.
            assertEquals(1, sent(backend, "/api/canteen/addfood", "\"canteen_id\":\"3\"", "\"account_id\":\"2001\"",
                    "\"food_name\":\"青菜\"", "\"food_num\":\"30公斤\"", "\"kind\":\"2\"", "\"buy_time\":\"" + today + "\"",
                    "\"shelf_life\":\"" + today + "\"", "\"vendor\":\"绿源蔬菜基地\"", "\"vendor_user\":\"赵师傅\"",
                    "\"vendor_phone\":\"13900000002\"", "\"producer\":\"绿源农场\"", "\"remark\":\"当日到货\"", "\"img1\":\"data:image/jpg;base64,"));
            assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
            assertEquals("食物采购上报成功", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theOlderFormReportsToCanteenOne() throws Exception {
        try (Backend backend = new Backend()) {
            GoodsListActivityTest.signIn(backend);
            // The older form is built with no extras, yet it must send canteen_id 1.
            FoodInfoActivity form = Robolectric.buildActivity(FoodInfoActivity.class).setup().get();
            fill(form);
            pickDate(form, R.id.tv_4);
            photo(form);
            form.findViewById(R.id.btn_submit).performClick();
            assertTrue(Backend.await(form::isFinishing));
            // Only the start of shelf_life is matched: today's date followed by a space, with
            // whatever follows left unchecked.
            assertEquals(1, sent(backend, "/api/canteen/addfood", "\"canteen_id\":\"1\"", "\"food_name\":\"青菜\"", "\"kind\":\"2\"",
                    "\"shelf_life\":\"" + DateUtils.getToDate("yyyy-MM-dd "), "\"img1\":\"data:image/jpg;base64,"));
        }
    }

    /** A refused report keeps the form open for another try. */
    @Test
    public void aRefusedReportStaysOpen() throws Exception {
        try (Backend backend = new Backend()) {
            GoodsListActivityTest.signIn(backend);
            // The backend answers addfood with status 0, so the form treats the report as refused.
            backend.answer("/api/canteen/addfood", "{\"status\":0,\"msg\":\"参数错误\"}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProcurementActivity.class)
                    .putExtra("flag", 0).putExtra("id", "0").putExtra("canteenId", "3");
            ProcurementActivity form = Robolectric.buildActivity(ProcurementActivity.class, intent).setup().get();
            fill(form);
            pickDate(form, R.id.tv_caigou);
            pickDate(form, R.id.tv_4);
            photo(form);
            form.findViewById(R.id.btn_submit).performClick();
            // The failure toast appears only after the asynchronous request returns, so it is
            // awaited.
            assertTrue(Backend.await(() -> "食物采购上报失败,请重试~".equals(ShadowToast.getTextOfLatestToast())));
            // A refused report leaves the form open with its filled data for another try.
            assertEquals(false, form.isFinishing());
        }
    }
}
