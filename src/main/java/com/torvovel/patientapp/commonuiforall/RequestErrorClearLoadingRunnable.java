/*
 * Runnable that sets the owning activity's loading flag to false each time it runs.
 */
package com.torvovel.patientapp.commonuiforall;

class RequestErrorClearLoadingRunnable implements Runnable {

    final RequestErrorObserver owner;

    RequestErrorClearLoadingRunnable( RequestErrorObserver outer) {
        owner = outer;
    }


    public void run() {
        owner.activity.setLoading(false);
    }
}
