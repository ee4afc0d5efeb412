/*
 * Tests the daily patrol check-in and holds the helpers the other screen tests import statically.
 * signIn writes the prefs and resets DBHandler's static instance; scannedPoint builds
 * InspectionActivity from a QR link on the Backend's url and waits for its six tasks; openTask
 * clicks a task row and returns the intent it started; sent merges the query and form of the last
 * matching request into one JSONObject. The tests cover a full submit with a hazard, a photo and a
 * map-picked place, the two refusals before any request, and a submit after the server is closed
 * that ends up in the local database.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.db.DBHandler;
import com.velmevo.xyaq.school.model.DangerModel;
import com.velmevo.xyaq.school.model.SafePatrolModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.IntentUtils;
import com.velmevo.xyaq.school.util.PrefsHelper;

import java.io.FileOutputStream;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A daily patrol check-in at a scanned point; a failed submit is kept offline. */
@RunWith(RobolectricTestRunner.class)
public class SafetyPatrolActivityTest {

    /** The prefs sign-in saves, a fresh local database (DBHandler keeps one instance per process). */
    static void signIn(Backend backend) throws Exception {
        // AppShareData is cleared first so nothing an earlier test put there is still in it when
        // this test's screens start.
        AppShareData.clear();
        PrefsHelper.getPrefsHelper().savePref("xg_IPhost", backend.url);
        PrefsHelper.getPrefsHelper().savePref("xg_user_id", "1001");
        PrefsHelper.getPrefsHelper().savePref("xg_enterprise_id", "2001");
        // Both the photo and the hazard requirement start off ("0"); the refusal test turns them
        // on after calling this.
        PrefsHelper.getPrefsHelper().savePref("insp_pic_upload", "0");
        PrefsHelper.getPrefsHelper().savePref("must_up_danger", "0");
        // hdb is private and static, so it is read through reflection and set with a null target;
        // the next DBHandler.getInstance then cannot hand back the earlier test's handle.
        java.lang.reflect.Field hdb = DBHandler.class.getDeclaredField("hdb");
        hdb.setAccessible(true);
        hdb.set(null, null);
    }

    /** query + form fields of the last request to path, or null. */
    static JSONObject sent(Backend backend, String path) throws Exception {
        // Later matches overwrite earlier ones, so the result is the last request to path; the
        // comparison ignores case, so "/Api/Inspection/new_saveinfo" matches however the app cases
        // the path.
        JSONObject last = null;
        for (String line : backend.requests()) {
            JSONObject r = new JSONObject(line);
            if (r.getString("path").equalsIgnoreCase(path)) {
                last = r.getJSONObject("query");
                // Form fields are copied onto the query object, so a key present in both ends up
                // with the form's value.
                JSONObject form = r.getJSONObject("form");
                for (java.util.Iterator<String> k = form.keys(); k.hasNext(); ) {
                    String key = k.next();
                    last.put(key, form.get(key));
                }
            }
        }
        return last;
    }

    /** One field of the last request to path, "" when there is none yet. */
    static String field(Backend backend, String path, String key) {
        // A parse failure from sent is swallowed and reported the same way as no request at all,
        // as "".
        try {
            JSONObject r = sent(backend, path);
            return r == null ? "" : r.optString(key);
        } catch (Exception e) {
            return "";
        }
    }

    /** The task list of a scanned inspection point, as CaptureActivity opens it. */
    static InspectionActivity scannedPoint(Backend backend) throws Exception {
        // The link carries the point's qrcode_number and the same account and user ids signIn
        // writes, 2001 and 1001.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InspectionActivity.class)
                .putExtra("link", backend.url + "/index.php/Api/Inspection/readqrcode.html?qrcode_number=A1&account_id=2001&pid=1001&platform=Android")
                .putExtra("type", "1");
        InspectionActivity point = Robolectric.buildActivity(InspectionActivity.class, intent).setup().get();
        RecyclerView list = point.findViewById(R.id.recyclerView);
        // Six tasks must be adapted and at least one row laid out before openTask can find a view
        // holder to click.
        assertTrue(Backend.await(() -> list.getAdapter().getItemCount() == 6 && list.getChildCount() > 0));
        return point;
    }

