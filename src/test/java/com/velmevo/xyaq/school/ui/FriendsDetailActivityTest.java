package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.TIMConversationType;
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

/** Job 7: a person's profile (call, add, chat) and reporting a user. */
@RunWith(RobolectricTestRunner.class)
public class FriendsDetailActivityTest {

    @Test
    public void profileCallsAddsAndReports() throws Exception {
        try (Backend backend = new Backend()) {
            SafetyPatrolActivityTest.signIn(backend);
            // as the search and member lists open it
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsDetailActivity.class)
                    .putExtra("name", "李老师").putExtra("id", "lils");
            FriendsDetailActivity detail = Robolectric.buildActivity(FriendsDetailActivity.class, intent).setup().get();
            TextView phone = detail.findViewById(R.id.tv_phone);
            assertTrue(Backend.await(() -> "13800000003".equals(phone.getText().toString())));
            assertEquals("lils", SafetyPatrolActivityTest.field(backend, "/api/user/getUserInfo", "LoginName"));
            assertEquals("安全员", ((TextView) detail.findViewById(R.id.tv_post)).getText().toString());

            detail.findViewById(R.id.call_friend).performClick();
            assertTrue(SafetyPatrolActivityTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "呼叫"));
            Intent dial = shadowOf(detail).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:13800000003", dial.getDataString());

            // not an IM friend: the button asks IM to add one, and IM cannot be reached
            TextView add = detail.findViewById(R.id.add_friend);
            assertEquals("加为好友", add.getText().toString());
            add.performClick();
            assertEquals("添加好友失败", ShadowToast.getTextOfLatestToast());

            detail.findViewById(R.id.tvSR).performClick();
            Intent reportIntent = shadowOf(detail).getNextStartedActivity();
            assertEquals(ToReportActivity.class.getName(), reportIntent.getComponent().getClassName());
            ToReportActivity report = Robolectric.buildActivity(ToReportActivity.class, reportIntent).setup().get();
            report.findViewById(R.id.btn_submit).performClick();
            assertEquals("请填写举报理由", ShadowToast.getTextOfLatestToast());
            ((EditText) report.findViewById(R.id.ed_content)).setText("发布不实信息");
            report.findViewById(R.id.btn_submit).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertEquals("已收到您的举报，我们将尽快核实！", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void chatNeedsTheImServiceToSend() throws Exception {
        try (Backend backend = new Backend()) {
            SafetyPatrolActivityTest.signIn(backend);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                    .putExtra("identify", "lils").putExtra("type", TIMConversationType.C2C).putExtra("title", "李老师");
            ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
            assertEquals("李老师", ((TextView) chat.findViewById(R.id.title_txt)).getText().toString());
            assertTrue(((TextView) chat.findViewById(R.id.tv_chat_tip)).getText().toString().startsWith("聊天服务暂不可用"));
            assertFalse(chat.findViewById(R.id.btn_chat_send).isEnabled());
        }
    }
}
