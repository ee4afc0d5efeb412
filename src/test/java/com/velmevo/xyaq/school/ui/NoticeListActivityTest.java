/*
 * Reads two announcements from Backend in NoticeListActivity, then publishes one through
 * NoticeSendActivity. Opening the first row sends /Api/notice/click and opens a web page, after
 * which the row shows its read count. Publishing picks two recipients through SelectPeopleActivity
 * and a file through a chooser, fills in the title and body, and posts addinfo.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.FriendsModel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Announcements in two tabs, marked read and opened as a web page; publishing one with recipients and a file. */
@RunWith(RobolectricTestRunner.class)
public class NoticeListActivityTest {

    @Test
    public void readsAnnouncementsAndPublishesOne() throws Exception {
        try (Backend backend = new Backend()) {
            SafetyPatrolActivityTest.signIn(backend);
            NoticeListActivity notices = Robolectric.setupActivity(NoticeListActivity.class);
            ListView list = notices.findViewById(R.id.notice_list);
            assertTrue(Backend.await(() -> list.getAdapter().getCount() == 2));
            // Rows are fetched again after each change instead of being reused, so every check
            // reads the list as it is now.
            View first = SafetyPatrolActivityTest.row(list, 0);
            // newest first
            assertEquals("消防演练安排", ((TextView) first.findViewById(R.id.tv_item_title)).getText().toString());
            assertEquals(View.VISIBLE, first.findViewById(R.id.iv_new_tag).getVisibility());

            list.performItemClick(first, 0, 0);
            Intent web = shadowOf(notices).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            // The link holds only the path with id 402, not the server address.
            assertEquals("/notice/view?id=402", web.getStringExtra("link"));
            assertTrue(Backend.await(() -> "402".equals(SafetyPatrolActivityTest.field(backend, "/Api/notice/click", "id"))));
            first = SafetyPatrolActivityTest.row(list, 0);
            // After the click request, the row shows 25 readers, which shows the list was
            // refreshed from the server's data.
            assertEquals("25人已阅", ((TextView) first.findViewById(R.id.tv_yue)).getText().toString());

            notices.findViewById(R.id.text2).performClick();
            first = SafetyPatrolActivityTest.row(list, 0);
            // text2 switches the list to the second tab, whose first row has content that starts
            // with two tab characters.
            assertTrue(((TextView) first.findViewById(R.id.tv_item_content)).getText().toString().startsWith("\t\t"));

            notices.findViewById(R.id.title_btn_right).performClick();
            Intent sendIntent = shadowOf(notices).getNextStartedActivity();
            assertEquals(NoticeSendActivity.class.getName(), sendIntent.getComponent().getClassName());
            NoticeSendActivity send = Robolectric.buildActivity(NoticeSendActivity.class, sendIntent).setup().get();
            ShadowActivity shadow = shadowOf(send);

            send.findViewById(R.id.notice_send1).performClick();
            Intent people = shadow.getNextStartedActivity();
            assertEquals(SelectPeopleActivity.class.getName(), people.getComponent().getClassName());
            ArrayList<FriendsModel> picked = new ArrayList<>();
            for (String id : new String[]{"wangxz", "lils"}) {
                FriendsModel m = new FriendsModel();
                m.setId(id);
                m.setName(id.equals("lils") ? "李老师" : "王校长");
                picked.add(m);
            }
            // The send screen accepts the result code 101 from the picker, not RESULT_OK. The
            // label then reads the first name, then 等, then the number picked: 王校长等2人.
            shadow.receiveResult(people, 101, new Intent().putExtra("name", picked));
            assertEquals("王校长等2人", ((TextView) send.findViewById(R.id.notice_send1)).getText().toString());

            send.findViewById(R.id.notice_send5).performClick();
            Intent chooser = shadow.getNextStartedActivity();
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "安排.txt");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write("周五下午".getBytes("UTF-8"));
            }
            // The chooser answers with a file URI, and the label then shows that file's name,
            // 安排.txt.
            shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
            assertEquals("安排.txt", ((TextView) send.findViewById(R.id.notice_send5)).getText().toString());

            ((EditText) send.findViewById(R.id.notice_send2)).setText("放假通知");
            ((EditText) send.findViewById(R.id.notice_send4)).setText("元旦放假三天");
            send.findViewById(R.id.btn_exit).performClick();
            // The send screen is expected to finish with RESULT_OK once the post goes through, so
            // the test polls isFinishing.
            assertTrue(Backend.await(send::isFinishing));
            assertEquals(Activity.RESULT_OK, shadow.getResultCode());
            JSONObject sent = SafetyPatrolActivityTest.sent(backend, "/Api/notice/addinfo");
            assertEquals("放假通知", sent.getString("title"));
            // toUser holds the picked ids in the order they were picked, joined by commas.
            assertEquals("wangxz,lils", sent.getString("toUser"));
            // The file is checked by looking for a filename entry in the raw text of the latest
            // request line.
            assertTrue(backend.requests().get(backend.requests().size() - 1).contains("\"filename\":\"安排.txt\""));
        }
    }
}
