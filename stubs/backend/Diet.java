// Backend stand-in: what the server works out from the diet questions of a patient's health
// baseline (weight, height, activity level): the daily calorie target, kept with the patient's
// monitoring as the hidden "Target Calorie" item of the baseline (complaint 60000) and split over
// the meals, as the meal diary reads it. It goes back with the saved answers (as a new item, id 0)
// and with the baseline data.
import java.util.*;

final class Diet {
    private Diet() {}

    /** Activity level to multiplier, as the app's ConstantDef.physicalActivity has them. */
    private static final Map<String, Double> ACTIVITY = Map.of("Bed Ridden", 1.0, "Sedentary", 1.2,
            "Lightly Active", 1.375, "Moderately Active", 1.55, "Very Active", 1.725, "Extra Active", 1.95,
            "Extremely Active", 1.95);

    /** The patient's target from the latest weight and height; null while either is missing. */
    static Map<String, Object> targetCalorie(long pt) {
        double weight = number(latest(pt, "Weight")), height = number(latest(pt, "Height"));
        Map<String, Object> p = Accounts.patient(pt);
        if (weight <= 0 || height <= 0 || p == null) return null;
        double bmi = Math.round(weight * 100000.0 / (height * height)) / 10.0;
        double weekly = bmi > 30 ? 1 : bmi < 25 ? 0 : 0.5;
        long age = Json.num(Accounts.ageOf(Json.str(p.get("dateofBirth")), Json.str(p.get("age"))));
        double bmr = 10 * weight + 6.25 * height - 5 * age + ("M".equalsIgnoreCase(Json.str(p.get("gender"))) ? 5 : -161);
        double activity = ACTIVITY.getOrDefault(latest(pt, "Activity Level"), 1.2);
        double kcal = bmr * activity - weekly * 1100;
        if (kcal < 1200) kcal = bmr * activity - weekly / 2 * 1100;
        long target = Math.round(kcal / 100) * 100;
        List<Object> meals = new ArrayList<>();
        String[] names = {"Breakfast", "Lunch", "Snacks", "Dinner"};
        int[] shares = {20, 40, 10, 30};
        for (int k = 0; k < names.length; k++)
            meals.add(Json.obj("displayLabel", names[k], "value", String.valueOf(target * shares[k] / 100)));
        Map<String, Object> old = Backend.store.first("monitoring", m -> Records.patientOf(m) == pt
                && "Target Calorie".equals(m.get("itemName")));
        long serverId = old != null ? Json.num(old.get("serverId")) : Backend.store.next("monitoring", 1);
        long now = Clinic.now();
        Map<String, Object> row = Json.obj("id", 0L, "patientId", pt, "complaintId", 60000L, "categoryName", "Diet",
                "itemName", "Target Calorie", "xmlLocation", "Hide", "unit", "kcal", "value", String.valueOf((long) kcal),
                "target_value", String.valueOf((long) kcal), "optionValue", meals, "moduleName", "Profile Builder",
                "serverId", serverId, "groupId", serverId, "childId", serverId, "ptMonitorResponseId", serverId,
                "ptMonitorResponseChildId", serverId, "createdDateTimeUTC", now, "updatedDateTimeUTC", now,
                "savedDateTimeUTC", now, "serverUpdatedOn", now);
        Backend.store.upsert("monitoring", m -> m == old, row);
        return row;
    }

    private static double number(String s) {
        try { return Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return 0; }
    }

    /** The value of the patient's latest answer to an item ("" when none). */
    private static String latest(long pt, String item) {
        String value = "";
        long at = -1;
        for (Map<String, Object> m : Backend.store.rows("monitoring")) {
            if (Records.patientOf(m) != pt || !item.equals(m.get("itemName"))) continue;
            long t = Math.max(Json.num(m.get("updatedDateTimeUTC")), Json.num(m.get("serverUpdatedOn")));
            if (t >= at) { at = t; value = Json.str(m.get("value")); }
        }
        return value;
    }
}
