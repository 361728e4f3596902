/*
 * Runnable posted two seconds after a gallery document is handled; it sets the activity's
 * loading flag to false.
 */
package com.torvovel.patientapp.commonuiforall;

class PickedDocumentClearLoadingRunnable implements Runnable {

    final AddPickedDocumentRunnable adder;

    PickedDocumentClearLoadingRunnable(AddPickedDocumentRunnable adder) {
        this.adder = adder;
    }

    public void run() {
        adder.reader.task.activity.setLoading(false);
    }
}
