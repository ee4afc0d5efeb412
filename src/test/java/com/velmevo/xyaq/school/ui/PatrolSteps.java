package com.velmevo.xyaq.school.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.util.AppShareData;
import com.velmevo.xyaq.school.util.PrefsHelper;

import java.io.IOException;
import java.util.Arrays;

/** Shared steps of the patrol tests: a signed-in teacher, the request log, views found by text. */
final class PatrolSteps {

    /** The prefs sign-in saves for teacher 张老师 (user 1001 of school 2001) with the given identity. */
    static void signedIn(Backend backend, String identity) {
        AppShareData.clear();
        PrefsHelper.getPrefsHelper().addPref("xg_IPhost", backend.url).addPref("xg_user_id", "1001")
                .addPref("xg_enterprise_id", "2001").addPref("xg_user_identity", identity)
                .addPref("xg_nickname_new", "张老师").addPref("xg_post_new", "安全主任").addPref("xg_avatar_url", "");
    }

    /** Whether a request to path carrying all fields (as JSON text, e.g. "\"pid\":\"1001\"") was sent. */
    static boolean sent(Backend backend, String path, String... fields) {
        try {
            return backend.requests().stream().anyMatch(r -> r.toLowerCase().contains("\"path\":\"" + path.toLowerCase() + "\"")
                    && Arrays.stream(fields).allMatch(r::contains));
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The first TextView under root showing exactly text, or null. */
    static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A tap, then the main looper idled (ButterKnife's click listeners ignore a second tap until it runs). */
    static void click(View view) {
        view.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** The screen the activity asked to start next (and its extras). */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
