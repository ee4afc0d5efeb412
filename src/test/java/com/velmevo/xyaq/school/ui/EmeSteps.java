package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.util.Constants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Steps shared by the emergency-drill tests. */
class EmeSteps {

    /** The prefs sign-in saves, and the controller address it sets from testRadioIp. */
    static void signIn(Backend backend) {
        GoodsListActivityTest.signIn(backend);
        Constants.CAll_URL_api = backend.url;
        Constants.URL_MIDWARE_TEST = backend.url + "/api";
    }

    /** Two cameras; the second has only an HD address. */
    static final String VIDEO = "[{\"channelName\":\"教学楼一楼\",\"hls\":\"live/ch1.m3u8\",\"hlsHd\":\"live/ch1_hd.m3u8\"},"
            + "{\"channelName\":\"操场\",\"hls\":\"\",\"hlsHd\":\"live/ch2_hd.m3u8\"}]";

    /** A drill detail answer: btnStatus "1" ready to start, "2" running; doClick "1" for the person in charge. */
    static String detail(String btnStatus, String doClick) {
        return "{\"status\":1,\"data\":{\"title\":\"火灾应急疏散预案\",\"direct\":\"张校长\",\"vice_direct\":\"\",\"info\":\"<p>发现火情立即报警</p>\","
                + "\"play_type\":1,\"btn_info\":{\"btn_status\":\"" + btnStatus + "\",\"start_time\":\"" + System.currentTimeMillis() / 1000
                + "\",\"do_click\":\"" + doClick + "\"},"
                + "\"video\":" + VIDEO + ","
                + "\"map\":[],\"device\":[{\"device_num\":\"20\",\"device_name\":\"灭火器\",\"device_position\":\"楼梯口\"}],"
                + "\"voice\":[{\"voice_id\":\"1\",\"voice_name\":\"火灾警报\",\"is_play\":0},{\"voice_id\":\"2\",\"voice_name\":\"疏散指引\",\"is_play\":0}],"
                + "\"team\":[{\"group\":\"疏散引导组\",\"list\":[{\"name\":\"王老师\",\"mobile\":\"13800000001\",\"avatar\":\"\"},{\"name\":\"孙老师\",\"mobile\":\"\",\"avatar\":\"\"}]}]}}";
    }

    /** The drill screen of plan 12, opened as the plan list opens it, once its detail has loaded. */
    static ActivityController<EmergencyActivityNew> drill(Backend backend, Intent extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmergencyActivityNew.class)
                .putExtra("id", "12").putExtra("status", 1).putExtra("vice_direct_name", "李主任");
        if (extras != null) intent.putExtras(extras);
        ActivityController<EmergencyActivityNew> controller = Robolectric.buildActivity(EmergencyActivityNew.class, intent).setup();
        TextView title = controller.get().findViewById(R.id.eme_tv);
        assertTrue(Backend.await(() -> "火灾应急疏散预案".equals(title.getText().toString())));
        return controller;
    }

    /** Clicks a part of the drill screen and returns the screen it starts. */
    static Intent open(EmergencyActivityNew drill, int id, Class<?> expected) throws Exception {
        tap(drill, id);
        Intent next = shadowOf(drill).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Clicks a view bound through butterknife. Its debouncer takes one click per main-looper turn
     * and keeps that in a static flag, which a test ending before the next turn leaves closed.
     */
    static void tap(android.app.Activity activity, int id) throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        activity.findViewById(id).performClick();
    }

    static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static View popupView(int id) {
        return latestPopup().getContentView().findViewById(id);
    }
}
