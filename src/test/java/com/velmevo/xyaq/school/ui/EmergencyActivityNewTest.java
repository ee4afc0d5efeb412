/*
 * Drives the drill screen through EmeSteps. Most tests register a detail answer whose btn_status
 * and do_click decide whether the start or stop bar shows and whether this user may press it. Each
 * test then opens the screen, waits for the title, clicks bars and menus, and counts the requests
 * the backend received. dialogText gathers every text in the latest dialog, so refusal messages
 * can be matched without knowing the dialog's layout. Each drill controller is destroyed before
 * its backend closes.
 */
package com.velmevo.xyaq.school.ui;

import static com.velmevo.xyaq.school.ui.EmeSteps.tap;
import static com.velmevo.xyaq.school.ui.GoodsListActivityTest.sent;
import static com.velmevo.xyaq.school.ui.GoodsListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A plan's drill: its detail, team, file, records and messages; the responsible
 * person starts and stops the drill (others cannot); a drill started from an alarm or a notice
 * starts by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyActivityNewTest {

    /**
     * Path of the start and stop request; in the forms checked below its status field is 0 for a
     * start and 1 for a stop.
     */
    static final String CHANGE = "/index.php/api/safetydrillapi/changestatus";

    /**
     * Walks the latest dialog's whole decor view, so a message is found whether it sits in the
     * title, the message or a custom layout.
     */
    static String dialogText() {
        StringBuilder all = new StringBuilder();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), all);
        return all.toString();
    }

    private static void collect(View v, StringBuilder all) {
        // A bar follows each TextView's text so separate views do not run together; Button extends
        // TextView, so button labels are included too.
        if (v instanceof android.widget.TextView) all.append(((android.widget.TextView) v).getText()).append('|');
        // Recursion reaches nested groups in depth-first order, keeping the texts in layout order.
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), all);
        }
    }

    @Test
    public void responsiblePersonStartsAndStopsTheDrill() throws Exception {
        try (Backend backend = new Backend()) {
            EmeSteps.signIn(backend);
            backend.answer("/Api/safetydrillapi/getdetail_v2", EmeSteps.detail("1", "1"));
            ActivityController<EmergencyActivityNew> c = EmeSteps.drill(backend, null);
            EmergencyActivityNew drill = c.get();
            // This sent overload counts requests to the path that contain every listed fragment;
            // exactly one detail load must carry plan 12 and user 1001.
            assertEquals(1, sent(backend, "/Api/safetydrillapi/getdetail_v2", "\"plan_id\":\"12\"", "\"user_id\":\"1001\""));
            assertEquals("总指挥:张校长", text(drill, R.id.eme_tv2));
            // The intent carried a deputy name, but the detail's empty vice_direct shows as 无, so
            // the header follows the loaded detail.
            assertEquals("副指挥:无", text(drill, R.id.eme_tv3));
            assertEquals(View.VISIBLE, drill.findViewById(R.id.start).getVisibility());

            // tap reopens butterknife's debouncer first; the start asks for confirmation, which is
            // answered by tapping the dialog entry with that label.
            tap(drill, R.id.start);
            MeSteps.tapInDialog("启动预案");
            // The bars swap only after the change request is answered, so the test waits for the
            // stop bar to show.
            assertTrue(Backend.await(() -> drill.findViewById(R.id.stop).getVisibility() == View.VISIBLE));
            assertEquals(View.GONE, drill.findViewById(R.id.start).getVisibility());
            // The start form carries plan 12, the account and pid from sign-in, and status 0.
            assertEquals(1, sent(backend, CHANGE, "\"plan_id\":\"12\"", "\"account_id\":\"2001\"", "\"status\":\"0\"", "\"pid\":\"1001\""));
            // Started by hand, not from an alarm: no alarm push
            assertEquals(0, sent(backend, "/Api/ShanxiTest/call_police"));

            // The stop needs no confirmation here: one tap sends status 1 and brings the start bar
            // back.
            tap(drill, R.id.stop);
            assertTrue(Backend.await(() -> drill.findViewById(R.id.start).getVisibility() == View.VISIBLE));
            assertEquals(View.GONE, drill.findViewById(R.id.stop).getVisibility());
            assertEquals(1, sent(backend, CHANGE, "\"status\":\"1\"", "\"pid\":\"1001\""));
            c.destroy();
        }
    }

    @Test
    public void othersCanNeitherStartNorStopIt() throws Exception {
        try (Backend backend = new Backend()) {
            EmeSteps.signIn(backend);
            // do_click 0 marks a user who is not in charge, while btn_status 1 still shows the
            // start bar.
            backend.answer("/Api/safetydrillapi/getdetail_v2", EmeSteps.detail("1", "0"));
            ActivityController<EmergencyActivityNew> c = EmeSteps.drill(backend, null);
            tap(c.get(), R.id.start);
            // The refusal comes as a dialog instead of a request.
            assertTrue(dialogText().contains("您不是该应急预案负责人，无法启动预案！"));
            c.destroy();

            // Already running (btn_status 2): the stop bar shows, and stopping is refused too
            backend.answer("/Api/safetydrillapi/getdetail_v2", EmeSteps.detail("2", "0"));
            ActivityController<EmergencyActivityNew> running = EmeSteps.drill(backend, null);
            assertEquals(View.VISIBLE, running.get().findViewById(R.id.stop).getVisibility());
            tap(running.get(), R.id.stop);
            assertTrue(dialogText().contains("您不是该应急预案负责人，无法停止预案！"));
            Backend.await(() -> true);
            // The zero count covers both screens, so neither the refused start nor the refused
            // stop reached the backend.
            assertEquals(0, sent(backend, CHANGE));
            running.destroy();
        }
    }

    @Test
    public void aDrillStartedFromAnAlarmStartsByItself() throws Exception {
        try (Backend backend = new Backend()) {
            EmeSteps.signIn(backend);
            backend.answer("/Api/safetydrillapi/getdetail_v2", EmeSteps.detail("1", "1"));
            // As the alarm screen opens it
            Intent alarm = new Intent().putExtra("autoPlay", true).putExtra("address", "东门");
            ActivityController<EmergencyActivityNew> c = EmeSteps.drill(backend, alarm);
            EmergencyActivityNew drill = c.get();
            // No tap is made: the screen starts the drill by itself once it has loaded, sending
            // status 0.
            assertTrue(Backend.await(() -> drill.findViewById(R.id.stop).getVisibility() == View.VISIBLE));
            assertEquals(1, sent(backend, CHANGE, "\"plan_id\":\"12\"", "\"status\":\"0\""));
            // The alarm push is waited for separately and carries the alarm's address and the user
            // id, unlike the hand start in the first test, which sends none.
            assertTrue(Backend.await(() -> sent(backend, "/Api/ShanxiTest/call_police", "\"address\":\"东门\"", "\"user_id\":\"1001\"") == 1));
            c.destroy();
        }
    }

    @Test
    public void showsTheDrillsFileRecordsAndMessages() throws Exception {
        try (Backend backend = new Backend()) {
            EmeSteps.signIn(backend);
            // No detail answer is set in this test, so the title that drill waits for must come
            // from the backend's own reply to the detail path.
            ActivityController<EmergencyActivityNew> c = EmeSteps.drill(backend, null);
            EmergencyActivityNew drill = c.get();

            Intent file = EmeSteps.open(drill, R.id.layout_7, EmergencyFileActivity.class);
            EmergencyFileActivity fileScreen = Robolectric.buildActivity(EmergencyFileActivity.class, file).setup().get();
            assertEquals("火灾应急疏散预案", text(fileScreen, R.id.tv_title));
            // The body is compared after trim, so whitespace around the rendered content does not
            // matter.
            assertEquals("一、发现火情立即报警。\n\n二、按疏散路线有序撤离。", text(fileScreen, R.id.tv_content).trim());

            Intent team = EmeSteps.open(drill, R.id.layout_5, EmergencyTeamActivity.class);
            // The team screen receives its members as a serializable list extra rather than
            // loading them.
            assertEquals(2, ((java.util.List<?>) team.getSerializableExtra("list")).size());

            // The menu at the top right: 演练记录 and 应急消息
            drill.findViewById(R.id.title_img_right).performClick();
            // The top-right menu is a popup; its first entry opens the records screen and its
            // second the messages screen.
            EmeSteps.popupView(R.id.pop_tv).performClick();
            Intent records = shadowOf(drill).getNextStartedActivity();
            assertEquals(EmeRecordActivity.class.getName(), records.getComponent().getClassName());
            EmeRecordActivity recordScreen = Robolectric.buildActivity(EmeRecordActivity.class, records).setup().get();
            ListView recordList = recordScreen.findViewById(R.id.eme_list);
            // The records screen sets its adapter only after loading, so the wait checks for a
            // null adapter before it counts rows.
            assertTrue(Backend.await(() -> recordList.getAdapter() != null && recordList.getAdapter().getCount() == 2));
            assertEquals(1, sent(backend, "/index.php/api/safetydrillapi/getskits", "\"plan_id\":\"12\""));
            View record = recordList.getAdapter().getView(0, null, recordList);
            // Row 0 shows a start time and a duration in minutes, both from the backend's records
            // answer.
            assertEquals("2026-09-10 09:00", text(record, R.id.record_item_tv));
            assertEquals("15分钟", text(record, R.id.record_item_tv2));

            drill.findViewById(R.id.title_img_right).performClick();
            EmeSteps.popupView(R.id.pop_tv2).performClick();
            Intent messages = shadowOf(drill).getNextStartedActivity();
            assertEquals(EmeMessageActivity.class.getName(), messages.getComponent().getClassName());
            EmeMessageActivity messageScreen = Robolectric.buildActivity(EmeMessageActivity.class, messages).setup().get();
            ListView messageList = messageScreen.findViewById(R.id.eme_list);
            assertTrue(Backend.await(() -> messageList.getAdapter() != null && messageList.getAdapter().getCount() == 1));
            // Unlike the records request, the messages request also carries pid 1001.
            assertEquals(1, sent(backend, "/index.php/api/safetydrillapi/getnotice", "\"plan_id\":\"12\"", "\"pid\":\"1001\""));
            View message = messageList.getAdapter().getView(0, null, messageList);
            assertEquals("应急演练通知", text(message, R.id.job_title));
            assertEquals("明日上午九点开展火灾疏散演练。", text(message, R.id.job_content));
            c.destroy();
        }
    }
}
