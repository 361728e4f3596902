/*
 * Dialog that lets the user choose how long the app waits before locking. It reads the saved delay
 * in milliseconds, builds a fixed list of eight options and checks the one whose time matches.
 * Tapping a row moves the check and updates the pending delay and its label. Submit saves the
 * delay to preferences and passes the label to the host through SelectLockTime, while cancel
 * closes without saving.
 */
package com.torvovel.patientapp.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.LockTimeListModel;
import com.torvovel.patientapp.family.LockTimeListAdapter;
import com.torvovel.patientapp.utils.CommanStoredPreferences;

import java.util.ArrayList;
import java.util.Objects;
import java.util.stream.Collectors;

public class AppLockDialogFragment extends DialogFragment {

    RelativeLayout r1_lock_time;
    LockTimeListAdapter lockTimeListAdapter;
    ArrayList<LockTimeListModel> lockTimeListModelData = new ArrayList<>();
    private Activity mActivity;
    SelectLockTime selectLockTime;
    private String textShowLockTime = "";
    /**
     * Pending delay in milliseconds; the 1000 default is replaced from preferences by either
     * constructor path before any option is matched.
     */
    private Long timeValue = 1000L;

    public AppLockDialogFragment() {
    }

    /**
     * The host activity and listener come in here; when the system rebuilds the fragment through
     * the empty constructor, onCreate fills them instead.
     */
    public AppLockDialogFragment(Activity activity, SelectLockTime selectLockTime) {
        this.mActivity = activity;
        this.selectLockTime = selectLockTime;
        timeValue = CommanStoredPreferences.getSentenceLongPref(activity, "isLockSelectTime");

    }

    /**
     * Receives the chosen option's display name when the user submits.
     */
    interface SelectLockTime {
        void onTimeValueClick(String text);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.alert_app_lock_time_list, null, false);
        // A transparent window background lets the inflated layout's own shape show, and the title
        // bar is removed.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).requestFeature(Window.FEATURE_NO_TITLE);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Sizes the window to 90% of screen width and 70% of height, after super.onStart();
            // for a 1080 x 2340 screen that is 972 x 1638 pixels.
            dialog.getWindow().setLayout((int) (getScreenWidth(mActivity) * 0.9),
                    (int) (getScreenHeight(mActivity) * 0.7));
        }
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * @return Screen width in pixel
     */
    public static int getScreenWidth(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size.x;
    }

    /**
     * @return Screen height in pixel
     */
    public static int getScreenHeight(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size.y;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getMyData();

        int index = getSelectedIndex();
        // No row is checked when the saved delay matches none of the options, for example 45000,
        // and the label then stays empty until the user picks one.
        if (index >= 0 && lockTimeListModelData.size() > index) {
            lockTimeListModelData.get(index).setChecked(true);
            textShowLockTime = lockTimeListModelData.get(index).getName();
        }

        r1_lock_time = view.findViewById(R.id.r1_lock_time);
        ImageView iconCancel = view.findViewById(R.id.icon_clear);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_lock_time);
        TextView textSubmit = view.findViewById(R.id.text_submit);

        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        r1_lock_time.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        lockTimeListAdapter = new LockTimeListAdapter(mActivity, lockTimeListModelData) {
            @Override
            public void itemClick(int lastSelectedId, int lockTimeOption, int itemTextTime, boolean selected) {
                // Both ids are list positions; tapping the row that is already checked changes
                // nothing.
                if (lastSelectedId == lockTimeOption) return;
                lockTimeListModelData.get(lockTimeOption).setChecked(true);
                lockTimeListAdapter.notifyItemChanged(lockTimeOption);

                textShowLockTime = lockTimeListModelData.get(lockTimeOption).getName();
                timeValue = lockTimeListModelData.get(lockTimeOption).getTimeValue();
                // -1 means no row was checked before, so there is nothing to clear; for example
                // moving from 30 seconds (position 1) to 2 minutes (position 3) checks 3, sets
                // timeValue to 120000 and unchecks 1.
                if (lastSelectedId != -1) {
                    lockTimeListModelData.get(lastSelectedId).setChecked(false);
                    lockTimeListAdapter.notifyItemChanged(lastSelectedId);
                }
            }
        };
        recyclerView.setAdapter(lockTimeListAdapter);

        textSubmit.setOnClickListener(v -> {
            // Only submit persists the delay; the host is told the label afterwards.
            CommanStoredPreferences.setSentenceLongPref(mActivity, "isLockSelectTime", timeValue);
            selectLockTime.onTimeValueClick(textShowLockTime);
            dismiss();
        });

        // Closing here drops the pending choice, since timeValue is saved only on submit.
        iconCancel.setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rebuilt by the system (rotation, restore) through the empty constructor: the host and the stored delay again
        if (mActivity == null) {
            mActivity = requireActivity();
            // The host activity must implement SelectLockTime, or this cast throws a
            // ClassCastException.
            selectLockTime = (SelectLockTime) mActivity;
            timeValue = CommanStoredPreferences.getSentenceLongPref(mActivity, "isLockSelectTime");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Clearing first keeps the list at exactly eight entries when the view is created again. Times
     * are milliseconds, so 300000 is five minutes and 1000 serves as the immediate option.
     */
    private void getMyData() {
        lockTimeListModelData.clear();
        LockTimeListModel lockTimeListModel = new LockTimeListModel(1, mActivity.getString(R.string.immediately), 1000L, false);
        LockTimeListModel lockTimeListModel1 = new LockTimeListModel(2, mActivity.getString(R.string.thirty_seconds), 30000L, false);
        LockTimeListModel lockTimeListModel2 = new LockTimeListModel(3, mActivity.getString(R.string.one_minute), 60000L, false);
        LockTimeListModel lockTimeListModel3 = new LockTimeListModel(4, mActivity.getString(R.string.two_minute), 120000L, false);
        LockTimeListModel lockTimeListModel4 = new LockTimeListModel(5, mActivity.getString(R.string.five_minute), 300000L, false);
        LockTimeListModel lockTimeListModel5 = new LockTimeListModel(6, mActivity.getString(R.string.ten_minute), 600000L, false);
        LockTimeListModel lockTimeListModel6 = new LockTimeListModel(7, mActivity.getString(R.string.twenty_minute), 1200000L, false);
        LockTimeListModel lockTimeListModel7 = new LockTimeListModel(8, mActivity.getString(R.string.thirty_minute), 1800000L, false);

        lockTimeListModelData.add(lockTimeListModel);
        lockTimeListModelData.add(lockTimeListModel1);
        lockTimeListModelData.add(lockTimeListModel2);
        lockTimeListModelData.add(lockTimeListModel3);
        lockTimeListModelData.add(lockTimeListModel4);
        lockTimeListModelData.add(lockTimeListModel5);
        lockTimeListModelData.add(lockTimeListModel6);
        lockTimeListModelData.add(lockTimeListModel7);
    }

    private int getSelectedIndex() {
        // Compares boxed Long values with equals through indexOf, returning the first option with
        // the same time or -1 when none matches.
        return lockTimeListModelData.stream().map(LockTimeListModel::getTimeValue).collect(Collectors.toList()).indexOf(timeValue);
    }
}
