/*
 * Runnable that, when run, writes false into the owning activity through access$2202.
 */
package com.torvovel.patientapp.commonuiforall;

class EarlierMessagesClearLoadingRunnable implements Runnable {

    final EarlierMessagesObserver  owner;

    EarlierMessagesClearLoadingRunnable( EarlierMessagesObserver outer) {
        owner = outer;
    }

    public void run() {
        OneViewRecordActivity.access$2202(owner.activity, false);
    }
}
