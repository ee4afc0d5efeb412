/*
 * Robolectric tests for DangerDetailActivity, run against a local Backend stub. Each test signs
 * in, registers a canned detail answer for hazard 101 built by detail(), and opens the screen with
 * open(). It then works the controls and reads back the form the screen posted with sent(). The
 * status, captain flag and acceptpid passed to detail() decide which action the submit button
 * offers: assign, rectify, or accept/reject. The static helpers detail, open, pick and text are
 * shared with the evaluate test.
 */
package com.velmevo.xyaq.school.ui;

import static com.velmevo.xyaq.school.ui.SafetyPatrolActivityTest.click;
import static com.velmevo.xyaq.school.ui.SafetyPatrolActivityTest.sent;
import static com.velmevo.xyaq.school.ui.SafetyPatrolActivityTest.signIn;
import static com.velmevo.xyaq.school.ui.SafetyPatrolActivityTest.takePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.LocalDangerModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** A hazard's detail and the step its status allows: assign, rectify with photos, accept, reject. */
@RunWith(RobolectricTestRunner.class)
public class DangerDetailActivityTest {

    /**
     * Path of the detail request. Each test registers its answer for this path with
     * backend.answer() before opening the screen.
     */
    static final String DETAIL = "/index.php/Api/Danger/detail.html";

    /** The detail answer for hazard 101 in a status, for a manager (captain) or not. */
    static String detail(String status, int captain, String acceptpid, String authChange, String videoImg) throws Exception {
        // Each call in these tests passes an empty videoImg, so video_url is empty too and no
        // hazard here carries a video.
        JSONObject info = new JSONObject().put("id", "101").put("title", "灭火器过期").put("description", "三楼灭火器过期")
                .put("position", "教学楼三楼").put("status", status).put("acceptpid", acceptpid).put("auth_change", authChange)
                .put("category_name", "消防安全").put("danger_degree", "2").put("do_time", "0").put("video_img", videoImg)
                .put("video_url", videoImg.isEmpty() ? "" : "http://v.example/101.mp4").put("img", "http://i.example/101.jpg")
                .put("remark", "").put("cancel_stat", "");
        // Two team members, 21 and 22. Picking row 1 in the assign test therefore sends acceptpid
        // 22 along with that row's name.
        JSONArray team = new JSONArray().put(new JSONObject().put("acceptpid", "21").put("acceptusername", "张老师"))
                .put(new JSONObject().put("acceptpid", "22").put("acceptusername", "赵师傅"));
        // Category ids 1 and 2. Picking row 1 puts the second name on screen and sends category
        // "2".
        JSONArray types = new JSONArray().put(new JSONObject().put("id", "1").put("name", "消防安全"))
                .put(new JSONObject().put("id", "2").put("name", "用电安全"));
        // The second flow entry is a nested JSONArray rather than an object, yet the assign test
        // still expects the flow list to count 2 entries.
        JSONArray flow = new JSONArray().put(new JSONObject().put("content", "王老师上报了隐患").put("time", "2024-05-06 09:12").put("remark", ""))
                .put(new JSONArray().put(new JSONObject().put("content", "指派给赵师傅处理").put("time", "2024-05-06 10:00").put("remark", "尽快")));
        // is_captain is put as an int, while every dangerinfo field is a string.
        JSONObject data = new JSONObject().put("is_captain", captain).put("dangerinfo", info).put("teamarr", team)
                .put("categoryarr", types).put("flowarr", flow);
        // The payload is wrapped in status 1 with an empty msg.
        return new JSONObject().put("status", 1).put("msg", "").put("data", data).toString();
    }

