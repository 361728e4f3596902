/*
 * The screens the Bluetooth measurement activity starts for a result. Each one's request code is
 * the low 16 bits of its name's hash (FragmentActivity allows only 16-bit request codes), and
 * valueOf(int) maps a request code back, rejecting codes of no screen here.
 */
package com.torvovel.patientapp.Bluetooth.model.enumerate;

public enum ActivityRequestCode {
    UserSelection, DiscoveredDeviceSelection;

    public int hashCode16() {
        return name().hashCode() & 0xFFFF;
    }

    public static ActivityRequestCode valueOf(int requestCode) {
        for (ActivityRequestCode code : values()) {
            if (code.hashCode16() == requestCode) return code;
        }
        throw new IllegalArgumentException("No screen has request code " + requestCode);
    }
}
