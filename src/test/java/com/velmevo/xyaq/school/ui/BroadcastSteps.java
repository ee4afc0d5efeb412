package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.util.Constants;
import com.velmevo.xyaq.school.util.PrefsHelper;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What a user does on the campus-broadcast screens, shared by their tests. */
final class BroadcastSteps {

    /**
     * The state sign-in leaves: the backend prefs, and the broadcast controller address it derives
     * from testRadioIp (the stand-in's host:port). Also clears the hub's statics a previous test left.
     */
    static void signIn(Backend backend) throws Exception {
        SafetyPatrolActivityTest.signIn(backend);
        String radio = backend.url.substring("http://".length());
        PrefsHelper.getPrefsHelper().savePref("testRadioIp", radio);
        Constants.CAll_URL = radio.split(":")[0];
        Constants.CAll_URL_api = "http://" + radio;
        Constants.URL_MIDWARE_TEST = Constants.CAll_URL_api + "/api";
        Constants.CALL_COOKIE = "";
        Constants.quyu = "-1";
        CampusBroadcast2Activity.DEVICE_TYPE = "1";
        CampusBroadcast2Activity.isPartition = true;
        CampusBroadcast2Activity.box_id = "-1";
        CampusBroadcast2Activity.checkBoxModel = null;
        CampusBroadcast2Activity.termPlayLs.clear();
        CampusBroadcast2Activity.areaList.clear();
        CampusBroadcast2Activity.devList.clear();
    }

    /** Opens the hub (as 校园广播 does) and picks device in its device picker; waits for the six pages. */
    static CampusBroadcast2Activity openHub(String device) throws Exception {
        CampusBroadcast2Activity hub = Robolectric.buildActivity(CampusBroadcast2Activity.class).setup().get();
        assertTrue("no device picker", LoginSteps.waitFor(() -> dialogWith("广播设备选择") != null));
        assertTrue(SafetyPatrolActivityTest.click(dialogWith("广播设备选择").getWindow().getDecorView(), device));
        assertTrue("no pages", LoginSteps.waitFor(() -> hub.getSupportFragmentManager().getFragments().size() == 6
                && page(hub, com.velmevo.xyaq.school.fragment.PhoneRadioFragment.class).getView() != null));
        return hub;
    }

    /** Opens the hub with the cloud device and checks the zone / terminal rows given (0 教学楼, 1 操场, 2 一年级一班). */
    static CampusBroadcast2Activity cloudHubWithTargets(int... rows) throws Exception {
        CampusBroadcast2Activity hub = openHub("操场云广播");
        assertTrue(LoginSteps.waitFor(() -> "请先选择分区设备".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        hub.findViewById(com.velmevo.xyaq.school.R.id.title_btn_right).performClick();
        View pop = popup();
        ListView list = pop.findViewById(com.velmevo.xyaq.school.R.id.base_listview);
        for (int i : rows) row(list, i).findViewById(com.velmevo.xyaq.school.R.id.cb).performClick();
        pop.findViewById(com.velmevo.xyaq.school.R.id.tv_sub).performClick();
        return hub;
    }

    /** The resource an ImageView was last given. */
    static int image(android.widget.ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /** The hub's page of class cls. */
    static <T extends Fragment> T page(CampusBroadcast2Activity hub, Class<T> cls) {
        for (Fragment f : hub.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        return null;
    }

    /** The latest dialog if it shows text. */
    static Dialog dialogWith(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && find(d.getWindow().getDecorView(), text) != null ? d : null;
    }

    /** The view under root showing exactly text, or null. */
    static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The content of the popup window shown last. */
    static View popup() {
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return pw == null ? null : pw.getContentView();
    }

    /** Row i of a list, once laid out. */
    static View row(android.widget.AbsListView list, int i) throws Exception {
        assertTrue(Backend.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.getChildCount() > i;
        }));
        return list.getChildAt(i);
    }

    /** The JSON body of the last request to path (as the app posted it), or null. */
    static JSONObject body(Backend backend, String path) throws Exception {
        JSONObject last = null;
        for (String line : backend.requests()) {
            JSONObject r = new JSONObject(line);
            if (r.getString("path").equalsIgnoreCase(path) && r.has("body")) last = new JSONObject(r.getString("body"));
        }
        return last;
    }

    /** The JSON bodies of all requests to path, in order. */
    static java.util.List<JSONObject> bodies(Backend backend, String path) throws Exception {
        java.util.List<JSONObject> all = new java.util.ArrayList<>();
        for (String line : backend.requests()) {
            JSONObject r = new JSONObject(line);
            if (r.getString("path").equalsIgnoreCase(path) && r.has("body")) all.add(new JSONObject(r.getString("body")));
        }
        return all;
    }

    /** How many requests went to path. */
    static int count(Backend backend, String path) {
        int n = 0;
        try {
            for (String line : backend.requests()) {
                if (new JSONObject(line).getString("path").equalsIgnoreCase(path)) n++;
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return n;
    }
}
