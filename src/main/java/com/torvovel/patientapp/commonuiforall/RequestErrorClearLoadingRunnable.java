/*
 * Runnable that sets the owning activity's loading flag to false each time it runs.
 */
package com.torvovel.patientapp.commonuiforall;

class RequestErrorClearLoadingRunnable implements Runnable {

    final RequestErrorObserver observer;

    RequestErrorClearLoadingRunnable( RequestErrorObserver observer) {
        this.observer = observer;
    }


    public void run() {
        observer.activity.setLoading(false);
    }
}
