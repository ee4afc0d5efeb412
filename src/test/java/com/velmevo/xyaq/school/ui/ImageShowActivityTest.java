/*
 * Runs the full-screen image viewer with native graphics so bitmaps really encode and decode. The
 * first test serves pictures from a local HTTP server, opens the viewer on the second of two
 * images and saves it to the public pictures folder after a confirmation dialog. The second opens
 * the viewer on the user's portrait with deletion enabled and checks the delete request and the
 * cleared portrait preference.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.PrefsHelper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** View images full screen and save the one shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageShowActivityTest {

    /**
     * setup takes the activity through create, start and resume, so its views are ready on return.
     */
    private static ImageShowActivity open(Intent intent) {
        return Robolectric.buildActivity(ImageShowActivity.class, intent).setup().get();
    }

    /**
     * Depth-first search for a TextView showing exactly this text; the first match is clicked and
     * later ones are ignored.
     */
    private static boolean click(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    // A PNG picture of w x h, as the image host sends it.
    private static byte[] png(int w, int h) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A small image host for the pictures the screen shows. */
    private static HttpServer imageHost() throws Exception {
        // Port 0 lets the system pick a free port, which the test reads back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Every path gets the same 40 x 30 PNG, so any image URL under this host loads.
            byte[] body = png(40, 30);
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(body);
            }
        });
        server.start();
        return server;
    }

    @Test
    public void showsTheImagesAndSavesTheOneShown() throws Exception {
        HttpServer host = imageHost();
        String base = "http://127.0.0.1:" + host.getAddress().getPort() + "/uploads/";
        ArrayList<String> images = new ArrayList<>(Arrays.asList(base + "a.png", base + "b.png"));
        ImageShowActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), ImageShowActivity.class)
                .putStringArrayListExtra(ImageShowActivity.EXTRA_IMAGES, images).putExtra(ImageShowActivity.EXTRA_INDEX, 1));
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // EXTRA_INDEX 1 selects the second page, and the indicator shows index plus one over the
        // count, 2/2.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.tv_indicator)).getText().toString());
        // Without EXTRA_DELETE the delete control stays hidden.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_delete).getVisibility());

        activity.findViewById(R.id.tv_save).performClick();
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The save is awaited only until some file appears; the assertions below then require
        // exactly one.
        Backend.await(() -> pictures.list() != null && pictures.list().length > 0);
        String[] saved = pictures.list();
        assertEquals(1, saved.length);
        // The file name is passed as the message so a failure shows what was written.
        assertTrue(saved[0], saved[0].endsWith("_hidden.jpg"));
        assertEquals("图片已保存到相册", ShadowToast.getTextOfLatestToast());
        host.stop(0);
    }

    @Test
    public void ownPortraitCanBeDeleted() throws Exception {
        try (Backend backend = new Backend()) {
            AppShareData.clear();
            PrefsHelper.getPrefsHelper().savePref("xg_IPhost", backend.url);
            PrefsHelper.getPrefsHelper().savePref("xg_user_id", "101");
            // A portrait is stored so its clearing can be observed after deletion.
            PrefsHelper.getPrefsHelper().savePref("portrait", "http://x/p.jpg");
            ImageShowActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), ImageShowActivity.class)
                    .putExtra(ImageShowActivity.EXTRA_IMAGE, "http://127.0.0.1:1/p.jpg").putExtra(ImageShowActivity.EXTRA_DELETE, true));
            activity.findViewById(R.id.tv_delete).performClick();
            assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除"));
            Backend.await(activity::isFinishing);
            String sent = backend.requests().get(0);
            // The first recorded request must name the portrait delete path and carry the
            // signed-in id 101 as PID.
            assertTrue(sent, sent.contains("\"/api/user/deluserImg\"") && sent.contains("\"PID\":\"101\""));
            // The default "x" comes back only when the key is absent, so "" shows the portrait was
            // overwritten with an empty value rather than removed.
            assertEquals("", PrefsHelper.getPrefsHelper().getPref("portrait", "x"));
        }
    }
}
