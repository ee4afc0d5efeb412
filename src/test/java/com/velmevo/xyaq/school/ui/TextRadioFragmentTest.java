/*
 * Drives the text broadcast page end to end against a local Backend. It opens the sensitive-word
 * screen from the page, saves a comma-separated word list, and then submits a text twice. The
 * first text contains a saved word, so the page must refuse it with a toast and send nothing to
 * the play endpoint. The second text is clean, so the play request goes out and its JSON body is
 * checked field by field. The words have to be saved before either submit, because both checks on
 * the page depend on them.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.fragment.TextRadioFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Text-to-speech: set the sensitive words, then type a text and play it. */
@RunWith(RobolectricTestRunner.class)
public class TextRadioFragmentTest {

    @Test
    public void sensitiveWordsBlockATextAndACleanOneIsPlayed() throws Exception {
        try (Backend backend = new Backend()) {
            BroadcastSteps.signIn(backend);
            CampusBroadcast2Activity hub = BroadcastSteps.cloudHubWithTargets(2);
            View page = BroadcastSteps.page(hub, TextRadioFragment.class).getView();

            // Clicking the text button starts TextActivity through the hub activity, so the
            // started intent is read from the hub's shadow rather than from the fragment.
            page.findViewById(R.id.text).performClick();
            Intent next = shadowOf(hub).getNextStartedActivity();
            assertEquals(TextActivity.class.getName(), next.getComponent().getClassName());
            // Robolectric only records the start, so the recorded intent is replayed into a new
            // TextActivity to drive that screen.
            TextActivity words = Robolectric.buildActivity(TextActivity.class, next).setup().get();
            ((EditText) words.findViewById(R.id.ed_content)).setText("赌博,暴力");
            words.findViewById(R.id.btn_submit).performClick();
            assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
            // The finishing screen, together with the success toast, shows that the words were
            // accepted and control went back to the page.
            assertTrue(words.isFinishing());

            ((EditText) page.findViewById(R.id.ed_title)).setText("集合通知");
            ((EditText) page.findViewById(R.id.ed_content)).setText("禁止赌博");
            page.findViewById(R.id.btn_submit).performClick();
            assertEquals("广播内容包含敏感词汇，请检查~", ShadowToast.getTextOfLatestToast());
            // A request count of zero proves the blocked text never reached the backend, not only
            // that a toast appeared.
            assertEquals(0, BroadcastSteps.count(backend, "/api/broadcast/tts/play"));

            ((EditText) page.findViewById(R.id.ed_content)).setText("请同学们到操场集合");
            page.findViewById(R.id.btn_submit).performClick();
            // Playing completes only after the backend answers, so the test polls for the success
            // toast instead of reading it at once.
            assertTrue(LoginSteps.waitFor(() -> "播放成功".equals(ShadowToast.getTextOfLatestToast())));
            JSONObject tts = BroadcastSteps.body(backend, "/api/broadcast/tts/play");
            assertEquals("D002", tts.getString("devId"));
            JSONObject data = tts.getJSONObject("data");
            assertEquals("请同学们到操场集合", data.getString("ttsInfo"));
            assertEquals("集合通知", data.getString("taskName"));
            // devList is compared as serialized JSON text, so the single C1 entry must match in
            // order and quoting exactly.
            assertEquals("[\"C1\"]", data.getJSONArray("devList").toString());
        }
    }
}
