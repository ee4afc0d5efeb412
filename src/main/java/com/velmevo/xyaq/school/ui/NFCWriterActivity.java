/*
 * Writes text entered by the user onto an NFC tag as a single NDEF text record. The submit button
 * only arms writing, by setting isWriter after a non-empty check. The write itself happens when a
 * tag is later scanned and foreground dispatch, enabled in onResume, delivers it to onNewIntent.
 * writeTag uses Ndef when the tag offers it, checking writability and size first; otherwise it
 * formats an NdefFormatable tag with the message. Each technology it connects is closed in a
 * finally block.
 */
package com.velmevo.xyaq.school.ui;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.nfc.tech.TagTechnology;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;

import com.velmevo.xyaq.school.R;
import com.velmevo.xyaq.school.base.BaseActivity;
import com.velmevo.xyaq.school.util.NfcUtils;
import com.velmevo.xyaq.school.util.TextUtil;
import com.velmevo.xyaq.school.util.ToastUtils;
import com.velmevo.xyaq.school.view.TitleBarView;

import java.io.IOException;

/**
 * @描述 NFC写入
 */

public class NFCWriterActivity extends BaseActivity {

    @Override
    public int getTitleName() {
        return 0;
    }

    public NFCWriterActivity() {
        super(R.layout.activity_nfc_writer);
    }

    @Bind(R.id.titleBarView) TitleBarView titleBarView;
    @Bind(R.id.ed_nfc) EditText edNfc;
    @Bind(R.id.btn_submit) Button btnSubmit;
    @Override
    public void initView() {
        new NfcUtils(this);
        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        titleBarView.setTitleText("NFC写入");
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setBtnLeftOnclickListener(view -> {
            defaultFinish(BaseActivity.SkipType.RIGHT_OUT);
        });


        btnSubmit.setOnClickListener(view -> {
            // The trimmed text is checked, so input made only of spaces counts as empty and does
            // not arm writing.
            if(TextUtil.isEmpty(edNfc.getText().toString().trim())){
                ToastUtils.show("文本不能为空");
            }else{
                // isWriter is never cleared, so once armed every later scanned tag is written; the
                // text itself is read again at scan time, not captured here.
                isWriter = true;
            }
        });
    }
    boolean isWriter = false;

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (NfcUtils.mNfcAdapter != null)
            NfcUtils.mNfcAdapter.enableForegroundDispatch(this, NfcUtils.mPendingIntent, null, null);

    }

    @Override
    public void onPause() {
        super.onPause();
        if (NfcUtils.mNfcAdapter != null)
            NfcUtils.mNfcAdapter.disableForegroundDispatch(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The intent's action is not checked; a missing tag extra gives null, which writeTag
        // ignores.
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        writeTag(tag);
    }

    public void writeTag(Tag tag) {
        // Tags scanned before a valid submit do nothing because isWriter is still false.
        if (tag != null && isWriter) {
            NdefMessage ndefMessage = null;
            // NdefRecord.createTextRecord exists only from API 21, so older devices get a message
            // and nothing is written.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ndefMessage = new NdefMessage(new NdefRecord[]{NdefRecord.createTextRecord("en", edNfc.getText().toString().trim())});
            } else {
                ToastUtils.show("当前设备不支持写入操作");
                return;
            }

            // Example: if the message serializes to 40 bytes and getMaxSize returns 32, the write
            // is refused before anything is sent.
            int size = ndefMessage.toByteArray().length;
            try {
                Ndef ndef = Ndef.get(tag);
                if (ndef != null) {
                    try {
                    // writeNdefMessage needs a connection; the early returns below still run the
                    // finally block, so the connection is always closed.
                    ndef.connect();
                    if (!ndef.isWritable()) {
                        ToastUtils.show("标签不支持写入");
                        return;
                    }
                    if (ndef.getMaxSize() < size) {
                        ToastUtils.show("写入内容过大");
                        return;
                    }
                    ndef.writeNdefMessage(ndefMessage);
                    ToastUtils.show("写入成功");
                    } finally {
                        closeQuietly(ndef);
                    }
                } else {
                    // Reached when the tag exposes no NDEF technology; formatting writes the
                    // message in the same step.
                    NdefFormatable format = NdefFormatable.get(tag);
                    if (format != null) {
                        try {
                        format.connect();
                        format.format(ndefMessage);
                        Toast.makeText(this, "写入成功", Toast.LENGTH_SHORT).show();
                        } finally {
                            closeQuietly(format);
                        }
                    } else {
                        Toast.makeText(this, "标签不支持Nedf格式", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                // Connect, format and write failures all end here with one generic toast.
                e.printStackTrace();
                ToastUtils.show("写入异常，请格式化后重试");
            }
        }
    }

    /**
     * Close errors are only logged, so they cannot replace the outcome of the try block they
     * finish.
     */
    private static void closeQuietly(TagTechnology tech) {
        try {
            tech.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
