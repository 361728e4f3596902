/*
 * Outcome of reading a recording file, as reported by native code; fromInt maps the code back to
 * its constant and returns null for any other number.
 */
package com.evdabex.atc;

public enum ATCStatus {
    SUCCESS(0), FILE_NOT_FOUND(1), INVALID_FORMAT(2), CHECKSUM_ERROR(3), UNSUPPORTED_VERSION(4);

    public int code;

    private ATCStatus(int code) {
        this.code = code;
    }

    public static ATCStatus fromInt(int num) {
        for (ATCStatus status : values()) {
            if (status.code == num) return status;
        }
        return null;
    }
}
