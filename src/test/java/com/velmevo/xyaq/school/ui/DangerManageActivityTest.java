/*
 * Robolectric tests for DangerManageActivity, the hazard list with status tabs. The tests cover
 * tab counts, row contents, remind, opening the detail screen and the leader's own view, then
 * paging by scroll and the SMS code dialog that gates the list. The last test covers the reward
 * packet dialog shown when an upload returns a result. A local signIn writes prefs directly, and
 * identity "1" marks a leader. Most answers are the Backend's own, and backend.answer() replaces
 * them where a test needs other data.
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
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.LocalDangerModel;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.CommonUtil;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.view.LoadMoreListView;
import com.velmevo.xyaq.school.view.SmsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The hazard list, and the reward packet after an upload. */
@RunWith(RobolectricTestRunner.class)
public class DangerManageActivityTest {

    /** The prefs sign-in leaves behind; identity "1" is a leader. */
    private static void signIn(Backend backend, String identity) {
        // Shared app data is cleared first, then the prefs are written. danger_moudle_verify "0"
        // keeps the SMS dialog off; the SMS test turns it on with "1".
        AppShareData.clear();
        PrefsHelper.getPrefsHelper().addPref("xg_IPhost", backend.url).addPref("xg_user_id", "1001")
                .addPref("xg_enterprise_id", "2001").addPref("xg_user_identity", identity)
                .addPref("xg_iphone", "13800138000").addPref("danger_moudle_verify", "0");
    }

    /** Opened the way the home page opens it: no extras. */
    private static DangerManageActivity open() {
        // With no extras the screen starts on its first tab and loads page 1.
        return Robolectric.buildActivity(DangerManageActivity.class).setup().get();
    }

    private static int rows(ListView list) {
        // Footer rows, such as a load-more footer, are not counted. Before the first load there is
        // no adapter, so this returns 0 and await() keeps polling.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int i) {
        // A null convertView makes the adapter build a fresh row view each call.
        return list.getAdapter().getView(i, null, list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Searches the whole decor view, so the title and the tabs are found as well as the list.
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Matches any recorded request whose text has the path and every given fragment. Fields are
     * raw JSON fragments such as "\"page\":\"2\"", so values must match as quoted strings.
     */
    private static boolean sent(Backend backend, String path, String... fields) throws Exception {
        return backend.requests().stream().anyMatch(r -> r.contains("\"path\":\"" + path + "\"")
                && Arrays.stream(fields).allMatch(r::contains));
    }

    @Test
    public void tabsWithCountsThumbnailsRemindDetailAndMine() throws Exception {
        try (Backend backend = new Backend()) {
            signIn(backend, "1");
            DangerManageActivity activity = open();
            ListView list = activity.findViewById(R.id.listView);
            // Waits until both the first page and the tab counts have loaded. The Backend's own
            // list answer supplies two reported rows.
            assertTrue(Backend.await(() -> rows(list) == 2 && text(activity, R.id.rb_call).equals("已报告(2)")));
            assertEquals("已指派(1)", text(activity, R.id.rb_cal2));
            assertEquals("验收/撤销(2)", text(activity, R.id.rb_cal4));
            // Identity "1" is sent as is_lead "1", and the first load asks for page 1.
            assertTrue(sent(backend, "/api/dangerv2/reportList", "\"uid\":\"1001\"", "\"account_id\":\"2001\"",
                    "\"is_lead\":\"1\"", "\"page\":\"1\""));

            // Reported: two photos and a video thumbnail, with the play mark on the video
            View first = row(list, 0);
            assertEquals("李老师", text(first, R.id.tv_name));
            assertEquals("已报告，待指派", text(first, R.id.homepage_state));
            GridView images = first.findViewById(R.id.layout_image);
            // Three thumbnails, two photos and one video. The play mark is hidden on item 0 and
            // shown on item 2.
            assertEquals(3, images.getAdapter().getCount());
            assertEquals(View.GONE, images.getAdapter().getView(0, null, images).findViewById(R.id.iv_play).getVisibility());
            assertEquals(View.VISIBLE, images.getAdapter().getView(2, null, images).findViewById(R.id.iv_play).getVisibility());

            // Assigned: the handler's own hazard is marked, remind and detail work
            activity.findViewById(R.id.rb_cal2).performClick();
            // Switching tabs reloads the list, so the wait checks both the row count and the new
            // row's name.
            assertTrue(Backend.await(() -> rows(list) == 1 && text(row(list, 0), R.id.tv_name).equals("王主任")));
            View assigned = row(list, 0);
            assertEquals("已指派；类别：用电安全；要求处理时间：24小时", text(assigned, R.id.homepage_state));
            // iv_do marks a hazard whose handler is the signed-in user.
            assertEquals(View.VISIBLE, assigned.findViewById(R.id.iv_do).getVisibility());
            assigned.findViewById(R.id.btn_call).performClick();
            // Reminding is a request, and its toast comes only after the answer.
            assertTrue(Backend.await(() -> "已提醒处理人尽快处理".equals(ShadowToast.getTextOfLatestToast())));
            assertTrue(sent(backend, "/index.php/Api/Danger/reminddanger.html", "\"id\":\"98\""));
            assigned.findViewById(R.id.homepage_layout).performClick();
            Intent detail = shadowOf(activity).getNextStartedActivity();
            assertEquals(DangerDetailActivity.class.getName(), detail.getComponent().getClassName());
            // The detail screen gets the row's model as the "data" extra, just as
            // DangerDetailActivityTest.open builds it.
            assertEquals(98, ((LocalDangerModel) detail.getSerializableExtra("data")).getId());

            // Accepted or revoked, with the rating of an accepted one
            activity.findViewById(R.id.rb_cal4).performClick();
            assertTrue(Backend.await(() -> rows(list) == 2));
            // Accepted rows show category and total time in their state line, and iv_rate marks
            // the rating.
            assertEquals("已验收；类别:交通安全;总耗时:30小时", text(row(list, 0), R.id.homepage_state));
            assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_rate).getVisibility());
            assertEquals("已撤销", text(row(list, 1), R.id.homepage_state));

            // A leader switches to the hazards that concern him
            activity.findViewById(R.id.btn_me).performClick();
            // The title changes as soon as the button is tapped, before any reload.
            assertEquals("与我相关", text(activity, R.id.title_txt));
            assertTrue(Backend.await(() -> rows(list) == 1 && text(activity, R.id.rb_call).equals("已报告(1)")));
            // The leader's own list uses a different path, with type acceptance and aid set to the
            // enterprise id.
            assertTrue(sent(backend, "/api/Danger/myDanger.html", "\"type\":\"acceptance\"", "\"aid\":\"2001\""));
        }
    }

