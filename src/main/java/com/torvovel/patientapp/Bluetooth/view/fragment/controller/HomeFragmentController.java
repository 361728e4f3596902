/*
 * The measuring screen of the Bluetooth flow. It scans for a device of the kind the hosting
 * activity's categoryName extra asks for (a weight scale or body composition monitor for
 * "Weight", else a blood-pressure monitor), measures with the first one found, keeps the session
 * in HistoryManager, registers the device to the current user in Realm, and hands the session to
 * the hosting activity, which must be a sendDataBackInterface. A scan that finds nothing within
 * the scan timeout setting (seconds) stops; the measure button starts over.
 */
package com.torvovel.patientapp.Bluetooth.view.fragment.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.torvovel.patientapp.Bluetooth.controller.util.AppLog;
import com.torvovel.patientapp.Bluetooth.model.entity.DeviceInfo;
import com.torvovel.patientapp.Bluetooth.model.entity.HistoryData;
import com.torvovel.patientapp.Bluetooth.model.entity.UserInfo;
import com.torvovel.patientapp.Bluetooth.model.enumerate.ResultType;
import com.torvovel.patientapp.Bluetooth.model.system.AppConfig;
import com.torvovel.patientapp.Bluetooth.model.system.HistoryManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.realm.Realm;
import jp.co.ohq.ble.OHQDeviceManager;
import jp.co.ohq.ble.enumerate.OHQCompletionReason;
import jp.co.ohq.ble.enumerate.OHQDeviceCategory;
import jp.co.ohq.ble.enumerate.OHQDeviceInfoKey;
import jp.co.ohq.ble.enumerate.OHQMeasurementRecordKey;

public class HomeFragmentController extends Fragment {

    public interface sendDataBackInterface {
        void onDataReceived(HistoryData data);
    }

    /**
     * Bound to the main looper, so onScanTimeout runs on the UI thread and may touch statusView
     * and measureButton.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as a single instance so removeCallbacks in stopScan cancels exactly the runnable that
     * startMeasurement posted.
     */
    private final Runnable scanTimeout = this::onScanTimeout;
    private TextView statusView;
    private Button measureButton;
    /**
     * True from startMeasurement until stopScan. While it is false, onDiscoveredDevice ignores
     * callbacks, so only the first device found starts a session even if more are reported before
     * the scan halts.
     */
    private boolean scanning;

    public static HomeFragmentController newInstance() {
        return new HomeFragmentController();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        statusView = new TextView(requireContext());
        measureButton = new Button(requireContext());
        measureButton.setText("Measure");
        measureButton.setOnClickListener(v -> startMeasurement());
        layout.addView(statusView);
        layout.addView(measureButton);
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Started here rather than in onCreateView so that statusView and measureButton already
        // exist when startMeasurement uses them.
        startMeasurement();
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending timeout so onScanTimeout cannot run after the view is gone. A session
        // already started is not stopped; its completion is guarded by isAdded().
        stopScan();
        super.onDestroyView();
    }

    /**
     * The match ignores case: "weight" gives the scale and body composition monitor. A missing
     * extra (null) or any other value gives the blood-pressure monitor.
     */
    private List<OHQDeviceCategory> categories() {
        String categoryName = requireActivity().getIntent().getStringExtra("categoryName");
        return "Weight".equalsIgnoreCase(categoryName)
                ? Arrays.asList(OHQDeviceCategory.WeightScale, OHQDeviceCategory.BodyCompositionMonitor)
                : Collections.singletonList(OHQDeviceCategory.BloodPressureMonitor);
    }

    private void startMeasurement() {
        AppLog.vMethodIn();
        // Stays disabled through the scan and any session. It is enabled again only by
        // onScanTimeout or finishSession, so presses cannot start overlapping scans.
        measureButton.setEnabled(false);
        statusView.setText("Searching for a device…");
        scanning = true;
        OHQDeviceManager.sharedInstance().scanForDevices(categories(), this::onDiscoveredDevice);
        String seconds = PreferenceManager.getDefaultSharedPreferences(requireContext()).getString("scan_timeout_seconds", "10");
        // The setting is a string holding seconds, e.g. "15" posts the timeout 15000 ms later. A
        // value that is not a whole number makes Long.parseLong throw after the scan has already
        // begun.
        handler.postDelayed(scanTimeout, Long.parseLong(seconds) * 1000);
    }

