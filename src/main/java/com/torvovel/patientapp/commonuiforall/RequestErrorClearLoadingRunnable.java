/*
 * Runnable that writes false into the owning activity through access$2202 each time it runs.
 */
package com.torvovel.patientapp.commonuiforall;

class RequestErrorClearLoadingRunnable implements Runnable {

    final RequestErrorObserver owner;

    RequestErrorClearLoadingRunnable( RequestErrorObserver outer) {
        owner = outer;
    }


    public void run() {
        OneViewRecordActivity.access$2202(owner.activity, false);
    }
}
