/*
 * Tests the QR scanner by drawing a real QR code into a camera preview frame. scan() builds
 * CaptureActivity with optional extras and fires the preview surface callbacks so the camera
 * starts. feed() then hands the shadow camera's preview callback one NV21 frame built by frame().
 * next() waits for the screen the scanner starts and destroys the activity before the test scans
 * again. The tests cover routing by URL path and extras, the meeting sign-in popup, refusal of
 * foreign hosts and plain text, and scanning again after an invalid code.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.ui.barcodescan.CameraManager;
import com.velmevo.xyaq.school.ui.barcodescan.CaptureActivity;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.PrefsHelper;

import java.time.Duration;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The camera preview is fed a frame holding a QR code; the scanner opens the screen the code names. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    /**
     * Codes are built on this host, yet the inspection link expected below starts with
     * backend.url, so only a code's path and query reach the request.
     */
    private static final String SCHOOL = "http://signin.school.example";

    @Before
    public void setUp() {
        // Every MediaPlayer data source reports a 100 ms length and prepares with no delay under
        // Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // CAMERA is granted before any scan so the scanner can open the camera without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private void signIn(Backend backend) {
        // The share data is cleared before the prefs are written, so each test starts from the
        // values saved below.
        AppShareData.clear();
        PrefsHelper p = PrefsHelper.getPrefsHelper();
        p.savePref("xg_IPhost", backend.url);
        // User 101 and enterprise 7 are what the requests and links below carry as pid and
        // account_id.
        p.savePref("xg_user_id", "101");
        p.savePref("xg_enterprise_id", "7");
    }

    /** Opens the scanner, lets its surface come up, feeds one preview frame with text as a QR code. */
    private ActivityController<CaptureActivity> scan(Bundle extras, String text) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class);
        if (extras != null) intent.putExtras(extras);
        ActivityController<CaptureActivity> c = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
        SurfaceView surface = c.get().findViewById(R.id.preview_view);
        // Robolectric's fake holder never creates a surface by itself, so each registered callback
        // is told directly; this lets the activity open the camera before a frame is fed.
        for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(surface.getHolder());
        }
        feed(text);
        return c;
    }

    private static void feed(String text) throws Exception {
        // The camera sits in a private field and is read by reflection. Its preview size sets the
        // frame's width and height.
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The shadow camera passes this buffer to the registered preview callback as if the device
        // had captured it.
        shadowOf(camera).invokePreviewCallback(frame(text, size.width, size.height));
    }

    // An NV21 frame, white, with the QR code drawn black inside the viewfinder's part of the frame.
    private static byte[] frame(String text, int w, int h) throws Exception {
        Rect r = CameraManager.get().getFramingRectInPreview();
        // The code's square is 4 px shorter than the framing rect's smaller side, so a 300 x 200
        // rect gives a 196 px code.
        int side = Math.min(r.width(), r.height()) - 4;
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A margin of 2 modules keeps a white quiet zone inside the square.
        hints.put(EncodeHintType.MARGIN, 2);
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side, hints);
        // NV21 is a full Y plane of w*h bytes followed by interleaved VU bytes of half that size;
        // a 640 x 480 preview gives 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[w * h * 3 / 2];
        // Luma 235 is video-range white for the whole Y plane.
        Arrays.fill(nv21, 0, w * h, (byte) 235);
        // Chroma 128 in the VU plane means no colour.
        Arrays.fill(nv21, w * h, nv21.length, (byte) 128);
        // left and top centre the matrix on the framing rect.
        int left = r.centerX() - m.getWidth() / 2, top = r.centerY() - m.getHeight() / 2;
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++)
                if (m.get(x, y)) nv21[(top + y) * w + left + x] = 16;
        return nv21;
    }

    private static Intent next(ActivityController<CaptureActivity> c) throws Exception {
        // The decode and any server check finish asynchronously, so this waits for a started
        // Intent. Peeking leaves it in place for getNextStartedActivity to take.
        Backend.await(() -> shadowOf(c.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertNotNull("no screen opened", next);
        // Pause, stop and destroy end this scanner before the next scan builds a new one.
        c.pause().stop().destroy();
        return next;
    }

    @Test
    public void eachKindOfCodeOpensItsScreen() throws Exception {
        try (Backend backend = new Backend()) {
            signIn(backend);

            // 巡查点: the code is checked with the server, then the patrol check-in opens
            ActivityController<CaptureActivity> c = scan(null, SCHOOL + "/index.php/Api/Patrol/readqrcode.html?qrcode_number=P001");
            Intent patrol = next(c);
            assertEquals(SafetyPatrolActivity.class.getName(), patrol.getComponent().getClassName());
            assertEquals("1", patrol.getStringExtra("type"));
            assertTrue(patrol.getStringExtra("safedetail").contains("教学楼一楼东侧"));
            // The patrol check is the first request of this test, and its body must carry the code
            // number, account_id 7 and pid 101.
            String sent = backend.requests().get(0);
            assertTrue(sent, sent.contains("/index.php/Api/Patrol/readqrcode.html") && sent.contains("P001")
                    && sent.contains("\"account_id\":\"7\"") && sent.contains("\"pid\":\"101\""));

            // 设备巡检点
            Intent inspection = next(scan(null, SCHOOL + "/index.php/Api/Inspection/readqrcode.html?qrcode_number=A1"));
            assertEquals(InspectionActivity.class.getName(), inspection.getComponent().getClassName());
            // The expected link is backend.url plus the scanned path and query, with account_id,
            // pid and platform=Android appended.
            assertEquals(backend.url + "/index.php/Api/Inspection/readqrcode.html?qrcode_number=A1&account_id=7&pid=101&platform=Android",
                    inspection.getStringExtra("link"));

            // 网页版扫码登录
            Intent login = next(scan(null, "{\"token\":\"tk-42\"}"));
            assertEquals(QRLoginActivity.class.getName(), login.getComponent().getClassName());
            // A JSON object with a token routes to web login and passes the token on.
            assertEquals("tk-42", login.getStringExtra("token"));

            // 值班巡查点 (from the duty report)
            Bundle duty = new Bundle();
            duty.putBoolean("isReport", true);
            duty.putString("mUserId", "101");
            duty.putInt("mReportId", 5);
            Intent point = next(scan(duty, SCHOOL + "/index.php/Api/Inspection/readqrcode.html?qrcode_number=D01"));
            // With isReport, an inspection-style code opens the duty report point instead of the
            // inspection screen.
            assertEquals(ReportQrcodeActivity.class.getName(), point.getComponent().getClassName());
            // mQrcodeNumber is the query's qrcode_number, and mReportId is passed on from the
            // extras.
            assertEquals("D01", point.getStringExtra("mQrcodeNumber"));
            assertEquals("0", point.getStringExtra("mInspId"));
            assertEquals(5, point.getIntExtra("mReportId", 0));

            // 陪餐: a web page
            Bundle meal = new Bundle();
            // The openScan extra sends the same kind of URL to a web page whose hash route carries
            // the account, user and code number.
            meal.putString("openScan", "openScan");
            Intent web = next(scan(meal, SCHOOL + "/index.php/Api/Inspection/readqrcode.html?qrcode_number=M01"));
            assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("陪餐添加", web.getStringExtra("title"));
            assertTrue(web.getStringExtra("link").contains("/new_weixin/#/accompanyMealRecordDetail?account_id=7&pid=101&qrcode_number=M01"));
        }
    }

    @Test
    public void meetingSignInIsSentAndShown() throws Exception {
        try (Backend backend = new Backend()) {
            signIn(backend);
            ActivityController<CaptureActivity> c = scan(null, SCHOOL + "/index.php/Api/Meeting/readqrcode.html?meeting_id=3&meeting_position=Room101");
            CaptureActivity a = c.get();
            // pw is private and is read by reflection. Its area label comes from meeting_position
            // in the code.
            PopupWindow pw = ReflectionHelpers.getField(a, "pw");
            Backend.await(pw::isShowing);
            View pop = pw.getContentView();
            assertEquals("Room101", ((TextView) pop.findViewById(R.id.safe_area_tv)).getText().toString());
            pop.findViewById(R.id.btn_submit).performClick();
            // Confirming posts the sign-in, and qiandao becomes visible once it is done.
            Backend.await(() -> a.findViewById(R.id.qiandao).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, a.findViewById(R.id.qiandao).getVisibility());
            String sent = backend.requests().get(0);
            // This request carries platform "app", unlike the Android value appended to inspection
            // links.
            assertTrue(sent, sent.contains("/index.php/Api/Meeting/readqrcode.html") && sent.contains("\"platform\":\"app\""));
            c.pause().stop().destroy();
        }
    }

    @Test
    public void refusesCodesOfOtherServersAndUnknownCodes() throws Exception {
        try (Backend backend = new Backend()) {
            signIn(backend);
            // A code on another host shows 二维码无效 and starts no screen.
            ActivityController<CaptureActivity> c = scan(null, "http://evil.example/api/x/readqrcode?qrcode_number=1");
            Backend.await(() -> "二维码无效".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("二维码无效", ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(c.get()).getNextStartedActivity());
            c.pause().stop().destroy();

            // Plain text is refused as not being an inspection point.
            c = scan(null, "hello");
            Backend.await(() -> "该二维码非巡检点".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("该二维码非巡检点", ShadowToast.getTextOfLatestToast());
            // The empty request list shows that neither refused code reached the backend.
            assertTrue(backend.requests().isEmpty());
            c.pause().stop().destroy();
        }
    }

    @Test
    public void scanningGoesOnAfterAnInvalidCode() throws Exception {
        try (Backend backend = new Backend()) {
            signIn(backend);
            Bundle duty = new Bundle();
            duty.putBoolean("isReport", true);
            // With isReport, the same "hello" shows 二维码无效 rather than the 非巡检点 message seen
            // without it.
            ActivityController<CaptureActivity> c = scan(duty, "hello");
            Backend.await(() -> "二维码无效".equals(ShadowToast.getTextOfLatestToast()));
            // A second of main-looper time passes so any delayed restart of decoding runs before
            // the next frame is fed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            feed(SCHOOL + "/index.php/Api/Inspection/readqrcode.html?qrcode_number=D01");
            assertEquals(ReportQrcodeActivity.class.getName(), next(c).getComponent().getClassName());

            c = scan(null, "token=tk-42");
            // A token= string is not JSON and is refused. Waiting for a toast count of 2 tells
            // this toast apart from the earlier one.
            Backend.await(() -> ShadowToast.shownToastCount() == 2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The same scanner decodes a valid login code after the refusal.
            feed("{\"token\":\"tk-42\"}");
            assertEquals(QRLoginActivity.class.getName(), next(c).getComponent().getClassName());
        }
    }
}
