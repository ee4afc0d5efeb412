/*
 * Opens receipt 71, adds two photos of different shapes, deletes the newer one and submits, then
 * decodes the image sent in the upload request. A 40 x 20 photo arriving as 40 x 20 shows that
 * deletion removed the matching file rather than shifting files between photos.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.ListAdapter;

import com.alibaba.fastjson.JSON;
import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.MyGridView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Receipt photos: deleting one must drop that photo's file from the upload, not another's. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailActivityTest {

    @Test
    public void deletingAPhotoKeepsTheOtherPhotosFile() throws Exception {
        try (Backend backend = new Backend()) {
            GoodsListActivityTest.signIn(backend);
            Intent open = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("id", "71");
            ActivityController<GoodsDetailActivity> controller = Robolectric.buildActivity(GoodsDetailActivity.class, open).setup();
            GoodsDetailActivity detail = controller.get();
            assertTrue(Backend.await(() -> GoodsListActivityTest.text(detail, R.id.tv_supplier).startsWith("供应商：绿")));

            GoodsListActivityTest.addPhoto(detail, GoodsListActivityTest.photo(detail, 40, 20));
            GoodsListActivityTest.addPhoto(detail, GoodsListActivityTest.photo(detail, 20, 40));
            MyGridView grid = detail.findViewById(R.id.gv_receive);
            ListAdapter adapter = grid.getAdapter();
            // Two photos plus the add tile, which addPhoto expects in the last position.
            assertEquals(3, adapter.getCount());
            // The newest photo (20 x 40) shows first; delete it
            assertEquals(20, ((Bitmap) adapter.getItem(0)).getWidth());
            adapter.getView(0, null, grid).findViewById(R.id.item_delete).performClick();
            assertEquals(2, adapter.getCount());

            detail.findViewById(R.id.btn_submit).performClick();
            assertTrue(Backend.await(() -> GoodsListActivityTest.sent(backend, "/api/upload/uploadImages") == 1));
            String line = backend.requests().stream().filter(r -> r.contains("/api/upload/uploadImages")).findFirst().get();
            // The recorded request is JSON whose form.file field is itself a JSON array of data
            // URLs.
            List<String> files = JSON.parseArray(JSON.parseObject(line).getJSONObject("form").getString("file"), String.class);
            assertEquals(1, files.size());
            // Everything up to the first comma is the data URL header, so only the base64 payload
            // is decoded.
            byte[] jpg = Base64.decode(files.get(0).substring(files.get(0).indexOf(',') + 1), Base64.DEFAULT);
            Bitmap sent = BitmapFactory.decodeByteArray(jpg, 0, jpg.length);
            // Width 40 and height 20 match the first photo; had the deleted 20 x 40 file been
            // sent, the sizes would be reversed.
            assertEquals(40, sent.getWidth());
            assertEquals(20, sent.getHeight());
            controller.destroy();
        }
    }
}
