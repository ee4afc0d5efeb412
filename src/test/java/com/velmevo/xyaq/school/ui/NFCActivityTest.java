/*
 * Covers NFCActivity and NFCWriterActivity for a patrol user signed in through PatrolSteps. An
 * NDEF intent carrying the text record A1 should open InspectionActivity with a readqrcode link
 * built from that text and the user's ids. Five taps on the title button open the writer. The
 * writer refuses empty text and, once armed with A2, rejects a tag that has no NDEF support.
 */
package com.velmevo.xyaq.school.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.widget.EditText;

import com.velmevo.xyaq.school.Backend;
import com.velmevo.xyaq.school.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A tag read opens the inspection form of its point; text is written to a tag. */
@RunWith(RobolectricTestRunner.class)
public class NFCActivityTest {

    /** A tag with no technologies, made through the platform's (hidden) Tag.createMockTag. */
    private static Tag mockTag() throws Exception {
        // createMockTag is hidden, so it is found by name. The code allows for both a
        // three-argument and a four-argument form; the fourth argument is a long.
        for (java.lang.reflect.Method m : Tag.class.getDeclaredMethods()) {
            if (m.getName().equals("createMockTag")) {
                Object[] args = m.getParameterCount() == 4
                        ? new Object[]{new byte[]{1, 2, 3, 4}, new int[0], new Bundle[0], 0L}
                        : new Object[]{new byte[]{1, 2, 3, 4}, new int[0], new Bundle[0]};
                return (Tag) m.invoke(null, args);
            }
        }
        // Reached only when the Tag class in use has no method of that name.
        throw new AssertionError("no Tag.createMockTag");
    }

    @Test
    public void tagReadOpensTheInspectionFormAndWriterWritesText() throws Exception {
        try (Backend backend = new Backend()) {
            PatrolSteps.signedIn(backend, "1");
            ActivityController<NFCActivity> controller = Robolectric.buildActivity(NFCActivity.class).setup();
            NFCActivity nfc = controller.get();

            // The tag of point A1, as Android hands it over
            NdefMessage message = new NdefMessage(new NdefRecord[]{NdefRecord.createTextRecord("en", "A1")});
            // newIntent hands the intent to the activity that is already running, as onNewIntent
            // would, instead of starting a new one.
            controller.newIntent(new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
                    .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[]{message}));
            Intent form = PatrolSteps.next(nfc);
            assertEquals(InspectionActivity.class.getName(), form.getComponent().getClassName());
            // qrcode_number is the record's text. account_id 2001 and pid 1001 come from the
            // sign-in that PatrolSteps.signedIn sets up.
            assertEquals(backend.url + "/index.php/Api/Inspection/readqrcode.html?qrcode_number=A1&account_id=2001&pid=1001&platform=Android&type=1",
                    form.getStringExtra("link"));
            assertEquals("读取【A1】", ShadowToast.getTextOfLatestToast());

            // Five taps on the title's right button open the writer
            for (int i = 0; i < 5; i++) PatrolSteps.click(nfc.findViewById(R.id.title_btn_right));
            Intent writerIntent = PatrolSteps.next(nfc);
            assertEquals(NFCWriterActivity.class.getName(), writerIntent.getComponent().getClassName());
            ActivityController<NFCWriterActivity> wc = Robolectric.buildActivity(NFCWriterActivity.class, writerIntent).setup();
            NFCWriterActivity writer = wc.get();
            PatrolSteps.click(writer.findViewById(R.id.btn_submit));
            assertEquals("文本不能为空", ShadowToast.getTextOfLatestToast());
            ((EditText) writer.findViewById(R.id.ed_nfc)).setText("A2");
            // A valid submit only arms writing; nothing is written until a tag arrives.
            PatrolSteps.click(writer.findViewById(R.id.btn_submit));
            // A tag with no NDEF support is refused once writing is armed
            Tag tag = mockTag();
            wc.newIntent(new Intent(NfcAdapter.ACTION_TAG_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
            // The mock tag has no technologies, so it offers neither NDEF nor formattable NDEF.
            // The writer is expected to refuse it with this toast.
            assertTrue(Backend.await(() -> "标签不支持Nedf格式".equals(ShadowToast.getTextOfLatestToast())));
        }
    }
}
