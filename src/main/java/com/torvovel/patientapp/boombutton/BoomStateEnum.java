/*
 * Names the "will" and "did" stages of a boom and of a reboom.
 */
package com.torvovel.patientapp.boombutton;

enum BoomStateEnum {
    DidBoom,
    WillBoom,
    DidReboom,
    WillReboom,
}
