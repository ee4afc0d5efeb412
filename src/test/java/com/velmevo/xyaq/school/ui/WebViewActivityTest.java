/*
 * Opens WebViewActivity with a title, a leave-page link and singUrl false, after clearing shared
 * data and storing the user and enterprise ids. The first test checks the title, the loaded URL
 * and the right title button. That button starts FaceDetectActivity for a result, the page's js
 * bridge starts the scanner, and a face result is turned into a javascript call on the page. The
 * second test checks that another title shows no face button and that the left title button
 * finishes the activity.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.ui.barcodescan.CaptureActivity;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.PrefsHelper;
import com.velmevo.xyaq.school.view.ProgressWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A web module page opens with its title and link; its scan and face-check buttons reach their screens. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * The URL is only compared, never fetched, because Robolectric's web view just records the
     * last URL it was asked to load.
     */
    private static final String LINK = "http://127.0.0.1:1/new_weixin/#/leaveList?account_id=7&pid=101";

    /**
     * Resets AppShareData and stores the ids before building, so every test starts from the same
     * state whatever ran before it.
     */
    private WebViewActivity open(String title) {
        AppShareData.clear();
        PrefsHelper.getPrefsHelper().savePref("xg_user_id", "101");
        PrefsHelper.getPrefsHelper().savePref("xg_enterprise_id", "7");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("link", LINK).putExtra("title", title).putExtra("singUrl", false);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void leavePageShowsTitleLinkAndReachesFaceCheckAndScanner() throws Exception {
        WebViewActivity activity = open("学生请假");
        ProgressWebView web = activity.findViewById(R.id.info_web);
        assertEquals("学生请假", ((TextView) activity.findViewById(R.id.title_txt)).getText().toString());
        // The link must be loaded unchanged, with its query string kept.
        assertEquals(LINK, shadowOf(web).getLastLoadedUrl());

        // 右上角「人脸识别」
        TextView faceButton = activity.findViewById(R.id.title_btn_right);
        assertEquals("人脸识别", faceButton.getText().toString());
        faceButton.performClick();
        // The face check is started for a result, and the recorded intent is kept so a result can
        // be delivered for it later.
        ShadowActivity.IntentForResult face = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FaceDetectActivity.class.getName(), face.intent.getComponent().getClassName());

        // the page asks for the scanner through its js bridge
        Object bridge = shadowOf(web).getJavascriptInterface("ajhl");
        bridge.getClass().getMethod("android", String.class, String.class, String.class, String.class)
                .invoke(bridge, "", "openScan", "", "");
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals("openScan", scan.intent.getStringExtra("openScan"));

        // the student the face check found goes back to the page
        shadowOf(activity).receiveResult(face.intent, Activity.RESULT_OK, new Intent().putExtra("id", "2"));
        assertEquals("javascript:agreeToLeave(2)", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void otherPagesHaveNoFaceButtonAndBackClosesThePage() {
        WebViewActivity activity = open("空气检测");
        // Any text other than the face label passes, including an empty button.
        assertTrue(!"人脸识别".equals(((TextView) activity.findViewById(R.id.title_btn_right)).getText().toString()));
        activity.findViewById(R.id.title_btn_left).performClick();
        assertTrue(activity.isFinishing());
    }
}
