/*
 * Stand-in for the Omron BLE SDK's jp.co.ohq.ble.OHQDeviceManager. No Bluetooth device is reached:
 * a scan discovers one simulated device of each asked-for category, and a session with it hands
 * back one measurement taken now (a resting blood pressure and pulse, or a weight), then ends as
 * disconnected. Callbacks come on the main thread. init may be called once.
 */
package jp.co.ohq.ble;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import jp.co.ohq.ble.enumerate.OHQBloodPressureMeasurementStatus;
import jp.co.ohq.ble.enumerate.OHQCompletionReason;
import jp.co.ohq.ble.enumerate.OHQDeviceCategory;
import jp.co.ohq.ble.enumerate.OHQDeviceInfoKey;
import jp.co.ohq.ble.enumerate.OHQMeasurementRecordKey;

public class OHQDeviceManager {

    public interface ScanObserverBlock {
        void onDiscoveredDevice(Map<OHQDeviceInfoKey, Object> deviceInfo);
    }

    public interface SessionObserverBlock {
        void onMeasurementRecords(List<Map<OHQMeasurementRecordKey, Object>> records);

        void onSessionComplete(OHQCompletionReason reason);
    }

    private static OHQDeviceManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private final Map<String, OHQDeviceCategory> discovered = new HashMap<>();
    private boolean scanning;

    private OHQDeviceManager() {
    }

    /**
     * The context is ignored here and no Bluetooth adapter is used, unlike the SDK, which works
     * through the device's Bluetooth.
     */
    public static OHQDeviceManager init(Context context) {
        if (instance != null) throw new IllegalStateException("An instance has already been created.");
        instance = new OHQDeviceManager();
        return instance;
    }

    public static OHQDeviceManager sharedInstance() {
        if (instance == null) throw new IllegalStateException("Call init() before sharedInstance().");
        return instance;
    }

    public void scanForDevices(List<OHQDeviceCategory> categories, ScanObserverBlock observer) {
        scanning = true;
        for (OHQDeviceCategory category : categories) {
            handler.post(() -> {
                if (scanning) observer.onDiscoveredDevice(simulatedDevice(category));
            });
        }
    }

    public void stopScan() {
        scanning = false;
    }

    /** A device that no scan has discovered cannot be reached: the session times out. */
    public void startSession(String address, SessionObserverBlock observer) {
        OHQDeviceCategory category = discovered.get(address);
        handler.post(() -> {
            if (category == null) {
                observer.onSessionComplete(OHQCompletionReason.TimedOut);
                return;
            }
            observer.onMeasurementRecords(Collections.singletonList(measurement(category)));
            observer.onSessionComplete(OHQCompletionReason.Disconnected);
        });
    }

    private Map<OHQDeviceInfoKey, Object> simulatedDevice(OHQDeviceCategory category) {
        // Each category gets a fixed address from its ordinal, so WeightScale always ends in 02,
        // where a real scan reports the device's own address.
        String address = String.format(Locale.US, "00:5F:BF:00:00:%02d", category.ordinal() + 1);
        discovered.put(address, category);
        Map<OHQDeviceInfoKey, Object> info = new EnumMap<>(OHQDeviceInfoKey.class);
        info.put(OHQDeviceInfoKey.AddressKey, address);
        info.put(OHQDeviceInfoKey.LocalNameKey, "Simulated " + category);
        info.put(OHQDeviceInfoKey.ModelNameKey, "Simulated " + category);
        info.put(OHQDeviceInfoKey.CategoryKey, category);
        return info;
    }

    private Map<OHQMeasurementRecordKey, Object> measurement(OHQDeviceCategory category) {
        Map<OHQMeasurementRecordKey, Object> record = new HashMap<>();
        record.put(OHQMeasurementRecordKey.TimeStampKey,
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        // The readings are random, not measured: systolic 110 to 130, diastolic 70 to 85 and pulse
        // 60 to 80; the mean is (systolic + 2 × diastolic) / 3 in integer arithmetic, so 120 and
        // 80 give 93.
        if (category == OHQDeviceCategory.BloodPressureMonitor) {
            int systolic = 110 + random.nextInt(21), diastolic = 70 + random.nextInt(16);
            record.put(OHQMeasurementRecordKey.SystolicKey, new BigDecimal(systolic));
            record.put(OHQMeasurementRecordKey.DiastolicKey, new BigDecimal(diastolic));
            record.put(OHQMeasurementRecordKey.MeanArterialPressureKey, new BigDecimal((systolic + 2 * diastolic) / 3));
            record.put(OHQMeasurementRecordKey.PulseRateKey, new BigDecimal(60 + random.nextInt(21)));
            record.put(OHQMeasurementRecordKey.BloodPressureMeasurementStatusKey,
                    EnumSet.noneOf(OHQBloodPressureMeasurementStatus.class));
        } else {
            // Every other category, body composition included, gets only a random weight from 60.0
            // to 79.9 kg.
            record.put(OHQMeasurementRecordKey.WeightKey, new BigDecimal(60 + random.nextInt(200) / 10.0).setScale(1, BigDecimal.ROUND_HALF_UP));
        }
        return record;
    }
}
