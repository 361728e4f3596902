/*
 * Scans for devices of the chosen categories (blood-pressure monitors, weight scales, body
 * composition monitors) and lists them as found; choosing one returns RESULT_OK with its address
 * under EXTRA_ADDRESS.
 */
package com.torvovel.patientapp.Bluetooth.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import jp.co.ohq.ble.OHQDeviceManager;
import jp.co.ohq.ble.enumerate.OHQDeviceCategory;
import jp.co.ohq.ble.enumerate.OHQDeviceInfoKey;

public class DiscoveredDeviceSelectionActivity extends BaseActivity {

    public static final String EXTRA_ADDRESS = "address";
    private static final String EXTRA_CATEGORIES = "categories";

    /**
     * Each true flag adds its category's enum name. For example, (true, false, true) gives
     * ["BloodPressureMonitor", "BodyCompositionMonitor"]. The categories travel as strings in the
     * extra, and onCreate turns them back with valueOf.
     */
    public static Intent newIntent(Context context, boolean bloodPressureMonitor, boolean weightScale,
                                   boolean bodyCompositionMonitor) {
        ArrayList<String> categories = new ArrayList<>();
        if (bloodPressureMonitor) categories.add(OHQDeviceCategory.BloodPressureMonitor.name());
        if (weightScale) categories.add(OHQDeviceCategory.WeightScale.name());
        if (bodyCompositionMonitor) categories.add(OHQDeviceCategory.BodyCompositionMonitor.name());
        return new Intent(context, DiscoveredDeviceSelectionActivity.class).putStringArrayListExtra(EXTRA_CATEGORIES, categories);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // addresses gets one entry per list row, in row order, so a clicked row's position indexes
        // its address.
        final List<String> addresses = new ArrayList<>();
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The chosen address goes back under EXTRA_ADDRESS, and the screen closes at once.
            setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_ADDRESS, addresses.get(position)));
            finish();
        });
        setContentView(listView);

        List<OHQDeviceCategory> categories = new ArrayList<>();
        // The extra must be present, as newIntent puts it. Started any other way, the list is null
        // and this loop throws.
        for (String category : getIntent().getStringArrayListExtra(EXTRA_CATEGORIES)) {
            categories.add(OHQDeviceCategory.valueOf(category));
        }
        OHQDeviceManager.sharedInstance().scanForDevices(categories, deviceInfo -> {
            String address = (String) deviceInfo.get(OHQDeviceInfoKey.AddressKey);
            // A device reported again is skipped by its address, so each address gets exactly one
            // row and rows stay aligned with addresses.
            if (addresses.contains(address)) return;
            addresses.add(address);
            // The row shows the local name above the address. A missing name shows as "null"
            // through string concatenation.
            adapter.add(deviceInfo.get(OHQDeviceInfoKey.LocalNameKey) + "\n" + address);
        });
    }

    @Override
    protected void onDestroy() {
        // The scan is stopped when the activity goes away, whether a device was chosen or the user
        // left.
        OHQDeviceManager.sharedInstance().stopScan();
        super.onDestroy();
    }
}
