/*
 * Runnable that, when run, sets the owning activity's loading flag to false.
 */
package com.torvovel.patientapp.commonuiforall;

class EarlierMessagesClearLoadingRunnable implements Runnable {

    final EarlierMessagesObserver  observer;

    EarlierMessagesClearLoadingRunnable( EarlierMessagesObserver observer) {
        this.observer = observer;
    }

    public void run() {
        observer.activity.setLoading(false);
    }
}
