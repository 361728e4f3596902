/*
 * Runnable that writes false into the owning activity through access$2202 each time it runs.
 */
package com.torvovel.patientapp.commonuiforall;

class OneViewRecordActivity$30$2 implements Runnable {

    final OneViewRecordActivity$30 owner;

    OneViewRecordActivity$30$2( OneViewRecordActivity$30 outer) {
        owner = outer;
    }


    public void run() {
        OneViewRecordActivity.access$2202(owner.activity, false);
    }
}
