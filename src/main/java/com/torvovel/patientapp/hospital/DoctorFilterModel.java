/*
 * The choices of the doctor search filters as Gson reads them from the stored filter answer
 * (getCityLocationLangaugeFee): the cities, each with its locations, the fee ranges and the
 * languages.
 */
package com.torvovel.patientapp.hospital;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson fills city_list, fee_range_list and language_list by these exact field names.
 */
public class DoctorFilterModel implements Serializable {

    /**
     * Gson builds the object through the implicit no-arg constructor, so these initialisers run; a
     * missing key keeps an empty list, but an explicit JSON null replaces it with null.
     */
    private ArrayList<CityList> city_list = new ArrayList<>();
    private ArrayList<FeeRangeList> fee_range_list = new ArrayList<>();
    private ArrayList<LanguageList> language_list = new ArrayList<>();

    /**
     * Returns the list itself, not a copy, so changes made by a caller alter the model.
     */
    public ArrayList<CityList> getCity_list() {
        return city_list;
    }

    public ArrayList<FeeRangeList> getFee_range_list() {
        return fee_range_list;
    }

    public ArrayList<LanguageList> getLanguage_list() {
        return language_list;
    }

    /**
     * A city and its locations.
     */
    public static class CityList implements Serializable {

        private int id;
        private String cityName;
        /**
         * Starts empty, so a city read without locations gives an empty list unless the answer
         * sends null.
         */
        private List<Location> locationList = new ArrayList<>();

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public List<Location> getLocationList() {
            return locationList;
        }

        public void setLocationList(List<Location> locationList) {
            this.locationList = locationList;
        }
    }

    /**
     * A location within a city.
     */
    public static class Location implements Serializable {

        private int id;
        private String locationName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLocationName() {
            return locationName;
        }

        public void setLocationName(String locationName) {
            this.locationName = locationName;
        }
    }

    /**
     * A fee range, from startFee to endFee.
     */
    public static class FeeRangeList implements Serializable {

        /**
         * Boxed Integers read as null when the answer omits a bound, so callers must check before
         * unboxing to int.
         */
        private Integer startFee;
        private Integer endFee;

        public Integer getStartFee() {
            return startFee;
        }

        public void setStartFee(Integer startFee) {
            this.startFee = startFee;
        }

        public Integer getEndFee() {
            return endFee;
        }

        public void setEndFee(Integer endFee) {
            this.endFee = endFee;
        }
    }

    /**
     * A language a doctor speaks.
     */
    public static class LanguageList implements Serializable {

        /**
         * Defaults to 0 when the answer omits an id.
         */
        private int id;
        private String languageName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * languageName has no setter, so only Gson, by reflection, fills it.
         */
        public String getLanguageName() {
            return languageName;
        }
    }
}
