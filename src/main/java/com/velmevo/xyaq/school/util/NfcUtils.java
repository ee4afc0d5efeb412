/*
 * The constructor writes only static fields, so the most recent construction wins and an instance
 * holds no state of its own. A screen passes those fields to the adapter while it is in front.
 * readNFCFromTag then parses the Intent the system delivers back to that screen.
 */
package com.velmevo.xyaq.school.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.nfc.tech.NfcA;
import android.os.Build;
import android.os.Parcelable;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * NFC 工具：构造时取得本机 NFC 适配器并准备前台分发用的 PendingIntent、过滤器和技术列表（静态字段，
 * 界面在 onResume/onPause 里开关前台分发）；readNFCFromTag 读出标签里的第一条 NDEF 记录。
 */
public class NfcUtils {

    /**
     * 本机没有 NFC 时为 null
     */
    public static NfcAdapter mNfcAdapter;
    public static PendingIntent mPendingIntent;
    public static IntentFilter[] mIntentFilter;
    public static String[][] mTechList;

    public NfcUtils(Activity activity) {
        mNfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        // Without an adapter the constructor returns before setting the other fields, so they keep
        // their previous values.
        if (mNfcAdapter == null) {
            ToastUtils.show("设备不支持NFC");
            return;
        }
        // A disabled adapter only prompts the user; setup continues so dispatch works once NFC is
        // switched on.
        if (!mNfcAdapter.isEnabled()) {
            ToastUtils.show("请在系统设置中先启用NFC功能");
        }
        // 读到标签时回到同一个界面（onNewIntent），系统要往里填标签数据，所以是可变的
        Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // From Android 12 a PendingIntent must state its mutability, and FLAG_MUTABLE lets the
        // system add the tag extras; earlier versions use 0.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
        mPendingIntent = PendingIntent.getActivity(activity, 0, intent, flags);
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        try {
            // If the type were rejected, the filter would still be added below, just without a
            // type.
            ndef.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            e.printStackTrace();
        }
        mIntentFilter = new IntentFilter[]{ndef, new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED),
                new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED)};
        // Each inner array is one alternative whose technologies must all be present, so a tag
        // matches if it offers any one of these five.
        mTechList = new String[][]{{Ndef.class.getName()}, {NdefFormatable.class.getName()},
                {NfcA.class.getName()}, {MifareClassic.class.getName()}, {MifareUltralight.class.getName()}};
    }

    /**
     * 读出标签第一条记录的内容：文本记录去掉状态字节和语言码，其它记录按 UTF-8 原样；没有 NDEF 数据时为 null
     */
    public static String readNFCFromTag(Intent intent) throws UnsupportedEncodingException {
        Parcelable[] rawArray = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (rawArray == null || rawArray.length == 0) {
            return null;
        }
        // Only the first message and its first record are read.
        NdefMessage message = (NdefMessage) rawArray[0];
        NdefRecord[] records = message.getRecords();
        if (records == null || records.length == 0) {
            return null;
        }
        NdefRecord record = records[0];
        byte[] payload = record.getPayload();
        if (record.getTnf() == NdefRecord.TNF_WELL_KNOWN && Arrays.equals(record.getType(), NdefRecord.RTD_TEXT)
                && payload.length > 0) {
            // In a text record the status byte's top bit chooses UTF-16 over UTF-8, and its low
            // six bits give the language code length. Worked: payload 0x02 'e' 'n' 'H' 'i' is
            // UTF-8 with a two-byte language code, so decoding starts at offset 3 for 2 bytes and
            // yields "Hi".
            String encoding = (payload[0] & 0x80) == 0 ? "UTF-8" : "UTF-16";
            int langLength = payload[0] & 0x3f;
            return new String(payload, 1 + langLength, payload.length - 1 - langLength, encoding);
        }
        // Any other record, and a text record with an empty payload, is decoded whole as UTF-8.
        return new String(payload, "UTF-8");
    }
}
