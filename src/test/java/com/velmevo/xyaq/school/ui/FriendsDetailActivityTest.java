/*
 * Covers a person's profile screen and the way into it. The first test opens it by intent with a
 * name and login id. It then checks the profile loaded from getUserInfo, confirms a call to that
 * number, and reports the user, where an empty reason is refused. The second signs in through the
 * login screen and reaches the profile from a group member row on the 消息 tab. There it adds the
 * colleague, refreshes the 好友 list by a pull gesture and sends a chat text. It then checks that
 * the friend's row reopens the same conversation with that text.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.im.ui.ChatActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A person's profile (call, add, chat) and reporting a user. */
@RunWith(RobolectricTestRunner.class)
public class FriendsDetailActivityTest {

    @Test
    public void profileCallsAndReports() throws Exception {
        try (Backend backend = new Backend()) {
            SafetyPatrolActivityTest.signIn(backend);
            // as the search and member lists open it
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsDetailActivity.class)
                    .putExtra("name", "李老师").putExtra("id", "lils");
            FriendsDetailActivity detail = Robolectric.buildActivity(FriendsDetailActivity.class, intent).setup().get();
            TextView phone = detail.findViewById(R.id.tv_phone);
            // The profile loads asynchronously, so the phone text is polled; the request names the
            // id extra as LoginName.
            assertTrue(Backend.await(() -> "13800000003".equals(phone.getText().toString())));
            assertEquals("lils", SafetyPatrolActivityTest.field(backend, "/api/user/getUserInfo", "LoginName"));
            assertEquals("安全员", ((TextView) detail.findViewById(R.id.tv_post)).getText().toString());

            detail.findViewById(R.id.call_friend).performClick();
            // The call button only opens a dialog; the dial intent exists after 呼叫 is pressed.
            assertTrue(SafetyPatrolActivityTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "呼叫"));
            Intent dial = shadowOf(detail).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:13800000003", dial.getDataString());

            // tvSR starts the report screen, which is then built from that intent.
            detail.findViewById(R.id.tvSR).performClick();
            Intent reportIntent = shadowOf(detail).getNextStartedActivity();
            assertEquals(ToReportActivity.class.getName(), reportIntent.getComponent().getClassName());
            ToReportActivity report = Robolectric.buildActivity(ToReportActivity.class, reportIntent).setup().get();
            report.findViewById(R.id.btn_submit).performClick();
            // Submitting with an empty reason is refused with this toast and sends nothing
            // further.
            assertEquals("请填写举报理由", ShadowToast.getTextOfLatestToast());
            ((EditText) report.findViewById(R.id.ed_content)).setText("发布不实信息");
            report.findViewById(R.id.btn_submit).performClick();
            // Advances the main looper 600 ms so the report's posted result runs before the toast
            // is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertEquals("已收到您的举报，我们将尽快核实！", ShadowToast.getTextOfLatestToast());
        }
    }

    /** From the launcher: a colleague from 消息 → 群组 becomes a friend, is listed on 好友, and a text sent stays in the chat. */
    @Test
    public void addsAColleagueAndChats() throws Exception {
        try (Backend backend = new Backend()) {
            LoginSteps.installed(backend);
            LoginActivity login = LoginSteps.start();
            LoginSteps.signIn(login, "13800138000", "abc12345");
            // A single-slot array lets the polling lambda keep the started intent, since a lambda
            // cannot assign a local variable.
            Intent[] opened = new Intent[1];
            assertTrue(LoginSteps.waitFor(() -> (opened[0] = shadowOf(login).getNextStartedActivity()) != null));
            MainActivity main = Robolectric.buildActivity(MainActivity.class, opened[0]).setup().get();
            assertTrue(SafetyPatrolActivityTest.click(main.findViewById(R.id.main_tabs), "消息"));
            // rb_recording exists only once the 消息 page is built; the await's result is ignored
            // and a missing view fails on the click.
            Backend.await(() -> main.findViewById(R.id.rb_recording) != null);
            main.findViewById(R.id.rb_recording).performClick();
            ExpandableListView groups = main.findViewById(R.id.orz_listview);
            assertTrue(Backend.await(() -> groups.getExpandableListAdapter().getGroupCount() == 2));
            // With group 0 collapsed and group 1 expanded, flat position 0 is group 0's header, 1
            // is group 1's header and 2 is group 1's first member.
            groups.expandGroup(1);
            SafetyPatrolActivityTest.row(groups, 2).findViewById(R.id.list_item_friends).performClick();
            Intent profile = shadowOf(main).getNextStartedActivity();
            assertEquals(FriendsDetailActivity.class.getName(), profile.getComponent().getClassName());
            FriendsDetailActivity detail = Robolectric.buildActivity(FriendsDetailActivity.class, profile).setup().get();

            TextView add = detail.findViewById(R.id.add_friend);
            assertEquals("加为好友", add.getText().toString());
            add.performClick();
            // The backend answers that they are already friends; the button then switches to 发送信息,
            // which later opens the chat.
            assertEquals("已经是好友了", ShadowToast.getTextOfLatestToast());
            assertEquals("发送信息", add.getText().toString());

            // back on 消息 → 好友, pulled down to refresh
            main.findViewById(R.id.rb_broadcast).performClick();
            ListView friends = main.findViewById(R.id.lv_friend);
            // The pull-to-refresh container sits three parents above the list.
            android.view.View pull = (android.view.View) friends.getParent().getParent().getParent();
            // A drag at x = 50 from y = 10 down to y = 600, then release, pulls the container down
            // far enough to refresh.
            for (int[] touch : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
                pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], 50, touch[1], 0));
            }
            // Advances 1100 ms so the refresh and the reloaded friend list complete.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
            assertEquals(1, friends.getAdapter().getCount());
            assertEquals("李老师", ((TextView) SafetyPatrolActivityTest.row(friends, 0).findViewById(R.id.tv_item_title)).getText().toString());

            // The same button, now labelled 发送信息, starts ChatActivity for this person.
            add.performClick();
            ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
            assertEquals("李老师", ((TextView) chat.findViewById(R.id.title_txt)).getText().toString());
            ((EditText) chat.findViewById(R.id.et_chat_input)).setText("明天检查消防通道");
            chat.findViewById(R.id.btn_chat_send).performClick();
            // Lets the send finish before the list is read.
            shadowOf(Looper.getMainLooper()).idle();
            // The adapter's item is the sent text itself.
            assertEquals("明天检查消防通道", ((ListView) chat.findViewById(R.id.lv_chat)).getAdapter().getItem(0));

            // the friend's row on 好友 opens the same conversation, the text read back from it
            friends.performItemClick(SafetyPatrolActivityTest.row(friends, 0), 0, 0);
            ChatActivity again = Robolectric.buildActivity(ChatActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            ListView messages = again.findViewById(R.id.lv_chat);
            // A count of 1 shows the earlier text is read back from the conversation once, not
            // duplicated.
            assertEquals(1, messages.getAdapter().getCount());
            assertEquals("明天检查消防通道", messages.getAdapter().getItem(0));
        }
    }
}
