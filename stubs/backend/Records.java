// Backend stand-in: what the app records and reads back: monitoring responses, diet entries,
// meals and diet preferences, lab results, visits (and appointments booked with them), vitals,
// immunization records, feedback and disease selections.
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Records {
    private Records() {}

    static void register(Map<String, Backend.Handler> r) {
        r.put("PatientRadarWebService/savePtMonitoringResponse", Records::saveMonitoring);
        r.put("PatientRadarWebService/getPtMonitoringParameterDetail", x -> Json.obj("ptMonitoringResponse", monitoring(x, false)));
        r.put("PatientRadarWebService/getPtMonitoringBaselineDetail", x -> Json.obj("ptMonitoringResponse", monitoring(x, true)));
        r.put("PatientRadarWebService/fetchDrPtSelfMonitoring", x -> Json.obj("fetchDrPtSelfMonitoring", selfMonitoring(x),
                "last_synchronized_time_from_server", Clinic.now()));
        r.put("PatientRadarWebService/getPatientMonitoringParameter", Records::monitoringParameters);
        // not called by the app: the patient's doctor reviews their monitoring data (doctorId, patientId)
        r.put("PatientRadarWebService/reviewMonitoringData", Records::reviewMonitoring);
        r.put("PatientRadarWebService/saveDietTaken", Records::saveDiet);
        r.put("PatientRadarWebService/fetchDietTaken", x -> Json.obj("Diet", since(x, "diet", "syncDateTime")));
        r.put("PatientRadarWebService/saveDietPreferenceAndTarget", Records::saveDietPreference);
        r.put("PatientRadarWebService/fetchDietOrMealPreference", Records::dietPreference);
        r.put("PatientRadarWebService/saveCustomMeal", Records::saveCustomMeal);
        r.put("PatientRadarWebService/fecthDietCombo", Records::combos);
        r.put("PatientRadarWebService/fetchDietComboItemsAgainstConditions", Records::combos);
        r.put("PatientRadarWebService/getCuisines", x -> Clinic.seedList("cuisines"));
        r.put("PatientRadarWebService/getDietItemSizes", Records::itemSizes);
        r.put("PatientRadarWebService/getCarbChoicesList", Records::carbChoices);
        r.put("elasticSearchWebService/searchMealsfromES", Records::searchMeals);
        r.put("elasticSearchWebService/partialMedicineSearchFromElasticSearch", Records::searchMedicines);
        r.put("PatientRadarWebService/fetchLabResult", Records::labResults);
        r.put("PatientRadarWebService/getLabPDFname", Records::labPdfName);
        r.put("PatientWebService/saveVisitFromTmo", Records::saveVisit);
        r.put("PatientWebService/GetPatientVisitsFromPatientRadar", Records::visits);
        r.put("PatientWebService/fetchPatientVisitAtFirstTimeFromPatientRadar", Records::visits);
        // VisitSyncService sends its last sync time under "maxPatientVisitID"
        r.put("PatientWebService/getmaxvisitIdsFromPatientRadar", x -> Json.obj("patientList", since(x, "visits", "maxPatientVisitID"),
                "last_synchronized_time_from_server", Clinic.now()));
        r.put("PatientWebService/hidePtVisitRowId", Records::hideVisitRow);
        r.put("PatientWebService/getPatientVitalsThroughWebService", Records::vitals);
        r.put("PatientWebService/saveInPtImmunization", Records::saveImmunization);
        r.put("PatientWebService/fetchPatientPtImmunizationData", Records::immunization);
        r.put("PatientRadarWebService/saveHelpFeedback", x -> keep(x, "feedback"));
        r.put("PatientWebService/saveDiseaseXMLForPPSW", x -> keep(x, "diseaseSelections"));
    }

    // ---- helpers ----

    /** The patient a row or request belongs to, under the names the app's models use. */
    static long patientOf(Map<String, Object> m) {
        for (String k : new String[]{"patientId", "patientID", "patient_id", "ptid", "ptId", "PatientId"}) {
            long v = Json.num(m.get(k));
            if (v != 0) return v;
        }
        return 0;
    }

    /** Rows of a table for the patients a request names, changed at or after the time it gives. */
    private static List<Object> since(Backend.Req r, String table, String sinceKey) {
        Map<String, Object> b = r.body();
        Set<Long> pts = Clinic.ids(b, "patientId", "patientID", "patient_id", "ptid", "ptIDs");
        long since = r.num(sinceKey);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : Backend.store.rows(table))
            if (pts.contains(patientOf(m)) && Json.num(m.get("serverUpdatedOn")) >= since) out.add(m);
        return out;
    }

    private static Object keep(Backend.Req r, String table) {
        Map<String, Object> row = new LinkedHashMap<>(r.body());
        row.put("id", Backend.store.next(table, 1));
        row.put("serverUpdatedOn", Clinic.now());
        Backend.store.insert(table, row);
        return Json.obj("success", true, "dataSaved", true, "id", row.get("id"));
    }

    // ---- monitoring ----

    private static Object saveMonitoring(Backend.Req r) {
        Map<String, Object> b = r.body();
        Map<String, Object> w = b.get("ptMonitoringResponse") instanceof Map ? Json.map(b.get("ptMonitoringResponse")) : b;
        long pt = patientOf(w);
        String module = Json.str(w.get("moduleName"));
        List<Object> out = new ArrayList<>();
        boolean changed = false;
        for (Object o : Json.list(w.get("patientMonitoringParameter"))) {
            Map<String, Object> item = new LinkedHashMap<>(Json.map(o));
            if (patientOf(item) == 0) item.put("patientId", pt);
            long p = patientOf(item);
            long serverId = Json.num(item.get("serverId"));
            if (serverId == 0) serverId = Backend.store.next("monitoring", 1);
            item.put("serverId", serverId);
            // the ids the phone keeps the response under (the reply names them group and child)
            for (String k : new String[]{"groupId", "childId", "ptMonitorResponseId", "ptMonitorResponseChildId"}) item.put(k, serverId);
            item.put("sync_flag", 1L);
            item.put("moduleName", module);
            item.put("serverUpdatedOn", Clinic.now());
            long sid = serverId;
            Backend.store.upsert("monitoring", m -> Json.num(m.get("serverId")) == sid && patientOf(m) == p, item);
            out.add(item);
            if (Set.of("Weight", "Height", "Activity Level").contains(Json.str(item.get("itemName")))) changed = true;
        }
        // the diet target follows the baseline's weight, height and activity level
        Map<String, Object> target = changed ? Diet.targetCalorie(pt) : null;
        if (target != null) out.add(target);
        return Json.obj("ptMonitoringResponse", out, "success", true);
    }

    /** The monitoring a patient recorded (baseline: the profile-builder answers). */
    private static List<Object> monitoring(Backend.Req r, boolean baseline) {
        Map<String, Object> b = r.body();
        Set<Long> pts = Clinic.ids(b, "patientID", "patient_id", "patientId", "ptIDs");
        long since = Math.max(r.num("fullDataAccess"), r.num("last_synchronized_time_from_server"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : Backend.store.rows("monitoring")) {
            if (!pts.contains(patientOf(m)) || Json.num(m.get("serverUpdatedOn")) < since) continue;
            boolean isBaseline = "Profile Builder".equals(m.get("moduleName")) || Json.num(m.get("complaintId")) == 60000;
            if (baseline && !isBaseline) continue;
            out.add(m);
        }
        return out;
    }

    /**
     * The self-monitoring items (as MonitoringEntity) for the patient asked for: the seeded baseline
     * questions (patient 100, complaint 60000) and default items (patient 0), and the items each
     * doctor the patient keeps monitors (a seeded doctor's "monitoring"), under that doctor and the
     * link's id as visit, for the doctor's monitoring period; what changed since the time asked.
     */
    private static List<Object> selfMonitoring(Backend.Req r) {
        Set<Long> pts = Clinic.ids(r.body(), "patient_id", "patientId");
        long since = r.num("last_synchronized_time_from_server");
        List<Map<String, Object>> items = Clinic.seedList("selfMonitoring");
        List<Object> out = new ArrayList<>(since <= STARTED ? items : List.of());
        for (Map<String, Object> l : Backend.store.rows("doctorPatient")) {
            Map<String, Object> d = Clinic.doctor(Json.num(l.get("doctorId")));
            if (d == null || !pts.contains(Json.num(l.get("patientId"))) || Json.num(l.get("hidden")) != 0
                    || Json.num(l.get("updatedOn")) < since) continue;
            long start = Json.num(l.get("requestedOn"));
            for (Map<String, Object> item : items) {
                if (!Json.list(d.get("monitoring")).contains(item.get("itemName"))) continue;
                Map<String, Object> m = new LinkedHashMap<>(item);
                m.putAll(Json.obj("patientId", l.get("patientId"), "doctorId", l.get("doctorId"), "clinicId", l.get("clinicId"),
                        "visitId", l.get("id"), "complaintId", 0L, "radarStartDateUtc", start, "radarEndDateUtc",
                        Clinic.radarEnd(d, l), "radarDuration", d.get("radarDuration"),
                        "radarDurationMode", d.get("radarDurationMode")));
                out.add(m);
            }
        }
        return out;
    }

    private static Object monitoringParameters(Backend.Req r) {
        List<Object> out = new ArrayList<>();
        long pt = r.num("patientID");
        for (Map<String, Object> m : Backend.store.rows("monitoring")) if (patientOf(m) == pt) out.add(m);
        return Json.obj("patientMonitoringParameter", out);
    }

    /**
     * A doctor who keeps the patient reviews their monitoring data: the review is a message
     * of server kind 97 (a monitoring data review) from the doctor in their chat, which the chat
     * history (getEarlierChatMsgs) then holds; answers the push it sends the patient's phone ("fcm").
     */
    private static Object reviewMonitoring(Backend.Req r) {
        long pt = r.num("patientId"), dr = r.num("doctorId");
        Map<String, Object> p = Accounts.patient(pt), d = Clinic.doctor(dr);
        if (p == null || d == null || Backend.store.first("doctorPatient", l -> Json.num(l.get("patientId")) == pt
                && Json.num(l.get("doctorId")) == dr && Json.num(l.get("hidden")) == 0) == null)
            return Json.obj("error", "The doctor does not monitor this patient.");
        long now = Clinic.now();
        String stanza = "review-" + Backend.store.next("review", 1), to = Json.str(p.get("torvovelID"));
        Map<String, Object> message = Json.obj("selfGeneratedStanzaId", stanza, "patientId", pt, "referred_to_doctor_id", 0L,
                "doctorId", dr, "isFromServer", "97", "torvovelIdForChat", to,
                "chattext", Json.str(d.get("name")) + " reviewed your monitoring data.");
        Backend.store.insert("chat", Json.obj("from", String.valueOf(dr), "to", to, "stanzaId", stanza, "messgageText", "",
                "messageSenderReceiverUserId", String.valueOf(dr), "messgageJson", message,
                "receivedDateTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(now)),
                "receivedDateTimeUTC", now));
        return Json.obj("fcm", Json.write(message));
    }

    // ---- diet ----

    private static Object saveDiet(Backend.Req r) {
        List<Object> out = new ArrayList<>();
        for (Object o : Json.list(r.get("Diet"))) {
            Map<String, Object> d = new LinkedHashMap<>(Json.map(o));
            long serverId = Json.num(d.get("serverId"));
            if (serverId == 0) serverId = Backend.store.next("diet", 1);
            d.put("id", serverId);
            d.put("serverId", serverId);
            d.put("syncFlag", 1L);
            d.put("serverUpdatedOn", Clinic.now());
            long sid = serverId;
            Backend.store.upsert("diet", x -> Json.num(x.get("serverId")) == sid, d);
            out.add(d);
        }
        return Json.obj("Diet", out);
    }

    private static Object saveDietPreference(Backend.Req r) {
        Map<String, Object> p = new LinkedHashMap<>(r.body());
        long pt = patientOf(p);
        p.put("serverUpdatedOn", Clinic.now());
        String remarks = Json.str(p.get("remarks"));
        Backend.store.upsert("dietPreference", x -> patientOf(x) == pt && remarks.equals(Json.str(x.get("remarks"))), p);
        return Json.obj("success", true, "patientId", pt);
    }

    /** The patient's saved preference or target ("remarks" says which). */
    private static Object dietPreference(Backend.Req r) {
        String remarks = r.str("remarks");
        List<Object> out = new ArrayList<>();
        for (Object o : since(r, "dietPreference", "syncDateTime"))
            if (remarks.isEmpty() || remarks.equals(Json.str(Json.map(o).get("remarks")))) out.add(o);
        return Json.obj("Diet", out);
    }

    private static Object saveCustomMeal(Backend.Req r) {
        List<Object> out = new ArrayList<>();
        for (Object o : Json.list(r.get("custom_meal"))) {
            Map<String, Object> meal = new LinkedHashMap<>(Json.map(o));
            long comboId = Json.num(meal.get("combo_id"));
            if (comboId == 0) comboId = Backend.store.next("combo", 10001);
            long serverId = Json.num(meal.get("serverId"));
            if (serverId == 0) serverId = Backend.store.next("customMeal", 1);
            meal.put("combo_id", comboId);
            meal.put("serverId", serverId);
            meal.put("custom_meal_flag", 1L);
            meal.put("serverUpdatedOn", Clinic.now());
            long sid = serverId;
            Backend.store.upsert("customMeals", x -> Json.num(x.get("serverId")) == sid, meal);
            out.add(Json.obj("id", meal.get("id"), "comboId", comboId, "serverId", serverId,
                    "latestSyncDateTimeUTC", Clinic.now(), "shortStatus", 1L));
        }
        return Json.obj("custom_meal_response", out);
    }

    /** Finds a value under a key anywhere in a request. */
    private static Object deep(Object o, String key) {
        if (o instanceof Map) {
            Map<String, Object> m = Json.map(o);
            if (m.containsKey(key)) return m.get(key);
            for (Object v : m.values()) { Object f = deep(v, key); if (f != null) return f; }
        } else if (o instanceof List) for (Object v : (List<?>) o) { Object f = deep(v, key); if (f != null) return f; }
        return null;
    }

    /** Meal combos: the seeded ones of the cuisine asked for, and the patient's own meals. */
    private static Object combos(Backend.Req r) {
        long cuisine = Json.num(deep(r.json, "cuisine_id"));
        long pt = Json.num(deep(r.json, "patientId"));
        if (pt == 0) pt = Json.num(deep(r.json, "patient_id"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> c : Clinic.seedList("combos"))
            if (cuisine == 0 || Json.num(c.get("cuisine_id")) == cuisine) found.add(c);
        for (Map<String, Object> c : Backend.store.rows("customMeals"))
            if (pt != 0 && patientOf(c) == pt) found.add(c);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : found) { // the app takes a combo's id from "id"
            Map<String, Object> m = new LinkedHashMap<>(c);
            m.put("id", c.get("combo_id"));
            // a seeded combo's detail (what the diary counts): the combo as one portion
            if (Json.str(c.get("combo_detail_json")).isEmpty())
                m.put("combo_detail_json", Json.write(Json.obj("comboPlanName", c.get("combo_meal"), "totalCalorie", c.get("portion_kcal"),
                        "totalCarb", c.get("carbohydrates"), "totalProt", c.get("protein"), "totalFat", c.get("fat"),
                        "totalSugar", c.get("sugar"), "totalSalt", c.get("salt"), "comboPlanDetail", List.of(Json.obj(
                        "comboId", c.get("combo_id"), "itemName", c.get("combo_meal"), "quantity", "1", "itemEntity", "portion",
                        "caloriePerUnit", c.get("portion_kcal"), "carbPerUnit", c.get("carbohydrates"), "protPerUnit", c.get("protein"),
                        "fatPerUnit", c.get("fat"), "sugarPerUnit", c.get("sugar"), "saltPerUnit", c.get("salt"))))));
            out.add(m);
        }
        return Json.obj("Diet", out);
    }

    /** Food items suited to any of the patient's conditions (a comma-separated list). */
    private static Object carbChoices(Backend.Req r) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : Clinic.seedList("meals")) {
            String cond = Json.str(m.get("condition")).toLowerCase();
            for (String c : r.str("condition").toLowerCase().split(","))
                if (!c.trim().isEmpty() && cond.contains(c.trim())) { out.add(m); break; }
        }
        return Json.obj("items", out);
    }

    private static Object itemSizes(Backend.Req r) {
        long id = r.num("itemId");
        for (Map<String, Object> m : Clinic.seedList("meals"))
            if (Json.num(m.get("itemId")) == id) return Json.obj("itemSizes", Json.list(m.get("itemSizes")));
        return Json.obj("itemSizes", new ArrayList<>());
    }

    private static Object searchMeals(Backend.Req r) {
        String q = r.str("searchText").toLowerCase(), type = r.str("MealType").toLowerCase();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : Clinic.seedList("meals")) {
            if (!Json.str(m.get("meal_name")).toLowerCase().contains(q)) continue;
            if (!type.isEmpty() && !Json.str(m.get("meal_type")).toLowerCase().contains(type) && !Json.str(m.get("meal_type")).isEmpty()) continue;
            out.add(m);
        }
        return hits(out, "itemId", "meal");
    }

    private static Object searchMedicines(Backend.Req r) {
        Map<String, Object> b = r.body();
        String q = "";
        for (String k : new String[]{"searchString", "searchText", "medicineName", "searchStr", "partialString", "name"})
            if (!Json.str(b.get(k)).isEmpty()) { q = Json.str(b.get(k)); break; }
        if (q.isEmpty()) for (Object v : b.values()) if (v instanceof String) { q = (String) v; break; }
        String fq = q.toLowerCase();
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : Clinic.seedList("medicines"))
            if (Json.str(m.get("medicineName")).toLowerCase().contains(fq) || Json.str(m.get("genericName")).toLowerCase().contains(fq)) {
                // the index's medicine fields as the app's KnTreatmentRxContract names them
                Map<String, Object> rx = new LinkedHashMap<>(m);
                rx.put("brandDrugName", m.get("medicineName"));
                rx.put("brandDrugID", m.get("medicineId"));
                rx.put("genericQtyUOM", m.get("strength"));
                rx.put("pkgCode", m.get("dosage_form"));
                out.add(rx);
            }
        return hits(out, "medicineId", "medicine");
    }

    private static Map<String, Object> hits(List<Map<String, Object>> sources, String idKey, String type) {
        List<Object> h = new ArrayList<>();
        for (Map<String, Object> s : sources)
            h.add(Json.obj("_index", type, "_type", type, "_id", Json.str(s.get(idKey)), "_score", 1.0, "_source", s));
        return Json.obj("took", 1L, "timed_out", false, "hits", Json.obj("total", (long) h.size(), "hits", h));
    }

    // ---- lab results ----

    /** When the stand-in started: the time its seeded lab reports and self-monitoring items count as sent. */
    private static final long STARTED = Clinic.now();

    /**
     * A patient's lab results changed since the time asked: the PDFs they uploaded, and the
     * reports of the stand-in's lab (seed "labReports", one lab order each, with its PDF or the
     * pictures it took) for every patient.
     */
    private static Object labResults(Backend.Req r) {
        List<Object> out = since(r, "labResults", "last_synchronized_time_from_server");
        if (r.num("last_synchronized_time_from_server") <= STARTED) {
            for (long pt : Clinic.ids(r.body(), "patient_id", "patientId", "patientID")) {
                for (Map<String, Object> report : Clinic.seedList("labReports")) {
                    Map<String, Object> m = new LinkedHashMap<>(report);
                    m.put("patientId", pt);
                    m.put("ptLabOrderId", pt * 100 + Json.num(report.get("order")));
                    m.put("serverUpdatedOn", STARTED);
                    out.add(m);
                    if (m.containsKey("images")) out.addAll(labImages(m));
                    else out.add(labPdf(m));
                }
            }
        }
        return Json.obj("labResultAndPDF", out, "last_synchronized_time_from_server", Clinic.now());
    }

    /**
     * The PDF the lab made of a report: an item of the report's order with a numeric id of its
     * own (the order's, as the app parses it), the file kept under FILES by the name
     * getLabPDFname gives for that id.
     */
    private static Map<String, Object> labPdf(Map<String, Object> report) {
        long order = Json.num(report.get("ptLabOrderId"));
        List<String> lines = new ArrayList<>(List.of(Json.str(report.get("labName")), "Lab order " + order,
                Json.str(report.get("resultCreationDatetime"))));
        Matcher t = Pattern.compile("<test name=\"([^\"]*)\" observed_value=\"([^\"]*)\" unit=\"([^\"]*)\"")
                .matcher(Json.str(report.get("resultXml")));
        while (t.find()) lines.add(t.group(1) + ": " + t.group(2) + " " + t.group(3));
        Backend.store.putFile(Media.FILES + "lab_report_" + order + ".pdf", Media.pdf(lines));
        return labFile(report, order, "lab_report_" + order + ".pdf");
    }

    /**
     * The pictures the lab took for a report (its "images"): items of the report's order, each
     * with a numeric id of its own, the original kept under FILES by that id (downLoadOriginalImage
     * sends it) and sent with its thumbnail. Each is of its own width, so they can be told apart.
     */
    private static List<Map<String, Object>> labImages(Map<String, Object> report) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Object> names = Json.list(report.get("images"));
        for (int k = 0; k < names.size(); k++) {
            long id = Json.num(report.get("ptLabOrderId")) * 10 + k + 1;
            byte[] picture = Media.jpeg(200 * (k + 1), 400);
            Backend.store.putFile(Media.FILES + id, picture);
            Map<String, Object> image = labFile(report, id, Json.str(names.get(k)));
            image.put("thumbNailInByte", Media.thumbnail(picture));
            out.add(image);
        }
        return out;
    }

    /** A file of a report's order, as the app parses it: a result with no report of its own, under the file's id. */
    private static Map<String, Object> labFile(Map<String, Object> report, long id, String name) {
        Map<String, Object> file = new LinkedHashMap<>(report);
        file.remove("ptLabReportId");
        file.remove("resultXml");
        file.remove("images");
        file.put("ptLabOrderPdfUploadResultsId", id);
        file.put("pdfOriginalId", String.valueOf(id));
        file.put("pdfThumbnailId", String.valueOf(id));
        file.put("imageName", name);
        return file;
    }

    /** The file name of a lab PDF by its id: a lab order's (labPdf), or the investigation a patient uploaded. */
    private static Object labPdfName(Backend.Req r) {
        String id = r.str("originalVideoID");
        if (Backend.store.getFile(Media.FILES + "lab_report_" + id + ".pdf") != null) return Json.obj("pdfFileName", "lab_report_" + id + ".pdf");
        Map<String, Object> m = Backend.store.first("media", x -> id.equals(Json.str(x.get("ptInvestigationId"))));
        return Json.obj("pdfFileName", m == null ? "" : Json.str(m.get("originalPathFileName")));
    }

    // ---- visits ----

    /** Appointment statuses that free the slot (the app's ConstantDef: cancelled by clinic, patient, after check-in, from the phone). */
    private static final Set<Long> CANCELLED = Set.of(-1L, 1L, 8L, 9L, 10L, 17L);

    private static Object saveVisit(Backend.Req r) {
        Object det = Json.tryParse(r.str("patientVisitDetails"));
        Map<String, Object> d = det instanceof Map ? Json.map(det) : r.body();
        long pt = Json.num(d.get("patientID"));
        long doctor = Json.num(d.get("doctorID"));
        String apptDate = Json.str(d.get("apptDate")), start = Json.str(d.get("startTime"));
        // a time slot is taken once; "Anytime" (no time picked, sent by the triage screens as 12:00 AM to 12:00 AM) is not a slot
        boolean anytime = start.equalsIgnoreCase("Anytime") || start.equals("12:00 AM") && "12:00 AM".equals(Json.str(d.get("endTime")));
        if (!apptDate.isEmpty() && !start.isEmpty() && !anytime && Backend.store.first("appointments", a -> Json.num(a.get("apptDocId")) == doctor
                && apptDate.equals(Json.str(a.get("apptDateKey"))) && start.equals(Json.str(a.get("apptTime")))
                && !CANCELLED.contains(Json.num(a.get("apptStatus")))) != null) {
            return Json.obj("isApptSlotAvailable", false);
        }
        long caseId = Json.num(d.get("ptCaseID"));
        if (caseId == 0) caseId = Backend.store.next("ptCase", 1);
        // a server's visit ids are past those of a visit not yet synced (CarePlanVisitDetail's share waits below 10)
        long visitId = Backend.store.next("visit", 1001);
        long now = Clinic.now();
        Map<String, Object> doc = Clinic.doctor(doctor);
        Map<String, Object> v = Json.obj("torvovelVisitId", visitId, "ptvisitId", visitId, "ptCaseID", caseId,
                "patientID", pt, "torvovelID", Json.num(r.get("torvovelID")), "doctorID", doctor, "clinicID", Json.num(d.get("clinicID")),
                "doctorName", Json.str(d.get("doctorName")).isEmpty() && doc != null ? doc.get("name") : d.get("doctorName"),
                "clinicName", Json.str(d.get("clinicName")).isEmpty() && doc != null ? doc.get("clinicName") : d.get("clinicName"),
                "remark", d.get("remarks"), "display_record_json", record(d),
                "checkInType", d.getOrDefault("checkInType", r.get("checkInType")), "visitType", d.getOrDefault("visitType", "nolegacy"),
                // the date of visit as the app keeps its own visits' (ConstantDef.simpleFormatddMMMyyyyHHmm)
                "registrationDateUTC", now, "dateOfVisit", new java.text.SimpleDateFormat("dd.MMM.yyyy HH:mm", Locale.ENGLISH).format(new Date(now)),
                "dateCreatedUTC", now, "status", 1L,
                "sqlLiteID", d.get("sqlLiteVisitID"), "visitDetails", d, "serverUpdatedOn", now);
        // the visit's pads (doctor's impression, rx pad, their prints) as the doctor saved them
        for (String k : d.keySet()) if (k.endsWith("Pad")) v.put(k, d.get(k));
        Backend.store.insert("visits", v);
        if (!apptDate.isEmpty()) {
            long when = Json.num(apptDate);
            Map<String, Object> a = Json.obj("apptDocId", doctor, "apptClinicId", d.get("clinicID"), "apptPhysio", v.get("doctorName"),
                    "apptClinic", v.get("clinicName"), "ptId", pt, "patientId", pt, "ptName", d.get("patientName"),
                    "apptDate", when > 0 ? Clinic.iso(when) : apptDate, "apptDateKey", apptDate, "apptTime", start,
                    "startTime", start, "endTime", d.get("endTime"), "availableSlot", d.get("availableSlot"),
                    "apptStatus", 0L, "apptStatusName", "Appointment Scheduled", "visitId", visitId, "amount", d.get("amount"),
                    "transactionId", d.get("transaction_id"), "paymentId", d.get("payment_id"));
            Clinic.saveAppointment(a, pt);
        }
        return Json.obj("ptvisitId", visitId, "ptCaseID", caseId, "isApptSlotAvailable", true,
                "last_synchronized_time_from_server", now, "patientList", Collections.singletonList(v), "visitPdfByte", null);
    }

    /** The visit's record as the visit lists show it; one sent without it (a triage) gets its complaints and their history. */
    private static Object record(Map<String, Object> d) {
        if (!Json.str(d.get("recordDisplayJson")).isEmpty()) return d.get("recordDisplayJson");
        List<String> complaints = new ArrayList<>();
        for (Object o : Json.list(d.get("complaintObject"))) {
            String text = Json.str(Json.map(o).get("complaintText"));
            if (!text.isEmpty()) complaints.add(text);
        }
        List<Object> out = new ArrayList<>();
        if (!complaints.isEmpty()) out.add(Json.obj("name", "Complaint", "_description", String.join(", ", complaints)));
        if (!Json.str(d.get("historyObject")).isEmpty()) out.add(Json.obj("name", "Clinical History", "_description", d.get("historyObject")));
        return out.isEmpty() ? d.get("recordDisplayJson") : Json.write(out);
    }

    private static Object visits(Backend.Req r) {
        Map<String, Object> b = r.body();
        long pt = patientOf(b);
        long min = r.num("minPatientVisitID"), max = r.num("maxPatientVisitID");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> v : Backend.store.rows("visits")) {
            long id = Json.num(v.get("torvovelVisitId"));
            if (Json.num(v.get("patientID")) != pt || Json.num(v.get("hidden")) == 1) continue;
            if ((min > 0 && id >= min) || id <= max) continue;
            out.add(v);
        }
        return Json.obj("patientList", out, "last_synchronized_time_from_server", Clinic.now());
    }

    private static Object hideVisitRow(Backend.Req r) {
        long pt = r.num("patientId"), inv = r.num("ptInvestigationID"), res = r.num("pt_investigation_result_id");
        long n = 0;
        for (Map<String, Object> m : Backend.store.rows("media")) {
            if (Json.num(m.get("patientID")) != pt) continue;
            if ((inv != 0 && Json.num(m.get("ptInvestigationId")) == inv) || (res != 0 && Json.num(m.get("ptInvestigationResultID")) == res)) {
                m.put("status", r.num("status") == 0 ? 9L : r.num("status"));
                m.put("hiddenReason", r.str("reason"));
                m.put("serverUpdatedOn", Clinic.now());
                n++;
            }
        }
        Backend.store.save();
        return Json.obj("updateStatus", n > 0 ? 1L : 0L);
    }

    private static Object vitals(Backend.Req r) {
        Map<String, Object> b = r.body();
        Set<Long> pts = Clinic.ids(b, "ptid", "patientID", "patientId");
        long since = r.num("vitals_last_sync_date_time");
        for (Object o : Json.list(b.get("ptVitals"))) {
            Map<String, Object> v = new LinkedHashMap<>(Json.map(o));
            v.put("serverUpdatedOn", Clinic.now());
            Backend.store.insert("vitals", v);
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> v : Backend.store.rows("vitals"))
            if (pts.contains(patientOf(v)) && Json.num(v.get("serverUpdatedOn")) >= since) out.add(v);
        // the patient's own readings of the "Vitals" cards, in the shape of a vitals row
        for (Map<String, Object> m : Backend.store.rows("monitoring"))
            if (pts.contains(patientOf(m)) && Json.num(m.get("serverUpdatedOn")) >= since && "Vitals".equalsIgnoreCase(Json.str(m.get("xmlLocation"))))
                out.add(Json.obj("patientID", patientOf(m), "vitalName", m.get("itemName"), "vitalValue", m.get("value"),
                        "vitalUnit", m.get("unit"), "recordedOnUTC", m.get("createdDateTimeUTC"), "createdOnUTC", m.get("createdDateTimeUTC"),
                        "updatedOnUTC", m.get("serverUpdatedOn"), "status", 1));
        return Json.obj("ptVitals", out, "vitals_last_sync_date_time", Clinic.now());
    }

    // ---- immunization ----

    private static Object saveImmunization(Backend.Req r) {
        long pt = r.num("patientID");
        List<Object> list = Json.list(r.get("ImmunizationVoList"));
        for (Object o : list) {
            Map<String, Object> v = new LinkedHashMap<>(Json.map(o));
            v.put("patientID", pt);
            v.put("doctorID", r.get("doctorID"));
            v.put("clinicID", r.get("clinicID"));
            v.put("serverUpdatedOn", Clinic.now());
            String vaccine = Json.str(v.get("vaccine")), schedule = Json.str(v.get("schedule"));
            Backend.store.upsert("immunization", x -> Json.num(x.get("patientID")) == pt && !vaccine.isEmpty()
                    && vaccine.equals(Json.str(x.get("vaccine"))) && schedule.equals(Json.str(x.get("schedule"))), v);
        }
        return Json.obj("dataSaved", !list.isEmpty());
    }

    private static Object immunization(Backend.Req r) {
        Map<String, Object> b = r.body();
        long pt = patientOf(b);
        boolean all = "true".equalsIgnoreCase(r.str("fetchAllData"));
        long since = all ? 0 : r.num("lastSynchronizedTimeFromServer");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> v : Backend.store.rows("immunization"))
            if (Json.num(v.get("patientID")) == pt && Json.num(v.get("serverUpdatedOn")) >= since) out.add(v);
        // the schedule by age: one band per schedule name of the standard schedule
        Map<String, Object> bands = new LinkedHashMap<>();
        for (Map<String, Object> s : Clinic.seedList("vaccineSchedules"))
            bands.putIfAbsent(Json.str(s.get("scheduleName")), Json.obj("scheduleName", s.get("scheduleName"),
                    "minAge", s.get("minAge"), "maxAge", s.get("maxAge"), "ageUnit", s.get("ageUnit")));
        return Json.obj("ImmunizationVoList", out, "lastSynchronizedTimeFromServer", Clinic.now(),
                "ImmunizationVaccineList", Clinic.seedList("vaccines"), "StandardScheduleList", Clinic.seedList("vaccineSchedules"),
                "GovVaccinationScheduleList", new ArrayList<>(bands.values()));
    }
}
