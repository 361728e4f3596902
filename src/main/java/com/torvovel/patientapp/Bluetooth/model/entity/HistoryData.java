/*
 * One measurement session as received from a device: how it ended, the device's category and
 * name, the user it was taken for, when it was received, and the device's measurement records
 * (maps from OHQMeasurementRecordKey to the value). Parcelable, so it can travel in a Bundle.
 */
package com.torvovel.patientapp.Bluetooth.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.torvovel.patientapp.Bluetooth.model.enumerate.ResultType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.ohq.ble.enumerate.OHQDeviceCategory;
import jp.co.ohq.ble.enumerate.OHQMeasurementRecordKey;

/**
 * Both constructors fill the same six final fields. writeToParcel and HistoryData(Parcel) must
 * write and read in the same order, or each field would take another's bytes.
 */
public class HistoryData implements Parcelable {

    private final ResultType resultType;
    private final OHQDeviceCategory deviceCategory;
    private final String deviceName;
    private final String userName;
    private final long receivedAt;
    /**
     * Each map in this list is one record. The constructor keeps the caller's list itself, so
     * changing that list later changes this object.
     */
    private final List<Map<OHQMeasurementRecordKey, Object>> measurementRecords;

    public HistoryData(ResultType resultType, OHQDeviceCategory deviceCategory, String deviceName, String userName,
                       long receivedAt, List<Map<OHQMeasurementRecordKey, Object>> measurementRecords) {
        this.resultType = resultType;
        this.deviceCategory = deviceCategory;
        this.deviceName = deviceName;
        this.userName = userName;
        this.receivedAt = receivedAt;
        this.measurementRecords = measurementRecords;
    }

    @SuppressWarnings("unchecked")
    private HistoryData(Parcel in) {
        // valueOf turns the written name back into its constant and throws
        // IllegalArgumentException for a name no constant has.
        resultType = ResultType.valueOf(in.readString());
        deviceCategory = OHQDeviceCategory.valueOf(in.readString());
        deviceName = in.readString();
        userName = in.readString();
        receivedAt = in.readLong();
        // readList appends into the list it is given, so an empty list is made first. This class's
        // loader is passed so that the map contents can be read back.
        measurementRecords = new ArrayList<>();
        in.readList(measurementRecords, HistoryData.class.getClassLoader());
    }

    public ResultType getResultType() { return resultType; }

    public OHQDeviceCategory getDeviceCategory() { return deviceCategory; }

    public String getDeviceName() { return deviceName; }

    public String getUserName() { return userName; }

    public long getReceivedAt() { return receivedAt; }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<Map<OHQMeasurementRecordKey, Object>> getMeasurementRecords() { return measurementRecords; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // name() throws NullPointerException on a null resultType or deviceCategory, so both must
        // be set before parcelling.
        dest.writeString(resultType.name());
        dest.writeString(deviceCategory.name());
        dest.writeString(deviceName);
        dest.writeString(userName);
        dest.writeLong(receivedAt);
        // writeList writes each map through Parcel.writeValue, so every key and value in the
        // records must be a type Parcel can write, or writing fails.
        dest.writeList(measurementRecords);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are among the contents.
        return 0;
    }

    /**
     * Android's Parcelable machinery looks up this public static field by the name CREATOR to
     * rebuild the object.
     */
    public static final Creator<HistoryData> CREATOR = new Creator<HistoryData>() {
        @Override
        public HistoryData createFromParcel(Parcel in) {
            return new HistoryData(in);
        }

        @Override
        public HistoryData[] newArray(int size) {
            return new HistoryData[size];
        }
    };
}
