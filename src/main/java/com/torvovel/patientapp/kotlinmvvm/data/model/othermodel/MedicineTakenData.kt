/*
 * The day card of the medicine-taken chart that a click reports to the card's owner. The cards
 * themselves are CategoryItemName items; nothing reads a field of this type, so it has none.
 */
package com.torvovel.patientapp.kotlinmvvm.data.model.othermodel

class MedicineTakenData
