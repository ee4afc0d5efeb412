/*
 * Runs the beacon-based face attendance screen. The school's beacon points load from the backend,
 * a tap starts a Bluetooth LE scan, and test scan results go straight into the registered scan
 * callbacks. Only a beacon whose major and minor match a loaded point reveals the camera view with
 * that point's name. The FaceInTheMiddle shadow makes every preview frame contain one face, so a
 * grey frame through the preview callback triggers the face search. The first test expects the
 * no-match toast; the second posts a match into the screen's handler and checks the attendance
 * request.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.FaceSearchModel;
import com.velmevo.xyaq.school.util.capture.CameraPreview;
import com.velmevo.xyaq.school.util.capture.CircleCameraLayout;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The beacon found nearby, the camera, the face match (cloud stand-in), the record sent. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FaceDetectActivityTest.FaceInTheMiddle.class)
public class FaceAttendanceActivityTest {

    /** An iBeacon advertisement: uuid FDA50693-A4E2-4FB1-AFCF-C6EB07647825, the given major and minor. */
    static ScanResult beacon(int major, int minor) {
        // Builds a 30-byte advertisement: a 3-byte structure followed by one whose length byte 26
        // covers indices 4 to 29. Major sits at indices 25–26 and minor at 27–28, each high byte
        // first, and index 29 is one trailing byte.
        byte[] ad = new byte[3 + 27];
        ad[0] = 2; ad[1] = 0x01; ad[2] = 0x06;
        ad[3] = 26; ad[4] = (byte) 0xFF; ad[5] = 0x4C; ad[6] = 0x00; ad[7] = 0x02; ad[8] = 0x15;
        int[] uuid = {0xFD, 0xA5, 0x06, 0x93, 0xA4, 0xE2, 0x4F, 0xB1, 0xAF, 0xCF, 0xC6, 0xEB, 0x07, 0x64, 0x78, 0x25};
        for (int i = 0; i < 16; i++) ad[9 + i] = (byte) uuid[i];
        // Big-endian split, e.g. major 10001 gives 10001 >> 8 = 39 and low byte 17, since 39 * 256
        // + 17 = 10001; minor 2 gives 0 and 2.
        ad[25] = (byte) (major >> 8); ad[26] = (byte) major;
        ad[27] = (byte) (minor >> 8); ad[28] = (byte) minor;
        ad[29] = (byte) 0xC5;
        // ScanRecord.parseFromBytes is hidden API, hence the reflective call. The result uses a
        // fixed device address, rssi -60 and timestamp 0.
        ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes", ClassParameter.from(byte[].class, ad));
        return new ScanResult(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"), record, -60, 0L);
    }

    /** The face screen after the school's beacon points loaded and the tap on 定位考勤地点 started a scan. */
    static FaceAttendanceActivity scanning(Backend backend) throws Exception {
        MeSteps.signedIn(backend);
        // The single beacon point, id 31 at major 10001 and minor 2; only an advertisement with
        // both values matches it.
        backend.answer("/Api/Bluetooth/get_bluetooth_info", "{\"status\":1,\"data\":[{\"id\":\"31\",\"uuid\":\"FDA50693-A4E2-4FB1-AFCF-C6EB07647825\","
                + "\"major\":\"10001\",\"minor\":\"2\",\"attendance_name\":\"教学楼一楼大厅\"}]}");
        backend.answer("/Api/Inspectionew/teacher_bluetooth_attendance", "{\"status\":1,\"msg\":\"\",\"data\":\"\"}");
        // Camera permission and the Bluetooth adapter are set before the activity is built, so
        // both are in place when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BluetoothAdapter.getDefaultAdapter().enable();
        FaceAttendanceActivity a = Robolectric.buildActivity(FaceAttendanceActivity.class).setup().get();
        // mBluetooth holds the loaded points; polled until the one point arrives, since a scan
        // result before then would have nothing to match.
        assertTrue(Backend.await(() -> a.mBluetooth.size() == 1));
        PatrolSteps.click(a.findViewById(R.id.frame_layout));
        return a;
    }

    /**
     * Feeds the result to every callback registered with the shadow LE scanner. It then runs the
     * main looper so UI changes posted by the callback land before the caller asserts.
     */
    static void found(ScanResult result) {
        for (ScanCallback cb : shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            cb.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theBeaconNearbyOpensTheCameraAndTheCloudFindsNobody() throws Exception {
        try (Backend backend = new Backend()) {
            FaceAttendanceActivity a = scanning(backend);
            // Same major but minor 9 instead of 2, so no point matches and the camera view stays
            // GONE.
            found(beacon(10001, 9));
            assertEquals(View.GONE, a.findViewById(R.id.root_view).getVisibility());

            found(beacon(10001, 2));
            assertEquals("教学楼一楼大厅", ((TextView) a.findViewById(R.id.tv_address)).getText().toString());
            assertEquals(View.VISIBLE, a.findViewById(R.id.root_view).getVisibility());
            // On a match the tap target hides and the camera view with the point's name shows.
            assertEquals(View.GONE, a.findViewById(R.id.frame_layout).getVisibility());

            // Runs main-looper tasks due within 300 ms so the preview is in place before it is
            // read.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            CircleCameraLayout circle = a.findViewById(R.id.activity_camera_layout);
            CameraPreview preview = (CameraPreview) circle.getChildAt(0);
            // Robolectric never creates the surface, so surfaceCreated is called by hand on every
            // callback; this lets the preview open the camera read just below.
            for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
                cb.surfaceCreated(preview.getHolder());
            }
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            Camera camera = ReflectionHelpers.getField(preview, "camera");
            Camera.Size size = camera.getParameters().getPreviewSize();
            // An NV21 frame takes width * height * 3 / 2 bytes, e.g. 640 * 480 * 3 / 2 = 460800
            // for a 640x480 preview; filling it with 128 gives a uniform grey picture.
            byte[] nv21 = new byte[size.width * size.height * 3 / 2];
            Arrays.fill(nv21, (byte) 128);
            shadowOf(camera).invokePreviewCallback(nv21);
            // Polled because the search answer arrives off the main thread.
            assertTrue(Backend.await(() -> "人员未加入考勤组".equals(ShadowToast.getTextOfLatestToast())));
        }
    }

    @Test
    public void aMatchOfThisSchoolSendsTheRecordAtTheBeacon() throws Exception {
        try (Backend backend = new Backend()) {
            FaceAttendanceActivity a = scanning(backend);
            found(beacon(10001, 2));
            FaceSearchModel answer = JSON.parseObject("{\"error_code\":0,\"result\":{\"user_list\":["
                    + "{\"group_id\":\"school_88\",\"user_id\":\"teacher_1001\",\"score\":91.2}]}}", FaceSearchModel.class);
            // Message what=2 goes straight to the private mHandler, carrying the parsed
            // FaceSearchModel as a Serializable under "data".
            Handler handler = ReflectionHelpers.getField(a, "mHandler");
            Message msg = handler.obtainMessage(2);
            Bundle data = new Bundle();
            data.putSerializable("data", answer);
            msg.setData(data);
            handler.sendMessage(msg);
            ShadowLooper.idleMainLooper();
            // A dialog is shown for the match while the attendance record is sent.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // The request is polled until it names point id 31. pid 1001 and account_id 88 then
            // match the candidate's user_id teacher_1001 and group_id school_88.
            assertTrue(Backend.await(() -> "31".equals(AttendanceActivityTest.sentNow(backend, "/Api/Inspectionew/teacher_bluetooth_attendance", "id"))));
            assertEquals("1001", LoginSteps.sent(backend, "/Api/Inspectionew/teacher_bluetooth_attendance", "pid"));
            assertEquals("88", LoginSteps.sent(backend, "/Api/Inspectionew/teacher_bluetooth_attendance", "account_id"));
        }
    }
}