    /** The detail screen as the lists open it: a LocalDangerModel under "data". */
    static DangerDetailActivity open(String isRate) throws Exception {
        // The model carries only the id and is_rate. Everything else on screen comes from the
        // detail answer.
        LocalDangerModel model = new LocalDangerModel();
        model.setId(101);
        model.setIs_rate(isRate);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DangerDetailActivity.class).putExtra("data", model);
        // setup() runs the activity through create, start and resume, so the detail request is
        // issued during this call.
        DangerDetailActivity activity = Robolectric.buildActivity(DangerDetailActivity.class, intent).setup().get();
        ListView flow = activity.findViewById(R.id.danger_ls);
        // The flow list gets its adapter only once the detail answer has been applied. Waiting
        // here lets callers read labels and buttons straight away.
        assertTrue(Backend.await(() -> flow.getAdapter() != null));
        return activity;
    }

    /** Picks row i of the bottom picker that is showing. */
    static void pick(int i) {
        // The picker is found as the application's latest popup window. The assert fails if a tap
        // did not open one.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ListView list = pop.getContentView().findViewById(R.id.eme_deatil_list);
        // Builds a fresh view for row i from the picker's adapter and clicks its item layout, the
        // same click a tap on that row would make.
        list.getAdapter().getView(i, null, list).findViewById(R.id.pop_item_rl).performClick();
    }

    /**
     * Reads a TextView's current text as a String.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aManagerAssignsANewHazard() throws Exception {
        try (Backend backend = new Backend()) {
            signIn(backend);
            // Status "0" with is_captain 1 gives the assign action. acceptpid "0" names no handler
            // yet.
            backend.answer(DETAIL, detail("0", 1, "0", "0", ""));
            DangerDetailActivity activity = open("0");
            assertEquals("已报告，待指派", text(activity, R.id.tv_state));
            assertEquals("三楼灭火器过期", text(activity, R.id.hidden_content));
            assertEquals(2, ((ListView) activity.findViewById(R.id.danger_ls)).getAdapter().getCount());
            Button submit = activity.findViewById(R.id.btn_submit);
            assertEquals("指派隐患", submit.getText().toString());

            // Submitting with no category chosen only raises a toast, and the screen stays open.
            submit.performClick();
            assertEquals("请选择隐患种类", ShadowToast.getTextOfLatestToast());
            activity.findViewById(R.id.tv_type).performClick();
            pick(1);
            assertEquals("用电安全", text(activity, R.id.tv_type));
            EditText hours = activity.findViewById(R.id.tv_time);
            // The hours field clamps 80 down to 72 as it is typed.
            hours.setText("80");
            assertEquals("72", hours.getText().toString());
            // 24 is within range, so it is kept and sent as do_time "24".
            hours.setText("24");
            activity.findViewById(R.id.layout_appoint).performClick();
            pick(1);
            assertEquals("赵师傅", text(activity, R.id.tv_appoint));
            activity.findViewById(R.id.tv_danger_degree).performClick();
            // Degree row 0 is sent as danger_degree "1".
            pick(0);
            assertEquals("重大", text(activity, R.id.tv_danger_degree));
            ((EditText) activity.findViewById(R.id.ed_remark)).setText("尽快更换");
            ((Switch) activity.findViewById(R.id.check)).setChecked(true);
            // A second submit, with category, hours, handler, degree, remark and switch all set,
            // posts the assignment.
            submit.performClick();

            // The screen finishes once the save answer arrives.
            assertTrue(Backend.await(activity::isFinishing));
            JSONObject form = sent(backend, "/index.php/Api/Danger/sendsave.html");
            assertEquals("101", form.getString("id"));
            // pid 1001 and account_id 2001 appear nowhere in the detail answer, so they come from
            // the signed-in user.
            assertEquals("1001", form.getString("pid"));
            assertEquals("2001", form.getString("account_id"));
            assertEquals("22", form.getString("acceptpid"));
            assertEquals("赵师傅", form.getString("acceptusername"));
            assertEquals("2", form.getString("category"));
            assertEquals("24", form.getString("do_time"));
            assertEquals("1", form.getString("danger_degree"));
            assertEquals("尽快更换", form.getString("remark"));
            // auth_change "1" follows the switch checked above.
            assertEquals("1", form.getString("auth_change"));
        }
    }

    @Test
    public void theHandlerRectifiesWithAPhoto() throws Exception {
        try (Backend backend = new Backend()) {
            signIn(backend);
            // Status "1" with is_captain 0 and acceptpid "1001", the same id the assign form sends
            // as pid, gives the rectify action.
            backend.answer(DETAIL, detail("1", 0, "1001", "0", ""));
            DangerDetailActivity activity = open("0");
            assertEquals("已指派,待处理", text(activity, R.id.tv_state));
            Button submit = activity.findViewById(R.id.btn_submit);
            assertEquals("处理隐患", submit.getText().toString());
            // The hazard's reported image layout is shown alongside the rectify controls.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.hidden_image_layout_old).getVisibility());

            submit.performClick();
            // Without a photo the screen asks for one and posts nothing. sent() returns null when
            // no request for the path was made.
            assertEquals("请添加整改图片", ShadowToast.getTextOfLatestToast());
            assertNull(sent(backend, "/index.php/Api/Danger/changeordo.html"));

            // The photo is attached by the helper shared with the patrol test.
            takePhoto(activity);
            ((EditText) activity.findViewById(R.id.ed_remark)).setText("已更换灭火器");
            submit.performClick();
            assertTrue(Backend.await(activity::isFinishing));
            JSONObject form = sent(backend, "/index.php/Api/Danger/changeordo.html");
            assertEquals("101", form.getString("id"));
            assertEquals("已更换灭火器", form.getString("remark"));
            // The photo is sent inline as a base64 JPEG data URI in zgimg.
            assertTrue(form.getString("zgimg").startsWith("data:image/jpg;base64,"));
        }
    }

    @Test
    public void aManagerRejectsOrAcceptsTheRectification() throws Exception {
        try (Backend backend = new Backend()) {
            signIn(backend);
            // Status "3" with is_captain 1 gives the acceptance step. The same answer serves both
            // passes of the loop.
            backend.answer(DETAIL, detail("3", 1, "22", "0", ""));
            // Each choice opens a fresh screen, because the previous one has finished.
            for (String choice : new String[]{"不通过", "验收"}) {
                DangerDetailActivity activity = open("0");
                assertEquals("已处理，待验收", text(activity, R.id.tv_state));
                // danger_degree "2" from the answer is shown with its own label, unlike the row-0
                // label seen in the assign test.
                assertEquals("较大", text(activity, R.id.tv_danger_degree));
                ((EditText) activity.findViewById(R.id.ed_remark_accept)).setText(choice + "意见");
                activity.findViewById(R.id.btn_submit).performClick();
                // Submit opens a dialog, and click() presses its button whose text equals the
                // choice.
                assertTrue(click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), choice));
                assertTrue(Backend.await(activity::isFinishing));
                JSONObject form = sent(backend, "/index.php/Api/Danger/changeaccept.html");
                // Accepting sends flag "1", rejecting sends "0". On the second pass the check
                // expects the newer request.
                assertEquals(choice.equals("验收") ? "1" : "0", form.getString("flag"));
                assertEquals(choice + "意见", form.getString("remark"));
            }
        }
    }
}
