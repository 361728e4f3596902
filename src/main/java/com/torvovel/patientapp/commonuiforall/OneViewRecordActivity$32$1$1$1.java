/*
 * Runnable posted two seconds after a gallery document is handled; it writes false into the
 * activity through access$2202.
 */
package com.torvovel.patientapp.commonuiforall;

class OneViewRecordActivity$32$1$1$1 implements Runnable {

    final OneViewRecordActivity$32$1$1 owner;

    OneViewRecordActivity$32$1$1$1(OneViewRecordActivity$32$1$1 outer) {
        owner = outer;
    }

    public void run() {
        OneViewRecordActivity.access$2202(owner.owner.owner.activity, false);
    }
}
