/*
 * Runs a low-latency BLE scan with no filter, decodes each advertisement in parse, and hands each
 * iBeacon found to the listener on the main thread. startScanBeacon and stopScan share the
 * scanning flag and the scanner field. The flag is set only once startScan returns without a
 * SecurityException. It blocks repeated starts and also gates delivery of posted results, so
 * beacons queued before stopScan are not delivered after it.
 */
package com.velmevo.xyaq.school.service.beacon;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velmevo.xyaq.school.util.LogUtils;

import java.util.Locale;

/**
 * 用系统的蓝牙 LE 扫描找附近的 iBeacon（苹果厂商数据 0x004C，类型 0x02 0x15），每找到一个就在主线程交给监听
 */
public class BeaconScanManager {

    public interface BeaconListener {
        void onBeacon(Beacon beacon);
    }

    private static final int APPLE_ID = 0x004C;

    private final Context context;
    /**
     * Main-looper handler that moves results out of the scan callback; stopScan clears its queue.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BeaconListener listener;
    private BluetoothLeScanner scanner;
    private boolean scanning;

    private final ScanCallback callback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            Beacon beacon = parse(result);
            if (beacon != null && listener != null) {
                handler.post(() -> {
                    // Checked again when the post runs, because stopScan or
                    // setBeaconListener(null) may have happened after the post.
                    if (scanning && listener != null) {
                        listener.onBeacon(beacon);
                    }
                });
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            LogUtils.i("beacon", "扫描失败：" + errorCode);
            // Clearing the flag lets a later startScanBeacon try again.
            scanning = false;
        }
    };

    public BeaconScanManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setBeaconListener(BeaconListener listener) {
        this.listener = listener;
    }

    /** 开始扫描（已在扫描时不重复开始） */
    public void startScanBeacon() {
        if (scanning) {
            return;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? BluetoothAdapter.getDefaultAdapter() : manager.getAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            LogUtils.i("beacon", "蓝牙未开启");
            return;
        }
        scanner = adapter.getBluetoothLeScanner();
        if (scanner == null) {
            return;
        }
        try {
            ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
            // Null filters mean every advertisement is reported; parse drops the ones that are not
            // iBeacons.
            scanner.startScan(null, settings, callback);
            scanning = true;
        } catch (SecurityException e) {
            LogUtils.i("beacon", "没有蓝牙扫描权限：" + e.getMessage());
        }
    }

    public void stopScan() {
        handler.removeCallbacksAndMessages(null);
        // stopScan is called only on a scanner this manager started. Exceptions are logged, and
        // the flag is cleared either way.
        if (scanning && scanner != null) {
            try {
                scanner.stopScan(callback);
            } catch (SecurityException | IllegalStateException e) {
                LogUtils.i("beacon", "停止扫描：" + e.getMessage());
            }
        }
        scanning = false;
    }

    /** 从广播的厂商数据里读出 iBeacon，不是 iBeacon 时为 null */
    static Beacon parse(ScanResult result) {
        ScanRecord record = result.getScanRecord();
        if (record == null) {
            return null;
        }
        byte[] d = record.getManufacturerSpecificData(APPLE_ID);
        // The Apple data starts after the company id, so the layout is 2 type bytes, 16 UUID
        // bytes, 2 major bytes and 2 minor bytes, 22 in all. Shorter data is rejected.
        if (d == null || d.length < 22 || d[0] != 0x02 || d[1] != 0x15) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 2; i < 18; i++) {
            // A dash before bytes 6, 8, 10 and 12 splits the 16 bytes 4-2-2-2-6, which gives hex
            // groups of 8-4-4-4-12 characters.
            if (i == 6 || i == 8 || i == 10 || i == 12) {
                sb.append('-');
            }
            sb.append(String.format(Locale.US, "%02X", d[i] & 0xFF));
        }
        // Big-endian 16-bit values. Masking with 0xFF stops sign extension, so bytes 0x01 0x80
        // give 256 + 128 = 384, not a negative number.
        int major = ((d[18] & 0xFF) << 8) | (d[19] & 0xFF);
        int minor = ((d[20] & 0xFF) << 8) | (d[21] & 0xFF);
        return new Beacon(sb.toString(), major, minor);
    }
}
