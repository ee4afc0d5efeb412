/*
 * Walks the accident report form end to end against a local Backend. An empty submit is rejected
 * first. People are then picked in SelectPeopleActivity and passed back as an activity result, and
 * every field is filled through its own input. Finally the request is checked field by field in
 * the backend's request log.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.NumberPicker;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Report an accident, with the people to notify picked in SelectPeopleActivity. */
@RunWith(RobolectricTestRunner.class)
public class AccidentUploadActivityTest {

    private static boolean sent(Backend backend, String path, String... fields) throws Exception {
        // Matches a logged request by its path plus a raw substring per field, so fields must be
        // written exactly as JSON text, quotes included.
        return backend.requests().stream().anyMatch(r -> r.contains("\"path\":\"" + path + "\"")
                && Arrays.stream(fields).allMatch(r::contains));
    }

    /** Picks row position of the option popup that a tap on the field opens. */
    private static void choose(AccidentUploadActivity activity, int field, int position) {
        activity.findViewById(field).performClick();
        // The option list is read from the latest popup window, so this must follow the click that
        // opened it.
        ListView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.base_listview);
        // A fresh row view from the adapter is supplied, with the position doubling as the item
        // id.
        options.performItemClick(options.getAdapter().getView(position, null, options), position, position);
    }

    private static void type(AccidentUploadActivity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    @Test
    public void picksPeopleFillsEveryFieldAndSendsThemAll() throws Exception {
        try (Backend backend = new Backend()) {
            AppShareData.clear();
            // xg_IPhost points the app's requests at this backend; the two ids reappear as
            // create_userid and account_id in the final request.
            PrefsHelper.getPrefsHelper().addPref("xg_IPhost", backend.url).addPref("xg_user_id", "1001")
                    .addPref("xg_enterprise_id", "2001");
            AccidentUploadActivity activity = Robolectric.buildActivity(AccidentUploadActivity.class).setup().get();

            // An incomplete form is refused before any request
            activity.findViewById(R.id.btn_submit).performClick();
            assertEquals("请填报完整事故内容!", ShadowToast.getTextOfLatestToast());

            // People to notify: the whole first group, then one more, then one of the group taken out again
            activity.findViewById(R.id.tv_send).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
            // The picker is built from the very intent started for result with code 100.
            assertEquals(100, pick.requestCode);
            SelectPeopleActivity people = Robolectric.buildActivity(SelectPeopleActivity.class, pick.intent).setup().get();
            ExpandableListView groups = people.findViewById(R.id.peo_listview);
            ExpandableListAdapter adapter = groups.getExpandableListAdapter();
            // Waits for the group list answer, which the sample data fills with two groups.
            assertTrue(Backend.await(() -> adapter.getGroupCount() == 2));
            assertTrue(sent(backend, "/api/user/groupList", "\"PID\":\"1001\""));
            View leaders = adapter.getGroupView(0, false, null, groups);
            assertEquals("校领导", ((TextView) leaders.findViewById(R.id.tv_item_title)).getText().toString());
            // Selecting group 0 whole, adding child 0 of group 1, then removing child 0 of group 0
            // leaves two people, matching the label and toUser 1002,1003.
            leaders.findViewById(R.id.item_ok).performClick();
            adapter.getChildView(1, 0, false, null, groups).performClick();
            adapter.getChildView(0, 0, false, null, groups).performClick();
            people.findViewById(R.id.title_btn_right).performClick();
            assertTrue(people.isFinishing());
            // Robolectric does not deliver results itself, so the picker's result is passed back
            // along with the original intent.
            shadowOf(activity).receiveResult(pick.intent, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
            assertEquals("陈副校长等2人", ((TextView) activity.findViewById(R.id.tv_send)).getText().toString());

            type(activity, R.id.tv_title, "学生课间摔伤");
            type(activity, R.id.tv_address, "操场东侧");
            activity.findViewById(R.id.tv_time).performClick();
            Dialog time = ShadowDialog.getLatestDialog();
            ((NumberPicker) time.findViewById(R.id.picker_year)).setValue(2024);
            ((NumberPicker) time.findViewById(R.id.picker_month)).setValue(9);
            ((NumberPicker) time.findViewById(R.id.picker_day)).setValue(3);
            ((NumberPicker) time.findViewById(R.id.picker_hour)).setValue(10);
            ((NumberPicker) time.findViewById(R.id.picker_minute)).setValue(30);
            time.findViewById(R.id.tv_select).performClick();
            // Month 9 and day 3 come out zero-padded as 09 and 03.
            assertEquals("2024-09-03 10:30", ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
            // Positions are zero-based while the request carries one-based codes: type 5 becomes
            // 6, nature 0 becomes 1, state 1 becomes 2, and level 3 becomes 4.
            choose(activity, R.id.tv_type, 5);   // 校园伤害
            choose(activity, R.id.tv_nature, 0); // 责任事故
            choose(activity, R.id.tv_state, 1);  // 处理中
            choose(activity, R.id.tv_level, 3);  // 一般事故
            assertEquals("校园伤害", ((TextView) activity.findViewById(R.id.tv_type)).getText().toString());
            assertEquals("一般事故", ((TextView) activity.findViewById(R.id.tv_level)).getText().toString());
            type(activity, R.id.tv_loss, "1500");
            type(activity, R.id.tv_death, "0");
            type(activity, R.id.tv_injured, "1");
            type(activity, R.id.tv_detail, "课间追逐时摔倒，膝盖擦伤，已送医务室");

            activity.findViewById(R.id.btn_submit).performClick();
            // The request answers in the background, so the test polls until the activity finishes
            // itself after success.
            assertTrue(Backend.await(() -> activity.isFinishing()));
            assertEquals("事故上报成功", ShadowToast.getTextOfLatestToast());
            // Every form value must appear in one logged request to this path, which ties each
            // field to its parameter name.
            assertTrue(sent(backend, "/Api/safeaccident/index", "\"account_id\":\"2001\"", "\"toUser\":\"1002,1003\"",
                    "\"accident_name\":\"学生课间摔伤\"", "\"happen_time\":\"2024-09-03 10:30\"", "\"type\":\"6\"",
                    "\"nature\":\"1\"", "\"grade\":\"4\"", "\"status\":\"2\"", "\"money_loss\":\"1500\"", "\"death\":\"0\"",
                    "\"injure\":\"1\"", "\"place\":\"操场东侧\"", "\"details\":\"课间追逐时摔倒，膝盖擦伤，已送医务室\"",
                    "\"create_userid\":\"1001\""));
        }
    }
}
