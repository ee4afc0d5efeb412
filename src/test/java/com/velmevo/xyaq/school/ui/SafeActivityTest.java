/*
 * Covers the safety-activity flows against a local Backend, and each test signs in first. It
 * checks the list filtered by a status radio tab, the detail page with its expandable comments and
 * popup replies, and the participant list. It also checks the publish form, which gathers
 * participants, two dates, a questionnaire and a cropped cover before posting, and the join button
 * on a card built from a model extra. Assertions read back what the app sent through
 * Backend.requests(), where each line is JSON with path, form and file entries.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.SafeListModel;
import com.velmevo.xyaq.school.util.PrefsHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Safety activities: list by status, the activity page with comments, participants, publish, join. */
@RunWith(RobolectricTestRunner.class)
public class SafeActivityTest {

    /**
     * The cast fails if the id belongs to a view that is not a TextView, and a missing id throws a
     * NullPointerException.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The last request to path, whole (method, query, form, files). */
    static JSONObject request(Backend backend, String path) throws Exception {
        // Keeps overwriting while scanning the log in order, so the newest match wins; the path
        // compares case-insensitively, so /Api and /api both match, and null comes back when
        // nothing matched.
        JSONObject last = null;
        for (String line : backend.requests()) {
            JSONObject r = new JSONObject(line);
            if (r.getString("path").equalsIgnoreCase(path)) last = r;
        }
        return last;
    }

