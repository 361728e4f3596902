/*
 * One coupon offered at payment, as Gson reads it from the coupon answer: its code, description and
 * whether it can be picked.
 */
package com.torvovel.patientapp.appointment;

import java.io.Serializable;

public class CouponModelClass implements Serializable {

    private String couponCode;
    private String description;
    private boolean selectable;

    public String getCouponCode() {
        return couponCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isSelectable() {
        return selectable;
    }
}
