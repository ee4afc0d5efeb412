/*
 * Drives the safety-class screens under Robolectric against a local Backend: the course overview
 * grid with its stage popup, then a course detail page. Each test signs in, builds the activity,
 * waits for asynchronous responses with Backend.await, and checks both the rendered views and the
 * request fields the backend recorded. The first test follows a course card into
 * SafetyDetailActivity through the started intent's "sid" extra. The second starts the detail
 * screen directly from a served details payload and works through start class, exercises, like and
 * a file download in turn, idling the main looper between clicks.
 */
package com.velmevo.xyaq.school.ui;

import static com.velmevo.xyaq.school.ui.SafetyPatrolActivityTest.field;
import static com.velmevo.xyaq.school.ui.SafetyPatrolActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.AppDao;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Courses by stage and category, a course's detail, start class, download, like. */
@RunWith(RobolectricTestRunner.class)
public class SafetyClassActivityTest {

    @Test
    public void overviewStageFilterAndCourseCard() throws Exception {
        try (Backend backend = new Backend()) {
            signIn(backend);
            SafetyClassActivity screen = Robolectric.buildActivity(SafetyClassActivity.class).setup().get();
            RecyclerView grid = screen.findViewById(R.id.base_gridview);
            // 4 courses under the 推荐, 热门 and 最新 headers
            assertTrue(Backend.await(() -> grid.getAdapter().getItemCount() == 7 && grid.getChildCount() > 0));
            assertEquals("2001", field(backend, "/api/classroom/index", "account_id"));
            // levelModels is read by reflection. Both stages must be loaded before layout_level is
            // clicked, so that the popup opened next has its two groups.
            assertTrue(Backend.await(() -> ((List<?>) ReflectionHelpers.getField(screen, "levelModels")).size() == 2));

            // 学段 popup: the open group's 查看全部 lists that stage
            screen.findViewById(R.id.layout_level).performClick();
            // The popup is the latest PopupWindow the application shadow recorded, which is the
            // one the layout_level click just opened.
            ListView groups = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.base_listview);
            assertTrue(Backend.await(() -> groups.getChildCount() == 2));
            View kindergarten = groups.getChildAt(0);
            assertEquals("幼儿园", ((TextView) kindergarten.findViewById(R.id.tv_title)).getText().toString());
            // The first group is shown expanded (its layout_item is visible), so its 查看全部 can be
            // clicked straight away.
            assertEquals(View.VISIBLE, kindergarten.findViewById(R.id.layout_item).getVisibility());
            kindergarten.findViewById(R.id.tv_title_more).performClick();
            // The request goes out asynchronously, so the test waits for the recorded gradeId. On
            // failure, the message lists every request the backend saw.
            boolean sent = Backend.await(() -> "1".equals(field(backend, "/api/classroom/gradeList", "gradeId")));
            assertTrue(backend.requests().toString(), sent);
            // A newly chosen stage asks for page 1.
            assertEquals("1", field(backend, "/api/classroom/gradeList", "page"));
            // After filtering, the grid holds just the single course with no section headers, so
            // the adapter count and the laid-out children are both 1.
            assertTrue(Backend.await(() -> grid.getAdapter().getItemCount() == 1 && grid.getChildCount() == 1));
            assertEquals("幼儿园", ((TextView) screen.findViewById(R.id.tv_level)).getText().toString());

            // a card opens the course
            View card = grid.getChildAt(0);
            assertEquals("幼儿园安全小课堂", ((TextView) card.findViewById(R.id.tv_item_title)).getText().toString());
            // The click goes to the card's image view, not the card root.
            card.findViewById(R.id.iv_image).performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(SafetyDetailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("75", next.getStringExtra("sid"));
        }
    }

