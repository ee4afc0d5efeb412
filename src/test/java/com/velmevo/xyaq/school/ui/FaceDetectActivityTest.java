/*
 * Tests face identification for a leave request, with the native face detector replaced by
 * FaceInTheMiddle, which always reports one centred face. The first test opens the camera by hand,
 * pushes a grey NV21 frame through the preview callback, and expects the no-match toast. It also
 * expects a logged search request carrying a base64 image and the screen still open with a fresh
 * preview. The second posts a search result into the private mHandler and expects the
 * higher-scoring student's id as the RESULT_OK result. The third closes the screen before a late
 * message and expects the camera layout to stay empty.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import com.alibaba.fastjson.JSON;
import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.model.FaceSearchModel;
import com.velmevo.xyaq.school.util.capture.CameraPreview;
import com.velmevo.xyaq.school.util.capture.CircleCameraLayout;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Identify a student by face for a leave request; the cloud search (a stand-in) finds nobody. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FaceDetectActivityTest.FaceInTheMiddle.class)
public class FaceDetectActivityTest {

    /** The device's face detector is native code: here it sees one face in the middle of the picture. */
    @Implements(FaceDetector.class)
    public static class FaceInTheMiddle {
        /**
         * The detector being shadowed; each reported Face is constructed against it.
         */
        @RealObject FaceDetector real;
        /**
         * Picture size recorded by the constructor and used to place the reported face.
         */
        private int width, height;

        /**
         * Replaces the native constructor and only records the size; maxFaces is ignored.
         */
        @Implementation
        protected void __constructor__(int width, int height, int maxFaces) {
            this.width = width;
            this.height = height;
        }

        /**
         * Reports exactly one face in slot 0 whatever the bitmap holds, so faces needs at least
         * one slot. The face has confidence 0.9, its midpoint at the centre and an eye distance of
         * one eighth of the width; e.g. 640x480 gives midpoint (320, 240) and eyes 80 apart. Face
         * has no public constructor and private fields, hence the reflection.
         */
        @Implementation
        protected int findFaces(Bitmap bitmap, FaceDetector.Face[] faces) {
            FaceDetector.Face face = ReflectionHelpers.callConstructor(FaceDetector.Face.class, ClassParameter.from(FaceDetector.class, real));
            ReflectionHelpers.setField(face, "mConfidence", 0.9f);
            ReflectionHelpers.setField(face, "mMidPointX", width / 2f);
            ReflectionHelpers.setField(face, "mMidPointY", height / 2f);
            ReflectionHelpers.setField(face, "mEyesDist", width / 8f);
            faces[0] = face;
            return 1;
        }
    }

    @Test
    public void nobodyFoundKeepsLookingAndSendsTheFace() throws Exception {
        FaceDetectActivity activity = Robolectric.buildActivity(FaceDetectActivity.class).setup().get();
        CircleCameraLayout circle = activity.findViewById(R.id.activity_camera_layout);
        CameraPreview preview = (CameraPreview) circle.getChildAt(0);
        // Robolectric never creates the surface, so each callback is told by hand, letting the
        // preview open its camera.
        for (SurfaceHolder.Callback cb : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(preview.getHolder());
        }
        // Runs main-looper tasks due within 200 ms so the camera is open before its field is read.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        Camera camera = ReflectionHelpers.getField(preview, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        shadowOf(camera).invokePreviewCallback(nv21);

        // The await's result is ignored; the assertEquals below reports the failure.
        Backend.await(() -> "人员未加入考勤组".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("人员未加入考勤组", ShadowToast.getTextOfLatestToast());
        // The first FaceSearch log entry is the request. It must use image_type=BASE64 and must
        // not end with image_length=0, so a non-empty image was encoded.
        String sent = ShadowLog.getLogsForTag("FaceSearch").get(0).msg;
        assertTrue(sent, sent.contains("image_type=BASE64") && !sent.endsWith("image_length=0"));
        assertFalse(activity.isFinishing());
        // the camera is back for another try
        assertTrue(circle.getChildAt(0) instanceof CameraPreview);
    }

    @Test
    public void returnsTheStudentWhoScoredNotTheFirstCandidate() {
        FaceDetectActivity activity = Robolectric.buildActivity(FaceDetectActivity.class).setup().get();
        FaceSearchModel answer = JSON.parseObject("{\"error_code\":0,\"result\":{\"user_list\":["
                + "{\"user_id\":\"stu_1\",\"score\":31.5},{\"user_id\":\"stu_2\",\"score\":88.2}]}}", FaceSearchModel.class);
        Handler handler = ReflectionHelpers.getField(activity, "mHandler");
        Message msg = handler.obtainMessage(2);
        Bundle data = new Bundle();
        data.putSerializable("data", answer);
        msg.setData(data);
        handler.sendMessage(msg);
        ShadowLooper.idleMainLooper();
        // Only a single-candidate-free path runs here: no camera frame is involved, just the
        // message handling.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("2", shadowOf(activity).getResultIntent().getStringExtra("id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSearchAnsweringAfterTheScreenClosedLeavesTheCameraShut() {
        org.robolectric.android.controller.ActivityController<FaceDetectActivity> screen =
                Robolectric.buildActivity(FaceDetectActivity.class).setup();
        CircleCameraLayout circle = screen.get().findViewById(R.id.activity_camera_layout);
        // The handler is fetched before teardown, since it must still be reachable to deliver the
        // late message.
        Handler handler = ReflectionHelpers.getField(screen.get(), "mHandler");
        screen.pause().stop().destroy();
        handler.sendEmptyMessage(0);
        ShadowLooper.idleMainLooper();
        // After full teardown the layout must hold no child, so handling message 0 must not put a
        // preview back.
        assertEquals(0, circle.getChildCount());
    }
}
