// Backend stand-in: doctors (seeded from seed.json), their search and filters, the doctors a patient
// keeps (and hides), appointments, the triage catalogue, chat history, support details, app version
// and video-call signalling.
import java.util.*;
import java.util.stream.Collectors;

final class Clinic {
    private Clinic() {}

    static void register(Map<String, Backend.Handler> r) {
        r.put("PatientRadarWebService/getDoctorListForPatient", Clinic::doctorsOfPatient);
        r.put("PatientRadarWebService/mapDoctorPatientInChatBuddyList", Clinic::mapDoctor);
        r.put("PatientRadarWebService/insertDoctorsHiddenByPatient", Clinic::hideDoctors);
        r.put("PatientRadarWebService/getPtVisitDocList", Clinic::visitDoctors);
        r.put("PatientRadarWebService/getCityLocationLangaugeFee", Clinic::filters);
        r.put("PatientRadarWebService/searchDoctorInMedora", Clinic::esDoctorSearch);
        r.put("elasticSearchWebService/searchAppointmentDoctorFromES", Clinic::esDoctorSearch);
        r.put("elasticSearchWebService/doctorRadarActivationSearch", Clinic::esDoctorSearch);
        r.put("elasticSearchWebService/findClinicByNameES", Clinic::esClinicSearch);
        r.put("PatientWebService/getspecialityList", Clinic::specialities);
        r.put("PatientWebService/fetchAvailableDoctorForConsultation", x -> search(x).stream().map(Clinic::apptDoctor).collect(Collectors.toList()));
        r.put("PatientWebService/getReferralDoctorListForTriage", x -> Json.obj("referralDoctorList", search(x).stream().map(Clinic::apptDoctor).collect(Collectors.toList())));
        r.put("PatientWebService/getRadarFeeForDoctor", Clinic::radarFee);
        r.put("PatientRadarWebService/getAppointmentList", Clinic::appointments);
        r.put("PatientRadarWebService/getAppointmentListForDoctor", Clinic::appointments);
        r.put("PatientRadarWebService/syncAppointmentList", Clinic::syncAppointments);
        r.put("PatientRadarWebService/updateAppointmentSyncFlag", Clinic::appointmentSyncFlag);
        r.put("PatientWebService/getTriageCategory", Clinic::triageCategories);
        r.put("PatientWebService/getComplaintForDoctorTriaging", x -> complaints());
        r.put("PatientWebService/getConditionsToMonitor", x -> complaints());
        r.put("PatientWebService/fetchComplaintQuestionnaire", Clinic::questionnaire);
        r.put("PatientWebService/fetchHealthRADARConditionParameter", Clinic::conditionParameters);
        r.put("PatientRadarWebService/getEarlierChatMsgs", Clinic::earlierChat);
        r.put("PatientWebService/toGetSupportDetails", x -> support());
        r.put("PatientWebService/toGetMedoraSupportDetails", x -> support());
        r.put("PatientWebService/checkAppVersion", Clinic::appVersion);
        // not called by the app: a release published to the store (versionCode, url) for checkAppVersion; answers the one it replaces
        r.put("PatientWebService/publishAppVersion", x -> Backend.seed.put("appVersion", x.body()));
        r.put("openTokWebService/generateSessionID", Clinic::videoSession);
        r.put("openTokWebService/sendNotification", Clinic::notification);
        r.put("openTokWebService/zoomCallEndedByPatient", Clinic::callEnded);
        r.put("openTokWebService/zoomPatientNotificationStatus", Clinic::callNotificationStatus);
    }

    // ---- helpers shared with the other groups ----

    static long now() { return System.currentTimeMillis(); }

