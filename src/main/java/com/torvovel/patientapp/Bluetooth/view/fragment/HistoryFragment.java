/*
 * Lists the measurements received in this run (HistoryManager), newest first; choosing one sends
 * the hosting activity, which must be an EventListener, Event.Selected with the HistoryData under
 * EventArg.ResultData.
 */
package com.torvovel.patientapp.Bluetooth.view.fragment;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.torvovel.patientapp.Bluetooth.model.entity.HistoryData;
import com.torvovel.patientapp.Bluetooth.model.system.HistoryManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryFragment extends Fragment {

    public enum Event {
        Selected
    }

    public enum EventArg {
        ResultData
    }

    public interface EventListener {
        void onFragmentEvent(Event event, Bundle bundle);
    }

    /**
     * Takes no arguments, because everything it shows comes from HistoryManager, which must
     * already be initialized.
     */
    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is a snapshot taken when the view is made. Measurements added later appear only
        // when the view is created again.
        final List<HistoryData> history = HistoryManager.sharedInstance().getHistory();
        List<String> lines = new ArrayList<>();
        for (HistoryData data : history) {
            // Each row is the receive time in the device's own date and time formats, then the
            // device name and the result. For example, a successful session from a device named BP
            // ends with "BP  Success".
            lines.add(DateFormat.getDateFormat(requireContext()).format(new Date(data.getReceivedAt())) + " "
                    + DateFormat.getTimeFormat(requireContext()).format(new Date(data.getReceivedAt())) + "  "
                    + data.getDeviceName() + "  " + data.getResultType());
        }
        ListView listView = new ListView(requireContext());
        // The rows were built from history in the same order, so a row's position indexes its
        // HistoryData.
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, lines));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Bundle bundle = new Bundle();
            // The record goes under the key "ResultData", and the listener must read it back under
            // that name. The cast that follows throws ClassCastException if the hosting activity
            // does not implement EventListener.
            bundle.putParcelable(EventArg.ResultData.name(), history.get(position));
            ((EventListener) requireActivity()).onFragmentEvent(Event.Selected, bundle);
        });
        return listView;
    }
}
