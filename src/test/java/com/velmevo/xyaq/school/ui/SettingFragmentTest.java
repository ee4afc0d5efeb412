/*
 * Opens the main screen on its last tab and checks the signed-in header, which activity each row
 * starts, the avatar viewer, the about page link and the version check. meTab selects the tab and
 * drains the main looper, and opened clicks one row and reads the class of the next started
 * activity. versionDialog sets the stub's checkVersion answer for a given version code, clicks the
 * check row on a fresh main screen and returns the dialog message. Newer, equal and older codes
 * can so be compared with the installed versionCode 1.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.view.TouchImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The 我的 tab in the main screen: its header, the screens it opens, the version check. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    private static MainActivity meTab() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ViewGroup tabs = main.findViewById(R.id.main_tabs);
        // The last child of the tab bar is taken to be the 我的 tab, so adding a tab after it
        // changes the page this opens.
        tabs.getChildAt(tabs.getChildCount() - 1).performClick();
        shadowOf(main.getMainLooper()).idle();
        return main;
    }

    private static String opened(MainActivity main, int row) {
        // Idling before every click lets consecutive calls within one test each register.
        shadowOf(main.getMainLooper()).idle(); // butterknife takes one click per frame
        main.findViewById(row).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call only sees what its
        // own click started; null means the click started nothing.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void headerAndTheScreensItOpens() throws Exception {
        try (Backend backend = new Backend()) {
            MeSteps.signedIn(backend);
            MainActivity main = meTab();
            assertEquals("张老师", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
            assertEquals("示范学校", ((TextView) main.findViewById(R.id.tv_school_name)).getText().toString());
            assertEquals("ver:1.0", ((TextView) main.findViewById(R.id.tv_version)).getText().toString());

            assertEquals(MyDataActivity.class.getName(), opened(main, R.id.layout_2));
            assertEquals(AccountSecurityActivity.class.getName(), opened(main, R.id.layout_1));
            assertEquals(StudentListActivity.class.getName(), opened(main, R.id.layout_9));
            assertEquals(RankingActivity.class.getName(), opened(main, R.id.layout_3));
            assertEquals(AboutXgActivity.class.getName(), opened(main, R.id.layout_7));
            assertEquals(MyHeadActivity.class.getName(), opened(main, R.id.iv_header));

            // the avatar full screen: tapping it closes it
            MyHeadActivity head = Robolectric.buildActivity(MyHeadActivity.class).setup().get();
            assertTrue(head.findViewById(R.id.iv_head) instanceof TouchImageView);
            head.findViewById(R.id.iv_head).performClick();
            assertTrue(head.isFinishing());

            // the about page links its user agreement
            AboutXgActivity about = Robolectric.buildActivity(AboutXgActivity.class).setup().get();
            about.findViewById(R.id.tv_remark).performClick();
            Intent web = shadowOf(about).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            // The link passes the page title as the "title" extra of the WebViewActivity intent.
            assertEquals("用户协议及隐私政策", web.getStringExtra("title"));
        }
    }

    private static String versionDialog(Backend backend, String code) throws Exception {
        backend.answer("/api/app/checkVersion", "{\"status\":\"1\",\"data\":{\"app_name\":\"校鸽\",\"version_name\":\"" + code
                + ".0\",\"version_code\":\"" + code + "\",\"app_url\":\"" + backend.url + "/xg.apk\",\"changelog\":\"修复问题\"}}");
        MainActivity main = meTab();
        // The previous dialog is kept so a new one can be told apart by identity, since dialogs
        // from earlier calls stay the latest until the check answers.
        Dialog before = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.layout_6).performClick();
        assertTrue("no dialog", Backend.await(() -> ShadowDialog.getLatestDialog() != before));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message is read through the platform message id, which the support AlertDialog shown
        // here also uses.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void versionCheckOffersOnlyANewerVersion() throws Exception {
        try (Backend backend = new Backend()) {
            MeSteps.signedIn(backend);
            // installed: versionCode 1, versionName 1.0
            assertTrue(versionDialog(backend, "2").contains("发现新版本:2.0"));
            // taking it downloads the package and hands it to the installer through the app's FileProvider
            ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            Intent[] install = new Intent[1];
            // Download and install run asynchronously; the one-slot array lets the lambda keep the
            // intent it found so the test can inspect it afterwards.
            assertTrue(Backend.await(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                    && "application/vnd.android.package-archive".equals(install[0].getType())));
            // A "file" scheme here would fail the test.
            assertEquals("content", install[0].getData().getScheme());
            // Equal (1) and lower (0) codes both report the app as current, so only a strictly
            // higher code offers an update.
            assertTrue(versionDialog(backend, "1").contains("已是最新版"));
            assertTrue(versionDialog(backend, "0").contains("已是最新版"));
        }
    }
}