    /** Taps the task row at adapter position and returns the screen it opens. */
    static Intent openTask(InspectionActivity point, int position) throws Exception {
        RecyclerView list = point.findViewById(R.id.recyclerView);
        // The row at position may be off screen, so it is scrolled to and its view holder awaited;
        // that wait is not asserted, so a holder that never appears shows up as a
        // NullPointerException on the click.
        list.scrollToPosition(position);
        Backend.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The started intent is popped from Robolectric's record, and assertNotNull fails when the
        // click started nothing.
        Intent next = shadowOf(point).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** A tap on a row's checkbox (the screens only take pressed changes). */
    static void tap(CheckBox cb) {
        // Pressed is cleared again after the click, so a second tap on the same row, as the
        // refusal test makes on row 2, starts from an unpressed box.
        cb.setPressed(true);
        cb.performClick();
        cb.setPressed(false);
    }

    /**
     * getChildAt indexes laid-out children, so i equals the adapter position only while the list
     * shows its first row at the top; the wait for enough children is not asserted.
     */
    static View row(ListView list, int i) throws Exception {
        Backend.await(() -> list.getChildCount() > i);
        return list.getChildAt(i);
    }

    /** Clicks the view showing exactly this text. */
    static boolean click(View root, String text) {
        // Depth-first, so the first view in tree order whose text equals text is clicked and its
        // performClick result returned; ViewGroups are never matched themselves, only searched.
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

    /** Takes a photo through the grid's add cell: 拍照, then the camera writes its file. */
    static void takePhoto(Activity activity) throws Exception {
        GridView grid = activity.findViewById(R.id.gv_img);
        Backend.await(() -> grid.getChildCount() > 0);
        // The add cell is the grid's last child and last adapter position; clicking it opens the
        // dialog that offers "拍照".
        grid.performItemClick(grid.getChildAt(grid.getChildCount() - 1), grid.getCount() - 1, 0);
        assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照"));
        // The camera request is taken from startActivityForResult, and the JPEG is written to
        // IntentUtils.mediaFile before RESULT_OK is delivered, so the file exists when the
        // activity handles the result.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A 64x48 bitmap compressed at quality 90 gives a small non-empty file; the submit test
        // only checks that img1 is not empty.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(IntentUtils.mediaFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /**
     * Position 1 is the daily patrol task with flow_id "101"; the activity is returned only after
     * its three items are adapted.
     */
    static SafetyPatrolActivity openPatrol(Backend backend) throws Exception {
        Intent intent = openTask(scannedPoint(backend), 1);
        assertEquals(SafetyPatrolActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("flow_id"));
        SafetyPatrolActivity patrol = Robolectric.buildActivity(SafetyPatrolActivity.class, intent).setup().get();
        ListView items = patrol.findViewById(R.id.base_listview);
        assertTrue(Backend.await(() -> items.getAdapter().getCount() == 3));
        return patrol;
    }

    @Test
    public void checkInWithAHazardPhotoAndPickedPlace() throws Exception {
        try (Backend backend = new Backend()) {
            signIn(backend);
            SafetyPatrolActivity patrol = openPatrol(backend);
            ListView items = patrol.findViewById(R.id.base_listview);
            assertEquals("巡查人：张老师", ((TextView) patrol.findViewById(R.id.teacher_name)).getText().toString());

            // 应急照明 fails: untick it, report the hazard (the hazard screen keeps it locally)
            tap(row(items, 2).findViewById(R.id.cb_content));
            // Unticking row 2 makes its report button visible, and the hazard screen it starts
            // gets item id "33".
            Button report = row(items, 2).findViewById(R.id.btn_danger);
            assertEquals(View.VISIBLE, report.getVisibility());
            report.performClick();
            Intent hazard = shadowOf(patrol).getNextStartedActivityForResult().intent;
            assertEquals(DangerUploadActivity.class.getName(), hazard.getComponent().getClassName());
            assertEquals("33", hazard.getStringExtra("itemId"));
            // DangerUploadActivity itself is not run; the test stores the hazard through DBHandler
            // as that screen would, then returns a degree text that the row then displays.
            DangerModel danger = new DangerModel();
            danger.setTaskid(hazard.getStringExtra("taskId"));
            danger.setItemid(hazard.getStringExtra("itemId"));
            danger.setDescription(hazard.getStringExtra("content"));
            danger.setLocation("教学楼东门");
            DBHandler.getInstance(patrol).AddDanger(danger);
            shadowOf(patrol).receiveResult(hazard, Activity.RESULT_OK, new Intent().putExtra("degree", "隐患已保存本地待上传"));
            // The wait for the state label is not asserted; the text check on the next line fails
            // instead if it never appears.
            Backend.await(() -> ((TextView) items.getChildAt(2).findViewById(R.id.tv_danger_state)).getVisibility() == View.VISIBLE);
            assertEquals("隐患已保存本地待上传", ((TextView) row(items, 2).findViewById(R.id.tv_danger_state)).getText().toString());

            // The photo supplies img1 in the save request.
            takePhoto(patrol);
            // a place picked on the map replaces the located one
            patrol.onActivityResult(1002, Activity.RESULT_OK, new Intent()
                    .putExtra("lat", 30.5).putExtra("lon", 114.25).putExtra("address", "教学楼东门"));
            ((EditText) patrol.findViewById(R.id.ed_remark)).setText("应急灯不亮");
            patrol.findViewById(R.id.btn_submit).performClick();

            assertTrue(Backend.await(() -> patrol.isFinishing()));
            JSONObject save = sent(backend, "/Api/Inspection/new_saveinfo");
            // With row 2 unticked, only items 31 and 32 are sent as ticked.
            assertEquals("31,32", save.getString("itemids_arr"));
            assertEquals("教学楼东门", save.getString("position"));
            assertEquals("30.5", save.getString("latitude"));
            assertEquals("114.25", save.getString("longitude"));
            assertEquals("应急灯不亮", save.getString("remark"));
            assertEquals("101", save.getString("flow_id"));
            assertFalse(save.getString("img1").isEmpty());
            // The locally stored hazard is uploaded as well, under the same save_id as the
            // check-in it belongs to.
            JSONObject hazardSent = sent(backend, "/api/danger/daily_add");
            assertEquals("33", hazardSent.getString("item_id"));
            assertEquals(save.getString("save_id"), hazardSent.getString("save_id"));
        }
    }

    @Test
    public void submitIsRefusedWithoutARequiredHazardOrPhoto() throws Exception {
        try (Backend backend = new Backend()) {
            signIn(backend);
            // Both requirements are switched on after signIn, which wrote "0" for each.
            PrefsHelper.getPrefsHelper().savePref("must_up_danger", "1");
            PrefsHelper.getPrefsHelper().savePref("insp_pic_upload", "1");
            SafetyPatrolActivity patrol = openPatrol(backend);
            // Unticking row 2 with the hazard requirement on and no hazard stored makes submit
            // stop with a toast.
            tap(row(patrol.findViewById(R.id.base_listview), 2).findViewById(R.id.cb_content));
            patrol.findViewById(R.id.btn_submit).performClick();
            assertEquals("检查项存在异常，请上传隐患！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

            // Ticking row 2 again clears the hazard refusal, leaving the photo requirement, and no
            // photo has been taken.
            tap(row(patrol.findViewById(R.id.base_listview), 2).findViewById(R.id.cb_content));
            patrol.findViewById(R.id.btn_submit).performClick();
            assertEquals("请至少上传一张图片", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            // Neither refusal sent a save request, and the screen stays open.
            assertEquals(null, sent(backend, "/Api/Inspection/new_saveinfo"));
            assertFalse(patrol.isFinishing());
        }
    }

    @Test
    public void aFailedSubmitIsKeptForLater() throws Exception {
        // The activity is built inside the block so its items load; leaving the block closes the
        // Backend, so the submit below has no server to reach.
        SafetyPatrolActivity patrol;
        try (Backend backend = new Backend()) {
            signIn(backend);
            patrol = openPatrol(backend);
        }
        // the server is gone now
        tap(row(patrol.findViewById(R.id.base_listview), 0).findViewById(R.id.cb_content));
        patrol.onActivityResult(1002, Activity.RESULT_OK, new Intent()
                .putExtra("lat", 30.5).putExtra("lon", 114.25).putExtra("address", "操场北侧"));
        patrol.findViewById(R.id.btn_submit).performClick();
        // loadSafePatrol is polled until the failed submit has written its record.
        assertTrue(Backend.await(() -> DBHandler.getInstance(patrol).loadSafePatrol() != null));
        List<SafePatrolModel> saved = DBHandler.getInstance(patrol).loadSafePatrol();
        assertEquals(1, saved.size());
        // The stored record keeps the insp_id "12" of the scanned point and the map-picked
        // position.
        assertEquals("12", saved.get(0).getInsp_id());
        assertEquals("32,33", saved.get(0).getArr_id());
        assertEquals("操场北侧", saved.get(0).getPosition());
        assertFalse(patrol.isFinishing());
    }
}
