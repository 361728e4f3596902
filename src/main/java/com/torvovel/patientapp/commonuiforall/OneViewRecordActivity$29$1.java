/*
 * Runnable that, when run, writes false into the owning activity through access$2202.
 */
package com.torvovel.patientapp.commonuiforall;

class OneViewRecordActivity$29$1 implements Runnable {

    final OneViewRecordActivity$29  owner;

    OneViewRecordActivity$29$1( OneViewRecordActivity$29 outer) {
        owner = outer;
    }

    public void run() {
        OneViewRecordActivity.access$2202(owner.activity, false);
    }
}