    @Test
    public void pagesOnAndOnlyALeaderSeesMine() throws Exception {
        try (Backend backend = new Backend()) {
            // Identity "0" is not a leader, so the button for the leader's own list stays hidden.
            signIn(backend, "0");
            StringBuilder ten = new StringBuilder();
            for (int i = 1; i <= 10; i++) {
                ten.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"name\":\"用户").append(i)
                        .append("\",\"description\":\"隐患").append(i).append("\",\"status\":\"1\"}");
            }
            // reportNum 12 exceeds the ten rows sent, which leaves room for a second page.
            backend.answer("/api/dangerv2/reportList", "{\"status\":1,\"reportNum\":\"12\",\"data\":[" + ten + "]}");
            DangerManageActivity activity = open();
            assertEquals(View.GONE, activity.findViewById(R.id.btn_me).getVisibility());
            LoadMoreListView list = activity.findViewById(R.id.listView);
            assertTrue(Backend.await(() -> rows(list) == 10));

            // The second page's answer is registered before scrolling, because the load is
            // triggered by the scroll.
            backend.answer("/api/dangerv2/reportList", "{\"status\":1,\"reportNum\":\"12\",\"data\":["
                    + "{\"id\":\"11\",\"name\":\"用户11\",\"status\":\"1\"},{\"id\":\"12\",\"name\":\"用户12\",\"status\":\"1\"}]}");
            // Scroll to the end, then the scroll stops there
            for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
                // Scrolls half a height per step, at most 20 steps, until the last row is visible.
                list.scrollListBy(list.getHeight() / 2);
            }
            // An idle scroll state at the end of the list is what starts loading the next page.
            list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            assertTrue(Backend.await(() -> rows(list) == 12));
            assertTrue(sent(backend, "/api/dangerv2/reportList", "\"page\":\"2\""));
            // Page 2 rows are appended after the first ten, so the last one sits at index 11.
            assertEquals("用户12", text(row(list, 11), R.id.tv_name));

