/*
 * The patient's photo as the login and registration answers carry it (first element of
 * "patientImage"): the image bytes, which Gson reads from a JSON array of numbers.
 */
package com.torvovel.patientapp.vo;

import java.io.Serializable;

public class PtLoginVO implements Serializable {

    private byte[] ptImage;

    public byte[] getPtImage() {
        return ptImage;
    }

    public void setPtImage(byte[] ptImage) {
        this.ptImage = ptImage;
    }
}