    static List<Map<String, Object>> seedList(String name) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : Json.list(Backend.seed.get(name))) out.add(Json.map(o));
        return out;
    }

    /** Patient ids a request names: a number or a comma list under any of the keys. */
    static Set<Long> ids(Map<String, Object> b, String... keys) {
        Set<Long> s = new LinkedHashSet<>();
        for (String k : keys) {
            for (String p : Json.str(b.get(k)).split(",")) {
                long v = Json.num(p);
                if (v != 0) s.add(v);
            }
        }
        return s;
    }

    static Map<String, Object> doctor(long doctorId) {
        for (Map<String, Object> d : seedList("doctors")) if (Json.num(d.get("doctorId")) == doctorId) return d;
        return null;
    }

    static String iso(long utc) {
        return java.time.Instant.ofEpochMilli(utc).toString();
    }

    // ---- the shapes a doctor takes in the app's models ----

    /** As DoctorEntity (the doctors a patient keeps). */
    static Map<String, Object> doctorEntity(Map<String, Object> d, Map<String, Object> link) {
        Map<String, Object> m = Json.obj("id", link.get("id"), "patientOnRadarServerId", link.get("id"),
                "patientOnRadarId", link.get("id"), "doctorId", d.get("doctorId"), "clinicId", d.get("clinicId"),
                "patientId", link.get("patientId"), "patientName", link.get("patientName"),
                "name", d.get("name"), "doctorName", d.get("name"), "doctorShortName", d.get("shortName"),
                "userName", d.get("email"), "gender", d.get("gender"), "degree", d.get("degree"), "doctorDegree", d.get("degree"),
                "email", d.get("email"), "emailID", d.get("email"), "mobile", d.get("mobile"), "mobileNo", d.get("mobile"),
                "address", d.get("address"), "doctorAddress", d.get("address"), "cityName", d.get("city"), "doctorCity", d.get("city"),
                "stateName", d.get("state"), "doctorState", d.get("state"), "countryName", d.get("country"), "doctorCountry", d.get("country"),
                "specialityName", d.get("speciality"), "specialityNameToDisplay", d.get("speciality"),
                "specialityId", d.get("specialityId"), "doctorSpecialityId", d.get("specialityId"),
                "clinicName", d.get("clinicName"), "clinicOrgId", d.get("clinicOrgId"), "clinicOrgName", d.get("orgName"),
                "clinicPhone", d.get("clinicPhone"), "orgPhone", d.get("clinicPhone"), "clinicLocation", d.get("location"),
                "currency", d.get("currency"), "remoteConsultationFlag", d.get("remoteConsultationFlag"),
                "inPersonAppointment", d.get("inPersonAppointment"), "remoteConsultationPayment", d.get("remoteConsultationPayment"),
                "askForTriaging", d.get("askForTriaging"), "orgDrSearchOnly", 0L,
                "consentAcceptedByPt", link.getOrDefault("consent", 1L), "isConsent", link.getOrDefault("consent", 1L),
                "radarStatus", 1L, "status", 1L, "paymentDone", link.getOrDefault("paymentDone", 0L), "payment_date", 0L,
                "hideDoctorStatus", link.getOrDefault("hidden", 0L), "requestedByUserName", link.get("requestedByUserName"),
                "requestedDateTime", link.get("requestedOn"), "radarRequestedDateTime", link.get("requestedOn"),
                "radarEndDate", java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy").format(
                        java.time.Instant.ofEpochMilli(radarEnd(d, link)).atZone(java.time.ZoneId.systemDefault())),
                "radarDuration", d.get("radarDuration"), "radarDurationMode", d.get("radarDurationMode"));
        return m;
    }

    /**
     * The end of the doctor's monitoring period of the link: its months from the day it was made
     * (the link carries its last day as a date, which the app takes to its end).
     */
    static long radarEnd(Map<String, Object> d, Map<String, Object> link) {
        return Json.num(link.get("requestedOn")) + Json.num(d.get("radarDuration")) * 30 * 86400000L;
    }

    /** As the _source of a search hit (DoctorSearchModelClass, DoctorAppointmentsFromES); its name is the doctor's hospital. */
    static Map<String, Object> esDoctor(Map<String, Object> d) {
        return Json.obj("did", d.get("doctorId"), "doctor_id", d.get("doctorId"), "cid", d.get("clinicId"), "orgId", d.get("clinicOrgId"),
                "Dr", d.get("name"), "dr", d.get("name"), "name", d.get("orgName"), "userName", d.get("email"),
                "Clinic", d.get("clinicName"), "clinic", d.get("clinicName"), "clinicDisplayName", d.get("clinicName"),
                "city_name", d.get("city"), "state_name", d.get("state"), "country_name", d.get("country"),
                "specialty_name", d.get("speciality"), "dr_specialist", d.get("speciality"), "specialityId", d.get("specialityId"),
                "Degree", d.get("degree"), "degree", d.get("degree"), "address", d.get("address"),
                "cell_phone", d.get("mobile"), "cellphone", d.get("mobile"), "email", d.get("email"), "sex", d.get("gender"),
                "gender", d.get("gender"), "doctorFees", d.get("fee"), "currency", d.get("currency"),
                "aboutNotes", d.get("aboutNotes"), "medicalRegistrationNumber", d.get("registrationNumber"),
                "area_of_special_interest", d.get("interest"), "clinicLocation", d.get("location"),
                "remoteConsultationFlag", d.get("remoteConsultationFlag"), "inPersonAppointment", d.get("inPersonAppointment"),
                "remoteConsultationPayment", d.get("remoteConsultationPayment"), "askForTriaging", d.get("askForTriaging"),
                "allowRadarActivation", 1L, "latitude", d.get("latitude"), "longitude", d.get("longitude"));
    }

    /** As PtMobAppointmentVO (a doctor to book or consult). */
    static Map<String, Object> apptDoctor(Map<String, Object> d) {
        return Json.obj("apptDocId", d.get("doctorId"), "apptClinicId", d.get("clinicId"), "clinicOrgId", d.get("clinicOrgId"),
                "apptPhysio", d.get("name"), "drName", d.get("name"), "apptClinic", d.get("clinicName"), "drClinicName", d.get("clinicName"),
                "orgName", d.get("orgName"), "drSpecialty", d.get("speciality"), "specialityId", d.get("specialityId"),
                "doctorSpecialityId", d.get("specialityId"), "drQualification", d.get("degree"), "drAddress", d.get("address"),
                "drEmail", d.get("email"), "cityName", d.get("city"), "stateName", d.get("state"), "countryName", d.get("country"),
                "clinicLocation", d.get("location"), "location", d.get("location"), "currency", d.get("currency"),
                "fess", d.get("fee"), "fees", d.get("fee"), "remoteConsultationFlag", d.get("remoteConsultationFlag"),
                "inPersonAppointment", d.get("inPersonAppointment"), "remoteConsultationPayment", d.get("remoteConsultationPayment"),
                "askForTriaging", d.get("askForTriaging"), "radarDuration", d.get("radarDuration"),
                "radarDurationMode", d.get("radarDurationMode"));
    }

    static Map<String, Object> hits(List<Map<String, Object>> sources, String type) {
        List<Object> h = new ArrayList<>();
        for (Map<String, Object> s : sources)
            h.add(Json.obj("_index", type, "_type", type, "_id", Json.str(s.getOrDefault("did", s.get("org_id"))), "_score", 1.0, "_source", s));
        // The took value is fixed at 1 and max_score at 1.0 in this stub, unlike Elasticsearch,
        // which reports in took the milliseconds the search ran and in max_score the highest score
        // among the hits.
        return Json.obj("took", 1L, "timed_out", false, "hits", Json.obj("total", (long) h.size(), "max_score", 1.0, "hits", h));
    }

    // ---- doctors ----

    private static boolean has(Object field, String q) {
        return q.isEmpty() || Json.str(field).toLowerCase().contains(q.toLowerCase());
    }

    /** The seeded doctors that match what a search request asks for. */
    static List<Map<String, Object>> search(Backend.Req r) {
        Map<String, Object> b = r.body();
        String text = Json.str(b.getOrDefault("physioSearchString", b.getOrDefault("searchString", b.getOrDefault("searchText", ""))));
        String speciality = r.str("speciality"), city = r.str("ptCityName"), location = r.str("location");
        String gender = r.str("gender"), language = r.str("language");
        long spId = r.num("specialityId"), org = r.num("orgId"), docId = r.num("docId"), endFee = r.num("endFee"), startFee = r.num("startFee");
        long maxFee = r.num("maxFee");
        String type = r.str("appointment_type");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : seedList("doctors")) {
            if (!text.isEmpty() && !(has(d.get("name"), text) || has(d.get("clinicName"), text) || has(d.get("speciality"), text))) continue;
            if (!has(d.get("speciality"), speciality) || !has(d.get("location"), location)) continue;
            if (!gender.isEmpty() && !Json.str(d.get("gender")).equalsIgnoreCase(gender)) continue;
            if (!language.isEmpty() && !Json.list(d.get("languages")).contains(language)) continue;
            if (spId != 0 && Json.num(d.get("specialityId")) != spId) continue;
            if (org != 0 && Json.num(d.get("clinicOrgId")) != org) continue;
            if (docId != 0 && Json.num(d.get("doctorId")) != docId) continue;
            long fee = Json.num(d.get("fee"));
            if (endFee != 0 && (fee < startFee || fee > endFee)) continue;
            if (maxFee != 0 && fee > maxFee) continue;
            if (type.equals("online") && Json.num(d.get("remoteConsultationFlag")) != 1) continue;
            if (type.equals("in-person") && Json.num(d.get("inPersonAppointment")) != 1) continue;
            out.add(d);
        }
        // a city asked for puts that city's doctors first
        if (!city.isEmpty()) out.sort(Comparator.comparing(d -> Json.str(d.get("city")).equalsIgnoreCase(city) ? 0 : 1));
        return out;
    }

    private static Object esDoctorSearch(Backend.Req r) {
        return hits(search(r).stream().map(Clinic::esDoctor).collect(Collectors.toList()), "doctor");
    }

    private static Object esClinicSearch(Backend.Req r) {
        String q = r.str("searchString");
        Map<Object, Map<String, Object>> orgs = new LinkedHashMap<>();
        for (Map<String, Object> d : seedList("doctors")) {
            if (!has(d.get("clinicName"), q) && !has(d.get("orgName"), q) && !has(d.get("city"), q)) continue;
            orgs.putIfAbsent(d.get("clinicOrgId"), Json.obj("org_id", d.get("clinicOrgId"), "name", d.get("orgName"),
                    "cell_phone", d.get("clinicPhone"), "city_name", d.get("city"), "state_name", d.get("state"),
                    "country_name", d.get("country"), "location_name", d.get("location"),
                    "latitude", d.get("latitude"), "longitude", d.get("longitude")));
        }
        return hits(new ArrayList<>(orgs.values()), "clinic");
    }

    private static Object specialities(Backend.Req r) {
        Map<Object, Map<String, Object>> sp = new LinkedHashMap<>();
        for (Map<String, Object> d : seedList("doctors"))
            sp.putIfAbsent(d.get("specialityId"), Json.obj("specialtyId", d.get("specialityId"), "specialtyName", d.get("speciality"),
                    "drSpecialist", d.get("speciality"), "fee", d.get("fee"), "currency", d.get("currency"), "flag", 1L));
        return Json.obj("specialityList", new ArrayList<>(sp.values()), "eCampList", new ArrayList<>());
    }

    private static Object filters(Backend.Req r) {
        Map<String, Set<String>> cities = new TreeMap<>();
        Set<String> languages = new TreeSet<>();
        long maxFee = 0;
        for (Map<String, Object> d : seedList("doctors")) {
            cities.computeIfAbsent(Json.str(d.get("city")), c -> new TreeSet<>()).add(Json.str(d.get("location")));
            for (Object l : Json.list(d.get("languages"))) languages.add(Json.str(l));
            maxFee = Math.max(maxFee, Json.num(d.get("fee")));
        }
        List<Object> cityList = new ArrayList<>();
        long id = 1;
        for (Map.Entry<String, Set<String>> c : cities.entrySet()) {
            List<Object> locs = new ArrayList<>();
            locs.add(Json.obj("id", 0L, "locationName", "Any"));
            long lid = 1;
            for (String l : c.getValue()) locs.add(Json.obj("id", lid++, "locationName", l));
            cityList.add(Json.obj("id", id++, "cityName", c.getKey(), "locationList", locs));
        }
        List<Object> fees = new ArrayList<>();
        for (long f = 0; f < maxFee; f += 500) fees.add(Json.obj("startFee", f, "endFee", f + 500));
        List<Object> langs = new ArrayList<>();
        id = 1;
        for (String l : languages) langs.add(Json.obj("id", id++, "languageName", l));
        return Json.obj("city_list", cityList, "fee_range_list", fees, "language_list", langs);
    }

    private static Object radarFee(Backend.Req r) {
        Map<String, Object> d = doctor(r.num("doctorID"));
        if (d == null) return Json.obj("doctorID", r.num("doctorID"), "isNewVersionAvailable", "false", "radarFee", 0L);
        return Json.obj("doctorID", d.get("doctorId"), "doctor_id", d.get("doctorId"), "isNewVersionAvailable", "false",
                "radarFee", d.get("radarFee"), "subscription_amount", d.get("radarFee"), "currency", d.get("currency"),
                "subscription_duration", d.get("radarDuration"), "subscription_duration_mode", d.get("radarDurationMode"),
                "radrafeeresult", Collections.singletonList(feeEntry(d, r.num("get_radar_fee") == 1, r.str("appointment_type"))),
                "paymentdoneFlag", 0L, "couponAvailable", 0L, "coupons", new ArrayList<>());
    }

    /** The plan a fee answer offers (as ChatEntity): monitoring, or a consultation, which an in-person booking pays at the clinic. */
    private static Map<String, Object> feeEntry(Map<String, Object> d, boolean monitoring, String appointmentType) {
        Object price = monitoring ? d.get("radarFee") : "in-person".equalsIgnoreCase(appointmentType) ? 0L : d.get("fee");
        return Json.obj("evm_service_id", monitoring ? 2L : 1L, "eb_service_tariff_id", Json.num(d.get("doctorId")) * 10 + (monitoring ? 2 : 1),
                "service_name", monitoring ? "HealthRADAR monitoring" : "Consultation", "service_price", price,
                "radarServicePriceToDisplay", Json.str(price), "duration", monitoring ? d.get("radarDuration") : 1L,
                "radarServiceDurationToDisplay", Json.str(monitoring ? d.get("radarDuration") : 1L),
                "durationMode", monitoring ? d.get("radarDurationMode") : "Visit",
                "currency", "USD".equals(d.get("currency")) ? "$" : "\u20B9");
    }

    // ---- the doctors a patient keeps ----

    private static Object doctorsOfPatient(Backend.Req r) {
        Map<String, Object> b = r.body();
        Set<Long> pts = ids(b, "patient_id", "patientList");
        long since = Math.max(r.num("last_synchronized_time_from_server"), 0);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> l : Backend.store.rows("doctorPatient")) {
            if (!pts.contains(Json.num(l.get("patientId"))) || Json.num(l.get("updatedOn")) < since) continue;
            Map<String, Object> d = doctor(Json.num(l.get("doctorId")));
            if (d != null) out.add(doctorEntity(d, l));
        }
        return Json.obj("getDoctorList", out, "last_synchronized_time_from_server", now());
    }

    /** Links a patient to a doctor; returns the link, or null when it already existed. */
    static Map<String, Object> link(long patientId, long doctorId, long clinicId, String patientName, String by) {
        Map<String, Object> old = Backend.store.first("doctorPatient",
                l -> Json.num(l.get("patientId")) == patientId && Json.num(l.get("doctorId")) == doctorId);
        if (old != null) {
            if (Json.num(old.get("hidden")) == 0) return null;
            old.put("hidden", 0L);
            old.put("updatedOn", now());
            Backend.store.save();
            return old;
        }
        return Backend.store.insert("doctorPatient", Json.obj("id", Backend.store.next("doctorPatient", 1), "patientId", patientId,
                "doctorId", doctorId, "clinicId", clinicId, "patientName", patientName, "requestedByUserName", by,
                "requestedOn", now(), "updatedOn", now(), "hidden", 0L, "consent", 1L, "paymentDone", 0L));
    }

    private static Object mapDoctor(Backend.Req r) {
        long success = 1, id = 0;
        for (Object o : Json.list(r.get("mapOfflineRadarPatients"))) {
            Map<String, Object> m = Json.map(o);
            long doctorId = Json.num(m.get("doctorId"));
            if (doctor(doctorId) == null) continue;
            Map<String, Object> l = link(Json.num(m.get("patientId")), doctorId, Json.num(m.get("clinicId")),
                    Json.str(m.get("patientName")), Json.str(m.get("requestedByUserName")));
            if (l != null) { success = 0; id = Json.num(l.get("id")); }
        }
        return Json.obj("success", success, "id", id);
    }

    private static Object hideDoctors(Backend.Req r) {
        for (Object o : Json.list(r.get("drPtArray"))) {
            Map<String, Object> m = Json.map(o);
            long pt = Json.num(m.getOrDefault("patientId", m.get("patient_id"))), dr = Json.num(m.getOrDefault("doctorId", m.get("doctor_id")));
            for (Map<String, Object> l : Backend.store.find("doctorPatient",
                    l -> Json.num(l.get("patientId")) == pt && Json.num(l.get("doctorId")) == dr)) {
                l.put("hidden", m.containsKey("hidestatus") ? Json.num(m.get("hidestatus")) : 1L); // 0: restored (RemoveDoctorEntity)
                l.put("updatedOn", now());
            }
        }
        Backend.store.save();
        return "true";
    }

    private static Object visitDoctors(Backend.Req r) {
        long pt = r.num("patientID");
        Set<Long> seen = new LinkedHashSet<>();
        for (Map<String, Object> v : Backend.store.find("visits", v -> Json.num(v.get("patientID")) == pt)) seen.add(Json.num(v.get("doctorID")));
        for (Map<String, Object> l : Backend.store.find("doctorPatient", l -> Json.num(l.get("patientId")) == pt)) seen.add(Json.num(l.get("doctorId")));
        List<Object> out = new ArrayList<>();
        for (long id : seen) { Map<String, Object> d = doctor(id); if (d != null) out.add(apptDoctor(d)); }
        return Json.obj("patientVisitDocList", out);
    }

    // ---- appointments ----

    /** Stores an appointment the app made (a PtMobAppointmentVO), giving it a server id. */
    static Map<String, Object> saveAppointment(Map<String, Object> a, long patientId) {
        Map<String, Object> row = new LinkedHashMap<>(a);
        long id = Json.num(row.getOrDefault("apptId", row.get("appointmentId")));
        if (id == 0) id = Backend.store.next("appointment", 1);
        row.put("apptId", id);
        row.put("appointmentId", id);
        if (Json.num(row.get("ptId")) == 0) row.put("ptId", patientId);
        if (Json.num(row.get("patientId")) == 0) row.put("patientId", patientId);
        Map<String, Object> d = doctor(Json.num(row.get("apptDocId")));
        if (Json.num(row.get("apptClinicId")) == 0) row.put("apptClinicId", d != null ? d.get("clinicId") : 0L);
        for (String k : new String[]{"y", "height", "startIndex"}) row.putIfAbsent(k, 0L);
        row.put("syncFlag", 1L);
        row.put("lastUpdatedOnUTC", now());
        long fid = id;
        return Backend.store.upsert("appointments", x -> Json.num(x.get("apptId")) == fid, row);
    }

    private static List<Object> appointmentsOf(Backend.Req r) {
        Map<String, Object> b = r.body();
        Set<Long> pts = ids(b, "patientID", "patientId");
        long doctor = r.num("doctorID");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : Backend.store.rows("appointments")) {
            if (!pts.isEmpty() && !pts.contains(Json.num(a.get("ptId")))) continue;
            if (doctor != 0 && Json.num(a.get("apptDocId")) != doctor) continue;
            out.add(a);
        }
        return out;
    }

    private static Object appointments(Backend.Req r) {
        for (Object o : Json.list(r.get("patientAppointmentList"))) {
            Map<String, Object> a = Json.map(o);
            if (Json.num(a.get("syncFlag")) == 0 && Json.num(a.get("apptDocId")) != 0) saveAppointment(a, r.num("patientID"));
        }
        return Json.obj("patientAppointmentList", appointmentsOf(r), "appt_past_start_date_utc", 0L,
                "appt_past_end_date_utc", now(), "appt_future_end_date_utc", now() + 365L * 86400000L);
    }

    private static Object syncAppointments(Backend.Req r) {
        for (Object o : Json.list(r.get("bookNewAppointment"))) saveAppointment(Json.map(o), r.num("patientID"));
        long start = r.num("appt_start_range"), end = r.num("appt_end_range");
        // the list goes by days (apptDateFilter is a date): the range starts at its day's beginning
        if (start > 0) start = java.time.Instant.ofEpochMilli(start).atZone(java.time.ZoneId.systemDefault()).toLocalDate()
                .atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        return Json.obj("defaultApptList", Json.obj("defaultApptList", appointmentsOf(r),
                "appt_start_range", start, "appt_end_range", end == 0 ? now() + 365L * 86400000L : end), "success", true);
    }

    private static Object appointmentSyncFlag(Backend.Req r) {
        Map<String, Object> b = r.body();
        List<Object> list = Json.list(b.getOrDefault("appointmentList", b.getOrDefault("apptList", b.get("patientAppointmentList"))));
        if (list.isEmpty()) list = Collections.singletonList(b);
        long n = 0;
        for (Object o : list) {
            long id = Json.num(Json.map(o).getOrDefault("apptId", Json.map(o).get("appointmentId")));
            for (Map<String, Object> a : Backend.store.find("appointments", a -> Json.num(a.get("apptId")) == id)) {
                a.put("syncFlag", 1L);
                n++;
            }
        }
        Backend.store.save();
        return Json.obj("success", n > 0, "updated", n);
    }

    // ---- triage catalogue (seeded) ----

    private static Object triageCategories(Backend.Req r) {
        Map<Object, Map<String, Object>> cats = new LinkedHashMap<>();
        for (Map<String, Object> c : seedList("complaints"))
            cats.putIfAbsent(c.get("complaintAreaName"), Json.obj("complaintAreaName", c.get("complaintAreaName"),
                    "complaintAreaId", c.get("complaintAreaId"), "text", c.get("complaintAreaName")));
        return new ArrayList<>(cats.values());
    }

    private static List<Object> complaints() {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : seedList("complaints")) {
            Map<String, Object> m = new LinkedHashMap<>(c);
            m.remove("questions");
            m.remove("monitoring");
            m.put("complaintId", c.get("sequenceOrder"));
            out.add(m);
        }
        return out;
    }

    private static Map<String, Object> complaintOf(Backend.Req r) {
        long id = r.num("complaint_id");
        String text = r.str("Complaint");
        for (Map<String, Object> c : seedList("complaints"))
            if (Json.num(c.get("sequenceOrder")) == id || Json.str(c.get("complaintText")).equalsIgnoreCase(text)) return c;
        return null;
    }

    private static Object questionnaire(Backend.Req r) {
        Map<String, Object> c = complaintOf(r);
        List<Object> qs = new ArrayList<>();
        if (c != null) {
            long n = 1, base = Json.num(c.get("sequenceOrder")) * 100;
            for (Object o : Json.list(c.get("questions"))) {
                Map<String, Object> q = Json.map(o);
                // A question is one card; its questionId and nextQuestion are the questionnaire's sequence ids.
                Map<String, Object> card = new LinkedHashMap<>(Json.map(Json.list(q.get("items")).get(0)));
                card.put("questionId", String.valueOf(base + n));
                String next = Json.str(card.get("nextQuestion"));
                card.put("nextQuestion", next.isEmpty() ? "" : String.valueOf(base + Json.num(next)));
                qs.add(Json.obj("id", base + n, "complaintId", c.get("sequenceOrder"),
                        "complaintText", c.get("complaintText"), "question", q.get("question"), "text", q.get("question"),
                        "askNextQuestion", n < Json.list(c.get("questions")).size() ? 1L : 0L, "nextActionXml", "",
                        "questionOptionsXml", Json.write(card), "status", 1L, "dateCreatedUTC", 0L));
                n++;
            }
        }
        return Json.obj("Complaint", qs);
    }

    /** The ECG kit's token service (POST /token on its host): an unsigned token naming the partner and patient. */
    static Object ecgToken(Backend.Req r) {
        java.util.Base64.Encoder b64 = java.util.Base64.getUrlEncoder().withoutPadding();
        String claims = Json.write(Json.obj("partnerId", r.str("partnerId"), "bundleId", r.str("bundleId"),
                "patientMrn", r.str("patientMrn"), "iat", System.currentTimeMillis() / 1000));
        return Json.obj("jwt", b64.encodeToString("{\"alg\":\"none\"}".getBytes(java.nio.charset.StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.getBytes(java.nio.charset.StandardCharsets.UTF_8)) + ".");
    }

    private static Object conditionParameters(Backend.Req r) {
        Map<String, Object> c = complaintOf(r);
        return Json.obj("MonitoringPatient", c == null ? new ArrayList<>() : Json.list(c.get("monitoring")));
    }

    // ---- chat, support, version, video calls ----

    private static Object earlierChat(Backend.Req r) {
        String a = r.str("to"), b = r.str("from");
        long count = r.num("msgCount") <= 0 ? 20 : r.num("msgCount");
        List<Map<String, Object>> all = Backend.store.find("chat", m -> {
            String f = Json.str(m.get("from")), t = Json.str(m.get("to"));
            return (f.equals(a) && t.equals(b)) || (f.equals(b) && t.equals(a));
        });
        String before = r.str("stanzaId");
        int end = all.size();
        for (int k = 0; k < all.size(); k++) if (!before.isEmpty() && before.equals(all.get(k).get("stanzaId"))) end = k;
        return Json.obj("chatList", new ArrayList<>(all.subList((int) Math.max(0, end - count), end)));
    }

    private static Object support() {
        Map<String, Object> s = Json.map(Backend.seed.get("support"));
        return Json.obj("torvovelSupportEmail", s.get("email"), "torvovelSupportPhoneNumber", s.get("phone"),
                "supportEmail", s.get("email"), "supportPhoneNumber", s.get("phone"));
    }

    /** The app sends its versionCode; a higher one in the seed is a new version, answered by its versionCode (the app compares codes). */
    private static Object appVersion(Backend.Req r) {
        Map<String, Object> v = Json.map(Backend.seed.get("appVersion"));
        boolean newer = Json.num(v.get("versionCode")) > r.num("currentAppVersion");
        return Json.obj("isNewVersionAvailable", newer ? "yes" : "no", "availableAppVersion", String.valueOf(Json.num(v.get("versionCode"))),
                "availableAppVersionUrl", v.get("url"), "playStoreUpgrade", newer ? "yes" : "no");
    }

    private static Object videoSession(Backend.Req r) {
        Map<String, Object> b = r.body();
        String session = "session-" + Backend.store.next("videoSession", 1);
        Map<String, Object> row = new LinkedHashMap<>(b);
        row.put("sessionId", session);
        row.put("token", java.util.UUID.randomUUID().toString());
        row.put("createdOn", now());
        row.put("status", "open");
        Backend.store.insert("videoCalls", row);
        return Json.obj("success", true, "sessionId", session, "sessionID", session, "token", row.get("token"), "apiKey", "stand-in");
    }

    private static Object notification(Backend.Req r) {
        Map<String, Object> b = r.body();
        Map<String, Object> row = new LinkedHashMap<>(b);
        row.put("sentOn", now());
        Backend.store.insert("notifications", row);
        if (b.containsKey("from") && b.containsKey("to")) Backend.store.insert("chat", row);
        return Json.obj("success", true, "status", "sent");
    }

    private static Object callEnded(Backend.Req r) {
        Map<String, Object> b = r.body();
        String key = Json.str(b.getOrDefault("meetingUUID", b.getOrDefault("sessionId", b.get("meetingId"))));
        for (Map<String, Object> c : Backend.store.find("videoCalls", c -> key.equals(Json.str(c.get("sessionId"))) || key.equals(Json.str(c.get("meetingUUID"))))) {
            c.put("status", "ended");
            c.put("endedOn", now());
        }
        Backend.store.save();
        return Json.obj("success", true);
    }

    private static Object callNotificationStatus(Backend.Req r) {
        Map<String, Object> row = new LinkedHashMap<>(r.body());
        row.put("receivedOn", now());
        Backend.store.insert("videoCallNotifications", row);
        return Json.obj("success", true);
    }
}
