/*
 * Stand-in for the Omron BLE SDK's jp.co.ohq.ble.enumerate.OHQBloodPressureMeasurementStatus: the
 * conditions a blood-pressure monitor reports with a measurement, each with its description.
 */
package jp.co.ohq.ble.enumerate;

public enum OHQBloodPressureMeasurementStatus {
    BodyMovementDetected("Body movement detected"),
    CuffTooLoose("Cuff too loose"),
    IrregularPulseDetected("Irregular pulse detected"),
    ImproperMeasurementPosition("Improper measurement position");

    private final String description;

    OHQBloodPressureMeasurementStatus(String description) {
        this.description = description;
    }

    public String description() {
        return description;
    }
}
