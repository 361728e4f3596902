/*
 * Holds fixed lookup tables of prescription wording (durations, routes, dosing frequencies,
 * meal-timing remarks, dose units and follow-up phrases) in English, Hindi and Tamil. Each public
 * two-dimensional table takes a language row first and an item position second, so table[lang][i]
 * gives the same item in another language. The per-language arrays are built once at class load
 * and are shared by the combined tables, and nothing in this class changes them. Because the item
 * index is shared across rows, every row of a table keeps the same order and length.
 */
package com.torvovel.patientapp.utils;

public class MultiDimensionalArrayUtils {

    /**
     * Singular forms sit at even positions and their plurals at the next odd position, for example
     * "day" at 0 and "days" at 1, with index 8 standing alone.
     */
    static String[] eng_duration = {"day", "days", "week", "weeks", "month", "months", "year", "years", "lifetime"};
    static String[] hindi_duration = {" दिन तक", " दिनों तक", " सप्ताह तक", " हफ्तों तक", " महीना तक", " महीने तक", " वर्ष तक", " वर्षों ", " आजीवन "};

    static String[] tamil_duration = {"நாள்", "நாட்கள்", "வாரம்", "வாரங்கள்", "மாதம்", "மாதங்கள்", "ஆண்டு", "ஆண்டுகள்", "வாழ்நாள்"};

    /**
     * Row 0 is English, row 1 Hindi and row 2 Tamil. The rows are references to the arrays above,
     * not copies, so writing durationLableArray[1][0] also changes hindi_duration[0]; final fixes
     * only the outer reference.
     */
    public final static String durationLableArray[][] = {
            eng_duration,
            hindi_duration,
            tamil_duration,
    };

    static String[] eng_route = {"Orally", "IV", "IM", "S/C", "ID", "Inhaler", "Sublingual", "Apply Locally", "Suppository", "In both ears", "In Left ear", "In right ear", "In both eyes", "In right eye", "In left eye"};
    /**
     * Position 0 is an empty string, so index 0 yields no Hindi text while the English row gives
     * "Orally".
     */
    static String[] hindi_route = {"", "सुई लगनी है - आई वी", "सुई लगनी है - आई एम", "सुई लगनी है - ऐस/ सी", "सुई लगनी है - आई डी", "सूघंना", "जीभ के नीचे", "बताई जगह पर लगायें", "निर्देश नर्स या डॉक्टर से पूछ लें", "दोनों कानों में", "बाएं कान में", "दाहिने कान में", "दोनों आँखों में", "दाहिनी आंख में", "बायीं आंख में"};

    static String[] tamil_route = {"வாய்வழியாக", "IV", "IM", "எஸ் / சி", "ஐடி", "இன்ஹேலர்", "சப்ளிங்குவல்", "உள்ளூரில் விண்ணப்பிக்கவும்", "துணை", "இரு காதுகளிலும்", "இடது காதில்", "வலது காதில்", "இரு கண்களிலும்", "வலது கண்ணில்", "இடது கண்ணில்"};

    public final static String routeArray[][] = {
            eng_route,
            hindi_route,
            tamil_route
    };

    /**
     * Positions 4 to 7 are abbreviations whose Hindi and Tamil entries repeat positions 0 to 3, so
     * frequencyArray[1][5] gives the same text as frequencyArray[1][1].
     */
    static String[] eng_frequency = {"once a day", "twice a day", "thrice a day", "4 times a day", "OD", "BID", "TID", "QID", "6 times a day", "8 times a day", "SoS", "Stat", "Once", "weekly", "fortnightly", "monthly"};
    static String[] hindi_frequency = {"दिन में एक बार", "दिन में दो बार", "दिन में तीन बार", "दिन में 4 बार", "दिन में एक बार", "दिन में दो बार", "दिन में तीन बार", "दिन में 4 बार", "दिन में 6 बार", "दिन में 8 बार", "आवश्यकता प\u095cने पर", "तुरन्त", "सिर्फ एक बार", "सप्ताह में एक बार", "दो सप्ताह में एक बार", "महीने में एक बार"};
    static String[] tamil_frequency = {"ஒரு நாளைக்கு ஒரு முறை", "ஒரு நாளைக்கு இரண்டு முறை", "ஒரு நாளைக்கு மூன்று முறை", "ஒரு நாளைக்கு 4 முறை", "ஒரு நாளுக்கு ஒரு முறை", "ஒரு நாளைக்கு இரண்டு முறை", "ஒரு நாளைக்கு மூன்று முறை", "ஒரு நாளைக்கு 4 முறை", "ஒரு நாளைக்கு 6 முறை", "ஒரு நாளைக்கு 8 முறை", "தேவை படும் ப\u0bc6\u0bbeழுது", "உடனடியாக", "ஒரே ஒரு முறை மட்டும்", "வாரத்திற்கு ஒரு முறை", "இரண்டு வாரங்களுக்கு ஒரு முறை", "ஒரு மாதத்திற்கு ஒரு முறை"};

