/*
 * Stand-in for the Omron BLE SDK's jp.co.ohq.ble.enumerate.OHQMeasurementRecordKey: the keys of a
 * measurement record (time stamp as text, pressures in mmHg, pulse in beats a minute and weight
 * in kg as BigDecimal, blood-pressure statuses as an EnumSet).
 */
package jp.co.ohq.ble.enumerate;

public enum OHQMeasurementRecordKey {
    TimeStampKey, SystolicKey, DiastolicKey, MeanArterialPressureKey, PulseRateKey,
    BloodPressureMeasurementStatusKey, WeightKey
}
