/*
 * Exercises the food receipt list and detail screens against a Backend, and holds helpers the
 * GoodsDetail test reuses. signIn stores the backend address and account ids in preferences; sent
 * counts recorded requests by path and text fragments; photo writes a JPEG to the cache and
 * addPhoto feeds it back through a faked gallery result. The test loads the list, opens a receipt,
 * checks that submitting without a photo is refused, then adds a photo and remark and confirms,
 * expecting an upload, a receipt call and a reload of the list's first page.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.view.LoadMoreListView;
import com.velmevo.xyaq.school.view.MyGridView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** List food receipts, open one, confirm it with a photo and a remark. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListActivityTest {

    static void signIn(Backend backend) {
        // Shared state is cleared first so values from an earlier test do not carry into this one.
        AppShareData.clear();
        PrefsHelper.getPrefsHelper().addPref("xg_IPhost", backend.url).addPref("xg_user_id", "1001")
                .addPref("xg_enterprise_id", "2001");
    }

    static long sent(Backend backend, String path, String... fields) {
        List<String> requests;
        try {
            requests = backend.requests();
        } catch (IOException e) {
            // Wrapping the checked exception lets sent declare none, so it can be called inside
            // the await lambdas.
            throw new UncheckedIOException(e);
        }
        // The path is matched with its surrounding quotes, so /api/goods/index does not also count
        // a longer path starting the same way; each field is a plain substring test, so fragments
        // must carry their own quotes, as in "\"page\":\"1\"".
        return requests.stream().filter(r -> r.contains("\"path\":\"" + path + "\"")
                && java.util.Arrays.stream(fields).allMatch(r::contains)).count();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Clicks the view showing exactly this text (a dialog's item). */
    static boolean click(View root, String text) {
        // Depth-first search; the first TextView showing exactly this text is clicked, and false
        // means none matched.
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

    /** A w x h picture in the app's cache, as the gallery would hand it over. */
    static File photo(Activity activity, int w, int h) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        // The file name includes the size, so the 40 x 20 and 20 x 40 photos land in different
        // files.
        File file = new File(activity.getCacheDir(), "pick_" + w + "x" + h + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Taps the add tile, picks 从手机相册选取 and hands back the file. */
    static void addPhoto(Activity activity, File file) {
        MyGridView grid = activity.findViewById(R.id.gv_receive);
        ListAdapter adapter = grid.getAdapter();
        // The last tile of the grid is the add tile; its image view opens the source chooser
        // dialog.
        adapter.getView(adapter.getCount() - 1, null, grid).findViewById(R.id.item_show_image).performClick();
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册选取"));
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The gallery's answer is faked by returning the file URI as the result of the intent the
        // screen started.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void listsReceiptsAndConfirmsOneWithAPhoto() throws Exception {
        try (Backend backend = new Backend()) {
            signIn(backend);
            ActivityController<GoodsListActivity> listController = Robolectric.buildActivity(GoodsListActivity.class).setup();
            GoodsListActivity list = listController.get();
            LoadMoreListView listView = list.findViewById(R.id.listView);
            // The list count includes the load-more footer, so footers are subtracted to count
            // only receipts.
            assertTrue(Backend.await(() -> listView.getCount() - listView.getFooterViewsCount() == 2));
            assertEquals(1, sent(backend, "/api/goods/index", "\"account_id\":\"2001\"", "\"status\":\"2\"", "\"page\":\"1\""));
            View row = listView.getAdapter().getView(0, null, listView);
            assertEquals("供应商：绿源蔬菜配送", text(row, R.id.tv_title));
            assertEquals(View.VISIBLE, row.findViewById(R.id.tv_receive).getVisibility());
            // Only the first receipt shows the receive tag; the second keeps its space but is
            // hidden.
            assertEquals(View.INVISIBLE, listView.getAdapter().getView(1, null, listView).findViewById(R.id.tv_receive).getVisibility());

            listView.performItemClick(row, 0, 0);
            Intent open = shadowOf(list).getNextStartedActivity();
            assertEquals(GoodsDetailActivity.class.getName(), open.getComponent().getClassName());
            ActivityController<GoodsDetailActivity> detailController = Robolectric.buildActivity(GoodsDetailActivity.class, open).setup();
            GoodsDetailActivity detail = detailController.get();
            assertTrue(Backend.await(() -> text(detail, R.id.tv_supplier).equals("供应商：绿源蔬菜配送")));
            assertEquals(1, sent(backend, "/api/goods/detail", "\"id\":\"71\"", "\"user_id\":\"1001\""));
            assertEquals("送货人：赵师傅", text(detail, R.id.tv_delivery_user));
            assertEquals("确认收货", text(detail, R.id.btn_submit));

            detail.findViewById(R.id.btn_submit).performClick();
            // With no photo yet, submit only warns and no upload is made.
            assertEquals("请上传收货记录图片", ShadowToast.getTextOfLatestToast());
            assertEquals(0, sent(backend, "/api/upload/uploadImages"));

            addPhoto(detail, photo(detail, 40, 20));
            // One photo plus the add tile.
            assertEquals(2, ((MyGridView) detail.findViewById(R.id.gv_receive)).getAdapter().getCount());
            ((EditText) detail.findViewById(R.id.ed_remark)).setText(" 蔬菜新鲜 ");
            detail.findViewById(R.id.btn_submit).performClick();
            assertTrue(Backend.await(detail::isFinishing));
            assertEquals(1, sent(backend, "/api/upload/uploadImages", "data:image/jpg;base64,"));
            // The remark is sent trimmed, and img carries the uploaded URL followed by a comma.
            assertEquals(1, sent(backend, "/api/goods/receipt", "\"id\":\"71\"", "\"user_id\":\"1001\"",
                    "\"remark\":\"蔬菜新鲜\"", "\"img\":\"https://school.example/uploads/goods/receipt1.jpg,\""));
            // The list reloads its first page once the receipt is confirmed
            assertTrue(Backend.await(() -> sent(backend, "/api/goods/index", "\"page\":\"1\"") == 2));
            detailController.destroy();
            listController.destroy();
        }
    }
}
