/*
 * Runnable that, when run, sets the owning activity's loading flag to false.
 */
package com.torvovel.patientapp.commonuiforall;

class EarlierMessagesClearLoadingRunnable implements Runnable {

    final EarlierMessagesObserver  owner;

    EarlierMessagesClearLoadingRunnable( EarlierMessagesObserver outer) {
        owner = outer;
    }

    public void run() {
        owner.activity.setLoading(false);
    }
}
