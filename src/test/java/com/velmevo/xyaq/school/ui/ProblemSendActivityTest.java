/*
 * Checks that a problem report for one inspection point needs both text and a photo, and that a
 * photo can be removed again. It also checks that one request carries the text and the one
 * remaining photo. addPhoto writes a small JPEG to the cache folder and goes through the add cell
 * and the photo-source dialog. It then hands back the file's URI as the picker's result, and
 * clickText finds the dialog option by its exact text. The report's fields are then matched as
 * substrings of the request logged by the local Backend.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.GridView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.stream.Collectors;

/** Report a problem at an inspection point with photos. */
@RunWith(RobolectricTestRunner.class)
public class ProblemSendActivityTest {

    /**
     * Searches depth-first. A matching view whose performClick returns false, meaning no listener
     * ran, does not stop the search, so a later view with the same text can still be clicked.
     */
    private static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Taps the add cell, picks 从手机相册选取 and hands back a picture file. */
    private static void addPhoto(ProblemSendActivity activity, String name) throws Exception {
        // A 60 by 40 solid bitmap is enough for a real, decodable JPEG file; it is compressed at
        // quality 90.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        GridView grid = activity.findViewById(R.id.gv_img);
        // The add cell is always the last grid position. With one photo already added the count is
        // 2, so the cell is at position 1.
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
        // Fails here if the dialog lacks the option or nothing handled the tap.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册选取"));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picked picture comes back as a file URI in the result intent's data, as a gallery
        // pick would return.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void sendsTheTextAndPhotosForThePoint() throws Exception {
        try (Backend backend = new Backend()) {
            // Clearing the shared data keeps values set by an earlier test from leaking into this
            // sign-in.
            AppShareData.clear();
            PrefsHelper.getPrefsHelper().addPref("xg_IPhost", backend.url).addPref("xg_user_id", "1001")
                    .addPref("xg_enterprise_id", "2001");
            // The extras give the point's id and name, which are later sent as insp_id and
            // insp_name.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProblemSendActivity.class)
                    .putExtra("mAddressID", "55").putExtra("address", "实验楼一层");
            ProblemSendActivity activity = Robolectric.buildActivity(ProblemSendActivity.class, intent).setup().get();
            EditText content = activity.findViewById(R.id.feedback_content);
            View submit = activity.findViewById(R.id.btn_submit);

            // Text and at least one photo are required
            content.setText("   ");
            submit.performClick();
            assertEquals("请填写问题内容", ShadowToast.getTextOfLatestToast());
            content.setText("二楼走廊灭火器压力不足");
            submit.performClick();
            assertEquals("请至少上传一张图片", ShadowToast.getTextOfLatestToast());

            // Two photos, the first deleted again: one stays, under img1
            addPhoto(activity, "a.jpg");
            addPhoto(activity, "b.jpg");
            GridView grid = activity.findViewById(R.id.gv_img);
            // Two photos plus the add cell make three grid entries.
            assertEquals(3, grid.getAdapter().getCount());
            grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_delete).performClick();
            // Deleting a photo must remove it from both the bitmap list and the path list, keeping
            // them the same length and in step.
            assertEquals(1, activity.bmp.size());
            assertEquals(activity.image_path.size(), activity.bmp.size());
            assertTrue(activity.image_path.get(0).endsWith("b.jpg"));

            submit.performClick();
            assertTrue(Backend.await(() -> activity.isFinishing()));
            assertEquals("上报成功", ShadowToast.getTextOfLatestToast());
            // This match is case-sensitive on the exact path, unlike PatrolSteps.sent.
            List<String> sent = backend.requests().stream()
                    .filter(r -> r.contains("\"path\":\"/api/InspectionFeedback/create.html\"")).collect(Collectors.toList());
            // Only one report may be sent, even though submit was tapped three times.
            assertEquals(1, sent.size());
            String request = sent.get(0);
            for (String field : new String[]{"\"pid\":\"1001\"", "\"account_id\":\"2001\"", "\"insp_id\":\"55\"",
                    "\"insp_name\":\"实验楼一层\"", "\"content\":\"二楼走廊灭火器压力不足\"", "\"img1\":\"data:image/jpg;base64,"}) {
                // The field itself is the assertion message, so a failure names the missing part.
                assertTrue(field, request.contains(field));
            }
            // With one photo left, only img1 is sent.
            assertFalse(request.contains("\"img2\""));
        }
    }
}