    private void stopScan() {
        // Cleared first, so any discovery that still arrives after this point returns early.
        scanning = false;
        handler.removeCallbacks(scanTimeout);
        OHQDeviceManager.sharedInstance().stopScan();
    }

    private void onScanTimeout() {
        AppLog.i("No device found");
        stopScan();
        statusView.setText("No device found");
        measureButton.setEnabled(true);
    }

    private void onDiscoveredDevice(final Map<OHQDeviceInfoKey, Object> deviceInfo) {
        if (!scanning) return;
        stopScan();
        statusView.setText("Measuring with " + deviceInfo.get(OHQDeviceInfoKey.LocalNameKey) + "…");
        // Gathers every batch passed to onMeasurementRecords, since a session may deliver several;
        // the list is read once the session completes.
        final List<Map<OHQMeasurementRecordKey, Object>> records = new ArrayList<>();
        OHQDeviceManager.sharedInstance().startSession((String) deviceInfo.get(OHQDeviceInfoKey.AddressKey),
                new OHQDeviceManager.SessionObserverBlock() {
                    @Override
                    public void onMeasurementRecords(List<Map<OHQMeasurementRecordKey, Object>> received) {
                        records.addAll(received);
                    }

                    @Override
                    public void onSessionComplete(OHQCompletionReason reason) {
                        AppLog.i("Session complete: " + reason + ", " + records.size() + " records");
                        // If the fragment is no longer attached, finishSession is skipped. Nothing
                        // reaches history or Realm, and requireActivity is never called.
                        if (isAdded()) finishSession(deviceInfo, records);
                    }
                });
    }

    private void finishSession(Map<OHQDeviceInfoKey, Object> deviceInfo, List<Map<OHQMeasurementRecordKey, Object>> records) {
        String userName = AppConfig.sharedInstance().getNameOfCurrentUser();
        // An empty record list means Failure. The timestamp is taken when the session completes,
        // not when the device was found.
        HistoryData data = new HistoryData(records.isEmpty() ? ResultType.Failure : ResultType.Success,
                (OHQDeviceCategory) deviceInfo.get(OHQDeviceInfoKey.CategoryKey),
                (String) deviceInfo.get(OHQDeviceInfoKey.LocalNameKey), userName, System.currentTimeMillis(), records);
        HistoryManager.sharedInstance().add(data);
        // Only a session with records registers the device. A Failure is still added to history
        // and passed to the activity.
        if (!records.isEmpty()) registerDevice(deviceInfo, userName, records.size());
        statusView.setText(records.isEmpty() ? "No reading received" : "Reading received");
        measureButton.setEnabled(true);
        ((sendDataBackInterface) requireActivity()).onDataReceived(data);
    }

    /** Stores the device (once per address) with its record count, and links it to the user. */
    private void registerDevice(final Map<OHQDeviceInfoKey, Object> deviceInfo, final String userName, final int recordCount) {
        // Opens its own Realm instance, closed below once the transaction has finished.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> {
            String address = (String) deviceInfo.get(OHQDeviceInfoKey.AddressKey);
            DeviceInfo device = r.where(DeviceInfo.class).equalTo("address", address).findFirst();
            // On the first session from an address, a record with count 0 is created. The
            // following lines must change the managed copy returned by copyToRealm, not newDevice.
            if (device == null) {
                DeviceInfo newDevice = new DeviceInfo();
                newDevice.setAddress(address);
                newDevice.setLocalName((String) deviceInfo.get(OHQDeviceInfoKey.LocalNameKey));
                newDevice.setModelName((String) deviceInfo.get(OHQDeviceInfoKey.ModelNameKey));
                newDevice.setDeviceCategory(String.valueOf(deviceInfo.get(OHQDeviceInfoKey.CategoryKey)));
                newDevice.setNumberOfRecords(0);
                device = r.copyToRealm(newDevice);
            }
            // E.g. a stored device with 3 records and a session of 2 now holds 5; a new device
            // goes from 0 to 2.
            device.setNumberOfRecords(device.getNumberOfRecords() + recordCount);
            UserInfo user = r.where(UserInfo.class).equalTo("name", userName).findFirst();
            // With no UserInfo of that name, the device is stored unlinked. The containment check
            // on the device's users keeps it from being listed twice for one user.
            if (user != null && !device.getUsers().contains(user)) {
                user.getRegisteredDevices().add(device);
            }
        });
        realm.close();
    }
}
