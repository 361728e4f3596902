/*
 * Runnable posted two seconds after a gallery document is handled; it sets the activity's
 * loading flag to false.
 */
package com.torvovel.patientapp.commonuiforall;

class PickedDocumentClearLoadingRunnable implements Runnable {

    final AddPickedDocumentRunnable owner;

    PickedDocumentClearLoadingRunnable(AddPickedDocumentRunnable outer) {
        owner = outer;
    }

    public void run() {
        owner.owner.owner.activity.setLoading(false);
    }
}
