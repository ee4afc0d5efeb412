/*
 * Tests the class roster screen: loading classes with their students, filtering by name, and
 * uploading a cropped gallery photo for one student only when a face is found in it. roster signs
 * in through MeSteps, answers the roster path with ROSTER and waits for both classes to appear.
 * tapLiXiaohong then searches, expands the one matching class and clicks its only student, which
 * leads into MeSteps' dialog and pick-and-crop helpers. Face detection depends on ShadowOneFace:
 * the upload test installs it through @Config so that any picture has a face, while the other test
 * runs without it and expects the no-face failure toast.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.media.FaceDetector;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.SearchEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** The student roster, a search in it, and a student's face photo upload. */
@RunWith(RobolectricTestRunner.class)
public class StudentListActivityTest {

    /** The device's face detector, finding one face in any picture. */
    @Implements(FaceDetector.class)
    public static class ShadowOneFace {
        /**
         * The empty body replaces the platform constructor, so building a detector of any size
         * does nothing.
         */
        @Implementation
        protected void __constructor__(int width, int height, int maxFaces) {
        }

        @Implementation
        protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) {
            // Always reports one face and leaves the faces array as it was, so the code under test
            // goes on to upload whatever picture it was given.
            return 1;
        }
    }

    /**
     * Two classes are loaded. The first has two students, one with a photo URL and one with an
     * empty photo, and the second has one student. The first class's header therefore reads 2 in
     * total, 1 uploaded.
     */
    private static final String ROSTER = "{\"status\":1,\"data\":["
            + "{\"className\":\"一年级1班\",\"listStudent\":[{\"studentId\":\"2001\",\"studentName\":\"王小明\",\"studentSex\":\"男\","
            + "\"studentPhoto\":\"http://img.example/2001.jpg\"},{\"studentId\":\"2002\",\"studentName\":\"李小红\",\"studentSex\":\"女\",\"studentPhoto\":\"\"}]},"
            + "{\"className\":\"一年级2班\",\"listStudent\":[{\"studentId\":\"2011\",\"studentName\":\"陈小刚\",\"studentSex\":\"男\",\"studentPhoto\":\"\"}]}]}";

    private static StudentListActivity roster(Backend backend) throws Exception {
        MeSteps.signedIn(backend);
        backend.answer("/api/student/classStudentList", ROSTER);
        StudentListActivity students = Robolectric.buildActivity(StudentListActivity.class).setup().get();
        ExpandableListView list = students.findViewById(R.id.exp_listview);
        // Waits for the adapter to hold both classes, since the roster arrives asynchronously.
        assertTrue(Backend.await(() -> list.getExpandableListAdapter().getGroupCount() == 2));
        return students;
    }

    /** Searches for 李小红 and taps her row, which offers camera or gallery. */
    private static void tapLiXiaohong(StudentListActivity students) {
        SearchEditText search = students.findViewById(R.id.ed_search);
        search.setText("小红");
        // Sending the search action applies the typed text as a filter. The next lines expect it
        // to leave one class with one student.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ExpandableListView list = students.findViewById(R.id.exp_listview);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(1, adapter.getGroupCount());
        assertEquals("总人数：1", ((TextView) adapter.getGroupView(0, false, null, list).findViewById(R.id.tv_item_count)).getText().toString());
        list.expandGroup(0);
        // With group 0 expanded, flat position 0 is the class header and position 1 is its first
        // student, so the click lands on the matching student's row. That click offers camera or
        // gallery.
        list.performItemClick(adapter.getChildView(0, 0, true, null, list), 1, 0);
    }

    @Test
    @Config(shadows = ShadowOneFace.class)
    public void rosterAndFacePhotoUpload() throws Exception {
        try (Backend backend = new Backend()) {
            StudentListActivity students = roster(backend);
            // The roster request's PID parameter carries the signed-in user id.
            assertEquals("1001", MeSteps.query(backend, "/api/student/classStudentList", "PID"));
            ExpandableListView list = students.findViewById(R.id.exp_listview);
            TextView count = list.getExpandableListAdapter().getGroupView(0, false, null, list).findViewById(R.id.tv_item_count);
            // The header counts every student, and counts as uploaded only those with a non-empty
            // photo.
            assertEquals("总人数：2/已上传：1", count.getText().toString());

            tapLiXiaohong(students);
            // Choosing the gallery leads to MeSteps.pickAndCrop, which supplies the picture and
            // completes the crop.
            MeSteps.tapInDialog("从手机相册选取");
            MeSteps.pickAndCrop(students);
            assertTrue(Backend.await(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast())));
            // The upload is for the searched student, 2002, and not for the first student in the
            // list.
            assertEquals("2002", LoginSteps.sent(backend, "/api/Student/save_img", "student_id"));
            assertEquals("88", LoginSteps.sent(backend, "/api/Student/save_img", "account_id"));
            // img holds the encoded picture, so only its length is checked, which must be over 100
            // characters.
            assertTrue(LoginSteps.sent(backend, "/api/Student/save_img", "img").length() > 100);
        }
    }

    @Test
    public void aPhotoWithoutAFaceIsNotSent() throws Exception {
        try (Backend backend = new Backend()) {
            StudentListActivity students = roster(backend);
            tapLiXiaohong(students);
            MeSteps.tapInDialog("从手机相册选取");
            MeSteps.pickAndCrop(students);
            // Without the shadow, the detector finds no face and the screen toasts the failure.
            assertTrue(Backend.await(() -> "上传失败，未检测到人脸信息".equals(ShadowToast.getTextOfLatestToast())));
            // A null student_id means no save_img request was sent at all.
            assertEquals(null, LoginSteps.sent(backend, "/api/Student/save_img", "student_id"));
        }
    }
}
