/*
 * Runnable posted two seconds after a gallery document is handled; it writes false into the
 * activity through access$2202.
 */
package com.torvovel.patientapp.commonuiforall;

class PickedDocumentClearLoadingRunnable implements Runnable {

    final AddPickedDocumentRunnable owner;

    PickedDocumentClearLoadingRunnable(AddPickedDocumentRunnable outer) {
        owner = outer;
    }

    public void run() {
        OneViewRecordActivity.access$2202(owner.owner.owner.activity, false);
    }
}