            // Upload opens the report screen for a result
            activity.findViewById(R.id.btn_upload).performClick();
            // Upload is started for a result; the packet test relies on that result.
            assertEquals(DangerUploadActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        }
    }

    @Test
    public void withTheSmsCheckOnTheListAsksForTheCodeFirst() throws Exception {
        try (Backend backend = new Backend()) {
            signIn(backend, "1");
            // Turning the check on before opening makes the screen show the code dialog.
            PrefsHelper.getPrefsHelper().savePref("danger_moudle_verify", "1");
            DangerManageActivity activity = open();
            // The list loads behind the code dialog, which cannot be cancelled
            Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof SmsDialog).findFirst().get();
            assertTrue(dialog.isShowing());

            // Asking for a code raises a toast only after the Backend answers.
            dialog.findViewById(R.id.tv_code).performClick();
            assertTrue(Backend.await(() -> "动态码已发送，请注意查收！".equals(ShadowToast.getTextOfLatestToast())));
            ((EditText) dialog.findViewById(R.id.ed_code)).setText("654321");
            dialog.findViewById(R.id.btn_submit).performClick();
            // A wrong code keeps the dialog open.
            assertEquals("验证码不匹配，请重试！", ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());

            ((EditText) dialog.findViewById(R.id.ed_code)).setText("123456");
            dialog.findViewById(R.id.btn_submit).performClick();
            // A matching code closes the dialog at once.
            assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
            assertFalse(dialog.isShowing());
            // After success the pref is set back to "0", so later opens skip the dialog.
            assertTrue(Backend.await(() -> "0".equals(PrefsHelper.getPrefsHelper().getPref("danger_moudle_verify", ""))));
            assertTrue(sent(backend, "/api/user/menu_verify_flow", "\"menu_id\":\"1\"", "\"menu_type\":\"2\"", "\"user_id\":\"1001\""));
            // Passing the check leaves the list screen open.
            assertFalse(activity.isFinishing());
        }
    }

    @Test
    public void anUploadWithRandMoneyShowsTheSpinningPacketThenTheAmount() throws Exception {
        try (Backend backend = new Backend()) {
            signIn(backend, "1");
            DangerManageActivity activity = open();
            activity.findViewById(R.id.btn_upload).performClick();
            Intent upload = shadowOf(activity).getNextStartedActivityForResult().intent;
            // The upload result carries rand_money, which triggers the packet dialog. An empty
            // logo_url is accepted.
            shadowOf(activity).receiveResult(upload, Activity.RESULT_OK,
                    new Intent().putExtra("rand_money", "5.20").putExtra("logo_url", ""));

            Dialog packet = ShadowDialog.getLatestDialog();
            assertTrue(packet.isShowing());
            View open = packet.findViewById(R.id.layout_gold);
            View amount = packet.findViewById(R.id.layout_open);
            // The packet starts closed: the gold layout shows and the amount layout is hidden.
            assertEquals(View.VISIBLE, open.getVisibility());
            assertEquals(View.GONE, amount.getVisibility());

            packet.findViewById(R.id.btn_open).performClick();
            // Opening spins iv_open, and the amount appears only after that animation.
            assertTrue(Backend.await(() -> packet.findViewById(R.id.iv_open).getAnimation() != null));
            assertTrue(Backend.await(() -> amount.getVisibility() == View.VISIBLE));
            assertEquals(View.GONE, open.getVisibility());
            // The amount is shown as given, prefixed with the yuan sign.
            assertEquals("￥5.20", text(packet.getWindow().getDecorView(), R.id.tv_msg_gold));
            assertTrue(sent(backend, "/api/dangerv2/reportList")); // the list reloads after the upload

            // Tapping the amount opens the "my safety money" page
            packet.findViewById(R.id.btn_show).performClick();
            Intent web = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("我的安全金", web.getStringExtra("title"));
            // The link is taken from CommonUtil.getUrlSafeMoney().
            assertEquals(CommonUtil.getUrlSafeMoney(), web.getStringExtra("link"));

            packet.findViewById(R.id.iv_close).performClick();
            // Closing dismisses the dialog.
            assertFalse(packet.isShowing());

            // The next upload's packet starts closed and shows its own amount
            shadowOf(activity).receiveResult(upload, Activity.RESULT_OK, new Intent().putExtra("rand_money", "8.88"));
            // The same dialog object is shown again for the next result, reset to the closed
            // state.
            assertTrue(packet.isShowing());
            assertEquals(View.VISIBLE, open.getVisibility());
            packet.findViewById(R.id.btn_open).performClick();
            assertTrue(Backend.await(() -> amount.getVisibility() == View.VISIBLE));
            // The second opening shows the new amount, not the old one.
            assertEquals("￥8.88", text(packet.getWindow().getDecorView(), R.id.tv_msg_gold));
        }
    }
}
