/*
 * A class with no fields, so Gson serializes any instance as an empty JSON object.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.requestmodel

class CuisineRequestModel