    @Test
    public void detailStartsClassLikesAndDownloadsAResource() throws Exception {
        try (Backend backend = new Backend()) {
            signIn(backend);
            // The file sits under backend.url, so the download is served by the same local
            // Backend.
            String fileUrl = backend.url + "/files/fire.pdf";
            // The body is 36 characters long, which matches the "36B" file_size below and the
            // 36-byte length checked at the end.
            backend.answer("/files/fire.pdf", "0123456789abcdefghijklmnopqrstuvwxyz");
            backend.answer("/api/classroom/details", "{\"status\":1,\"data\":{\"title\":\"火灾逃生演练\",\"visit\":\"128\","
                    + "\"type_name\":\"消防安全\",\"remark\":\"弯腰捂鼻\",\"create_time\":\"2024-05-01\",\"grade_type\":\"2,4\",\"img\":\"\","
                    + "\"list\":[{\"resource_id\":\"81\",\"title\":\"课件.pdf\",\"create_time\":\"2024-05-01\",\"file_size\":\"36B\",\"file_url\":\"" + fileUrl + "\"}]}}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SafetyDetailActivity.class).putExtra("sid", "71");
            SafetyDetailActivity detail = Robolectric.buildActivity(SafetyDetailActivity.class, intent).setup().get();
            TextView title = detail.findViewById(R.id.tv_title);
            assertTrue(Backend.await(() -> "火灾逃生演练".equals(title.getText().toString())));
            assertEquals("71", field(backend, "/api/classroom/details", "class_id"));
            // grade_type "2,4" becomes two stage names, each followed by 、, including the last
            // one.
            assertEquals("学段:\t小学低年级、初中、", ((TextView) detail.findViewById(R.id.tv_grade)).getText().toString());

            // start class / exercises open the web pages of this course
            detail.findViewById(R.id.btn_starts).performClick();
            Intent lesson = shadowOf(detail).getNextStartedActivity();
            assertEquals(PreviewActivity.class.getName(), lesson.getComponent().getClassName());
            // The link is backend.url plus sid=71 from the intent and pid=1001, the same id the
            // homework requests send as uid after signIn.
            assertEquals(backend.url + "/api/classroom/safeClass?sid=71&pid=1001", lesson.getStringExtra("link"));
            ShadowLooper.idleMainLooper(); // butterknife lets one click through per frame
            detail.findViewById(R.id.tv_review).performClick();
            assertEquals(backend.url + "/api/classroom/exercise?sid=71", shadowOf(detail).getNextStartedActivity().getStringExtra("link"));

            // like is remembered per course
            ShadowLooper.idleMainLooper();
            detail.findViewById(R.id.iv_praise).performClick();
            assertEquals("点赞", ShadowToast.getTextOfLatestToast());
            // The like is stored in the "safety" preferences under "Sid" plus the sid. The first
            // click writes true and shows the 点赞 toast.
            assertTrue(detail.getSharedPreferences("safety", Context.MODE_PRIVATE).getBoolean("Sid71", false));
            ShadowLooper.idleMainLooper();
            detail.findViewById(R.id.iv_praise).performClick();
            // The default of true in this read shows that the second click wrote false rather than
            // just removing the key.
            assertFalse(detail.getSharedPreferences("safety", Context.MODE_PRIVATE).getBoolean("Sid71", true));

            // resources: download the file, then the row offers to open it
            ShadowLooper.idleMainLooper();
            detail.findViewById(R.id.tv_resources).performClick();
            ListView resources = detail.findViewById(R.id.lv_download);
            // Clicking tv_resources reveals lv_download, and its single row appears once the
            // details have loaded.
            assertEquals(View.VISIBLE, resources.getVisibility());
            assertTrue(Backend.await(() -> resources.getChildCount() == 1));
            resources.getChildAt(0).findViewById(R.id.ib_download).performClick();
            TextView pause = resources.getChildAt(0).findViewById(R.id.btn_pause);
            // The row's pause button reads 打开 only after the download has finished, so the test
            // waits for that text.
            assertTrue(Backend.await(() -> "打开".equals(pause.getText().toString())));
            // The first record that AppDao.getAllInfos(1) returns must be this file.
            List<com.velmevo.xyaq.school.model.DownloadInfo> done = AppDao.getInstance(detail).getAllInfos(1);
            assertEquals(fileUrl, done.get(0).getUrl());
            // The saved file holds all 36 bytes the backend served.
            assertEquals(36, new File(done.get(0).getPath()).length());
        }
    }
}
