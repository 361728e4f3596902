/*
 * One country of the country-code list (countrycodesjson.txt): its name, two- and three-letter codes,
 * calling code, currencies and flag, all as the text read from the JSON. The calling code is kept as
 * one string; MobileVerificationActivity reduces it to digits when the country is chosen.
 */
package com.torvovel.patientapp.model;

import java.io.Serializable;

public class CountryList implements Serializable {

    private String name;
    private String alpha2Code;
    private String alpha3Code;
    private String callingCodes;
    private String currencies;
    private String flag;

    public CountryList(String name, String alpha2Code, String alpha3Code, String callingCodes,
                       String currencies, String flag) {
        this.name = name;
        this.alpha2Code = alpha2Code;
        this.alpha3Code = alpha3Code;
        this.callingCodes = callingCodes;
        this.currencies = currencies;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlpha2Code() {
        return alpha2Code;
    }

    public String getCallingCodes() {
        return callingCodes;
    }

    public void setCallingCodes(String callingCodes) {
        this.callingCodes = callingCodes;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