    @Test
    public void listByStatusOpenAnActivityCommentAndParticipants() throws Exception {
        try (Backend backend = new Backend()) {
            MeSteps.signedIn(backend);
            // 全部应用 (app 18) opens this screen with no extras
            SafeActivity list = Robolectric.buildActivity(SafeActivity.class).setup().get();
            // list.adapter may still be null before the first response arrives, hence the null
            // check inside the wait.
            assertTrue(Backend.await(() -> list.adapter != null && list.adapter.getCount() == 2));
            // With no extras, the first list request asks for status 1.
            assertEquals("1", SafetyPatrolActivityTest.field(backend, "/api/safe/activityList", "status"));
            ListView rows = list.findViewById(R.id.listView);
            View first = list.adapter.getView(0, null, rows);
            assertEquals("消防疏散演练", text(first, R.id.tv_item_title));
            assertEquals("共2人", text(first, R.id.tv_count));
            // The second item has no participants, so its count shows the empty notice instead of
            // a number.
            assertEquals("暂无参与人", text(list.adapter.getView(1, null, rows), R.id.tv_count));

            // the 已结束 tab asks for status 3
            ((RadioButton) list.findViewById(R.id.rb_safe_3)).setChecked(true);
            // Checking the tab fires a new list request; the wait lasts until the status field
            // read from the request log becomes 3.
            assertTrue(Backend.await(() -> "3".equals(SafetyPatrolActivityTest.field(backend, "/api/safe/activityList", "status"))));

            // open the first activity: its page, attachment, questionnaire and comments
            Backend.await(() -> list.adapter.getCount() == 2);
            // Passing the row from getView with position 0 and id 0 goes through the list's item
            // click listener, which starts the notice detail screen.
            rows.performItemClick(first, 0, 0);
            Intent page = shadowOf(list).getNextStartedActivity();
            assertEquals(NoticeDetailActivity.class.getName(), page.getComponent().getClassName());
            NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, page).setup().get();
            ExpandableListView comments = detail.findViewById(R.id.ex_safe);
            ExpandableListAdapter adapter = comments.getExpandableListAdapter();
            assertTrue(Backend.await(() -> adapter.getGroupCount() == 1));
            assertEquals("71", MeSteps.query(backend, "/Api/safeactivity/getSafeInfo", "safeactivity_id"));
            assertEquals("演练方案.docx", text(detail.getWindow().getDecorView(), R.id.tv_file));
            View comment = adapter.getGroupView(0, true, null, comments);
            assertEquals("演练很有收获", text(comment, R.id.tv_content));
            // A child row of a comment group renders a reply as the replier, a reply marker and
            // the replied-to name, followed by the text.
            assertEquals("张老师 回复 李老师：同意", text(adapter.getChildView(0, 0, true, null, comments), R.id.tv_content));

            // a new comment, then a reply to the comment
            ((EditText) detail.findViewById(R.id.ed_content)).setText("下次再参加");
            detail.findViewById(R.id.ib_send).performClick();
            assertTrue(Backend.await(() -> "下次再参加".equals(SafetyPatrolActivityTest.field(backend, "/Api/safeactivity/safeactivityPinglun", "content"))));
            // A top-level comment is sent with a reply-to id of 0, while the reply below sends the
            // tapped group comment's id instead.
            assertEquals("0", SafetyPatrolActivityTest.field(backend, "/Api/safeactivity/safeactivityPinglun", "to_safeactivity_pinglun_id"));
            comment.findViewById(R.id.tv_back).performClick();
            // The reply box opens as a popup window, so its views are looked up in the latest
            // popup and not in the activity.
            View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ((EditText) pop.findViewById(R.id.ed_content)).setText("谢谢");
            pop.findViewById(R.id.ib_send).performClick();
            assertTrue(Backend.await(() -> "谢谢".equals(SafetyPatrolActivityTest.field(backend, "/Api/safeactivity/safeactivityPinglun", "content"))));
            assertEquals("801", SafetyPatrolActivityTest.field(backend, "/Api/safeactivity/safeactivityPinglun", "to_safeactivity_pinglun_id"));

            // the participants, by department
            detail.findViewById(R.id.title_btn_right).performClick();
            SafePersonActivity people = Robolectric.buildActivity(SafePersonActivity.class,
                    shadowOf(detail).getNextStartedActivity()).setup().get();
            ListView persons = people.findViewById(R.id.base_listview);
            // Three rows: index 1 is a person who has not joined and has no position, and index 2
            // shows a department name in its title.
            assertTrue(Backend.await(() -> persons.getAdapter() != null && persons.getAdapter().getCount() == 3));
            assertEquals("71", SafetyPatrolActivityTest.field(backend, "/Api/safeactivity/userinfo", "id"));
            View li = persons.getAdapter().getView(1, null, persons);
            assertEquals("未参与活动", text(li, R.id.tv_count));
            assertEquals("暂无职位", text(li, R.id.tv_item_content));
            assertEquals("保卫处", text(persons.getAdapter().getView(2, null, persons), R.id.tv_title));
        }
    }

    @Test
    public void publishSendsTheFormParticipantsAndCover() throws Exception {
        try (Backend backend = new Backend()) {
            MeSteps.signedIn(backend);
            SafeActivity list = Robolectric.buildActivity(SafeActivity.class).setup().get();
            // The title bar's right button opens the publish form for a result, so the form's
            // RESULT_OK can be checked at the end.
            list.findViewById(R.id.title_btn_right).performClick();
            ShadowActivity.IntentForResult publish = shadowOf(list).getNextStartedActivityForResult();
            SafeUploadActivity form = Robolectric.buildActivity(SafeUploadActivity.class, publish.intent).setup().get();
            ShadowActivity shadow = shadowOf(form);

            // participants: the first group
            form.findViewById(R.id.tv_1).performClick();
            // The participants field starts the people picker for a result; because the two
            // activities are built separately, its result is handed back by hand through
            // receiveResult.
            ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
            SelectPeopleActivity people = Robolectric.buildActivity(SelectPeopleActivity.class, pick.intent).setup().get();
            ExpandableListView groups = people.findViewById(R.id.peo_listview);
            assertTrue(Backend.await(() -> groups.getExpandableListAdapter().getGroupCount() == 2));
            // The group header's tick selects the whole first group; the submitted users field
            // later splits into two ids.
            groups.getExpandableListAdapter().getGroupView(0, false, null, groups).findViewById(R.id.item_ok).performClick();
            people.findViewById(R.id.title_btn_right).performClick();
            shadow.receiveResult(pick.intent, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());

            ((EditText) form.findViewById(R.id.tv_2)).setText("消防演练");
            ((EditText) form.findViewById(R.id.tv_5)).setText("全校疏散演练");
            // Both date fields open the same picker dialog: the start field gets one month and the
            // end field the next, each confirmed with the select button.
            for (int id : new int[]{R.id.tv_3, R.id.tv_4}) {
                form.findViewById(id).performClick();
                Dialog time = ShadowDialog.getLatestDialog();
                ((NumberPicker) time.findViewById(R.id.picker_year)).setValue(2024);
                ((NumberPicker) time.findViewById(R.id.picker_month)).setValue(id == R.id.tv_3 ? 5 : 6);
                ((NumberPicker) time.findViewById(R.id.picker_day)).setValue(6);
                time.findViewById(R.id.tv_select).performClick();
            }
            assertEquals("2024-05-06", text(form.getWindow().getDecorView(), R.id.tv_3));

            // without a cover nothing is sent
            form.findViewById(R.id.btn_submit).performClick();
            // While the cover is missing, submit stops before any request is sent, and the toast
            // is the only visible sign.
            assertEquals("请选择活动封面", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

            // the questionnaire (loaded on start) and a cover from the gallery
            assertTrue(Backend.await(() -> form.name != null));
            form.findViewById(R.id.tv_8).performClick();
            MeSteps.tapInDialog("安全知识问卷");
            form.findViewById(R.id.tv_6).performClick();
            MeSteps.tapInDialog("从手机相册选取");
            // pickAndCrop answers the gallery and crop requests, after which the cover image
            // layout is shown.
            MeSteps.pickAndCrop(form);
            assertEquals(View.VISIBLE, form.findViewById(R.id.layout_image).getVisibility());

            form.findViewById(R.id.btn_submit).performClick();
            assertTrue(Backend.await(() -> form.isFinishing()));
            JSONObject sent = request(backend, "/Api/safeactivity/addinfo");
            JSONObject fields = sent.getJSONObject("form");
            assertEquals("消防演练", fields.getString("name"));
            assertEquals("2024-05-06", fields.getString("start_time"));
            assertEquals("2024-06-06", fields.getString("end_time"));
            assertEquals("62", fields.getString("question_id"));
            assertEquals(2, fields.getString("users").split(",").length);
            // The cover travels as a multipart file under the field name files and has non-empty
            // content.
            assertEquals("files", sent.getJSONArray("files").getJSONObject(0).getString("field"));
            assertTrue(sent.getJSONArray("files").getJSONObject(0).getInt("size") > 0);
            assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        }
    }

    /** The activity card, as given in its "data" extra. */
    static SafeContentActivity card(String users, String accepted) {
        // Fills only the fields the card reads: users is a comma-separated id list and accepted is
        // a comma-separated list of names of those who joined.
        SafeListModel model = new SafeListModel();
        model.setId("71");
        model.setName("消防疏散演练");
        model.setContent("全校师生参加");
        model.setCreated_at("2024-05-06 09:00:00");
        model.setCreate_username("王主任");
        model.setAcc_path("");
        model.setUsers(users);
        model.setAccept_name(accepted);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SafeContentActivity.class).putExtra("data", model);
        return Robolectric.buildActivity(SafeContentActivity.class, intent).setup().get();
    }

    @Test
    public void joinFromTheCardAndWhoMayJoin() throws Exception {
        try (Backend backend = new Backend()) {
            MeSteps.signedIn(backend);
            // The card compares this saved username with the accepted names to decide whether the
            // user has already joined.
            PrefsHelper.getPrefsHelper().savePref("xg_username", "张老师");
            // User 1001 is among the users and the saved name is not among the accepted, so the
            // join button is visible and enabled.
            SafeContentActivity card = card("1002,1001,1003", "李老师");
            Button join = card.findViewById(R.id.btn_submit);
            assertEquals("发布日期：2024-05-06", text(card.getWindow().getDecorView(), R.id.tv_date));
            assertTrue(join.isEnabled());
            assertEquals(View.VISIBLE, join.getVisibility());
            join.performClick();
            assertTrue(Backend.await(() -> !join.isEnabled()));
            assertEquals("已参与活动", join.getText().toString());
            assertEquals("1001", SafetyPatrolActivityTest.field(backend, "/Api/safeactivity/join", "user_id"));
            assertEquals("71", SafetyPatrolActivityTest.field(backend, "/Api/safeactivity/join", "id"));

            // joined (listed first among users), and not among users
            Button joined = card("1001,1002", "李老师,张老师").findViewById(R.id.btn_submit);
            // Listed in users and named in accepted, so the button is visible but disabled.
            assertEquals(View.VISIBLE, joined.getVisibility());
            assertFalse(joined.isEnabled());
            // 1001 is not in the users list, so the card hides the button.
            assertEquals(View.GONE, card("1002,1003", "李老师").findViewById(R.id.btn_submit).getVisibility());
        }
    }
}