    public final static String frequencyArray[][] = {
            eng_frequency,
            hindi_frequency,
            tamil_frequency
    };

    /**
     * The English remarks carry leading and sometimes trailing spaces, while the Hindi and Tamil
     * entries carry none.
     */
    static String[] eng_remark = {" Along with Food", " After Food", " Before Food", " WITH LID MASSAGE", " After Breakfast",
            " After Lunch ", " After Dinner ", " Before Breakfast", " Before Lunch ", " Before Dinner", " After Breakfast/ After Lunch ",
            " After Breakfast/ After Dinner ", " After Lunch/ After Dinner ", " At Bedtime "};

    static String[] hindi_remark = {"खाने के साथ", "खाने के बाद", "खाने से पहले", "दवाई डालने के बाद पलकों को मलें", "नाश्ते के बाद", "दोपहर के खाने के बाद", "रात के खाने के बाद",
            "नाश्ते से पहले", "दोपहर के भोजन से पहले", "रात के खाने से पहले", "नाश्ते के बाद / दोपहर के खाने के बाद", "सुबह के नाश्ते के बाद / रात के खाने के बाद",
            "दिन के खाने के बाद / रात के खाने के बाद", "सोने के समय"};

    static String[] tamil_remark = {"உணவுடன்", "உணவுக்குப் பிறகு", "உணவுக்கு முன்",
            "மூடி மசாஜ் உடன்", "காலை உணவிற்கு பிறகு", "மதிய உணவிற்கு பின்",
            "இரவு உணவிற்குப்பின்", "காலை உணவிற்கு முன்", "மதிய உணவிற்கு முன் ",
            "இரவு உணவுக்கு முன்", "காலை உணவுக்குப் பிறகு / மதிய உணவுக்குப் பிறகு",
            "காலை உணவுக்குப் பிறகு / இரவு உணவிற்குப் பிறகு",
            "மதிய உணவுக்குப் பிறகு / இரவு உணவிற்குப் பிறகு",
            "படுக்கை நேரத்தில்"};

    public final static String remarkArray[][] = {
            eng_remark,
            hindi_remark,
            tamil_remark,
    };

    /**
     * Tab and Cap map to the same Hindi word, as do Tsp and Spoon, and the last two Hindi entries
     * are empty strings.
     */
    static String[] eng_quantity_unit = {" Tab ", " Cap ", " ml ", " Tsp ", " Spoon ", " Drops ", " Inj ", " Puff ", " Units ", " Int units "};
    static String[] hindi_quantity_unit = {"गोली", "गोली", "मिलीलीटर", "चम्मच", "चम्मच", "बूँद", "इंजेक्शन", "पफ", "", ""};

    /**
     * The third row reuses eng_quantity_unit, so quantity_unitArray[2][i] equals
     * quantity_unitArray[0][i].
     */
    public final static String quantity_unitArray[][] = {
            eng_quantity_unit,
            hindi_quantity_unit,
            eng_quantity_unit
    };

    /**
     * These are the same English words as eng_duration but in a separate array, so a write to one
     * leaves the other unchanged.
     */
    static String[] eng_duration_followUp = {"day", "days", "week", "weeks", "month", "months", "year", "years", "lifetime"};
    static String[] hindi_duration_followUp = {" दिन बाद", " दिनों बाद", " सप्ताह बाद", " हफ्तों बाद", " महीना बाद", " महीने बाद", " वर्ष बाद", " वर्षों बाद", " आजीवन "};

    static String[] tamil_duration_followUp = {"நாள்", "நாட்கள்", "வாரம்", "வாரங்கள்", "மாதம்", "மாதங்கள்", "ஆண்டு", "ஆண்டுகள்", "வாழ்நாள்"};

    public final static String followUp_durationLableArray[][] = {
            eng_duration_followUp,
            hindi_duration_followUp,
            tamil_duration_followUp
    };

    /**
     * Entry 0 is a fixed-date template with $date and $time tokens, and entry 1 is a relative
     * template with $days and $label tokens; nothing in this class replaces them.
     */
    static String[] FollowUp_On_After = {" On $date $time", " After $days $label"};
    static String[] hindi_FollowUp_On_After = {"आप दिनांक $date को $time बजे दोबारा दिखायें", "आप $days $label दिखायें।"};

    /**
     * Only two rows exist, so row index 2, which the other tables accept, throws
     * ArrayIndexOutOfBoundsException here.
     */
    public final static String followUp_On_After_Array[][] = {
            FollowUp_On_After,
            hindi_FollowUp_On_After,
    };


}
