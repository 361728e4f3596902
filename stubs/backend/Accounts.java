// Backend stand-in: mobile check, OTP codes (printed as "OTP <mobile> <code>" in place of an SMS),
// registration of patients and family members, login, the licence agreement, patient records
// and device registration.
import java.security.SecureRandom;
import java.util.*;

final class Accounts {
    private Accounts() {}

    private static final SecureRandom RND = new SecureRandom();
    private static final long TEN_MINUTES = 10 * 60 * 1000L;

    static void register(Map<String, Backend.Handler> r) {
        r.put("PatientRadarWebService/validatePatientMobileNumber", Accounts::validateMobile);
        r.put("PatientRadarWebService/resendVerificationCode", Accounts::resendCode);
        r.put("PatientRadarWebService/doVerificationOfCode", Accounts::verifyCode);
        r.put("PatientRadarWebService/checkCellPhoneRegistration", Accounts::checkCellPhone);
        r.put("PatientRadarWebService/doPatientRegistration", Accounts::registerPatients);
        r.put("PatientRadarWebService/doPatientLogin", Accounts::login);
        r.put("PatientRadarWebService/updateLicenseAgreementStatus", Accounts::licenseAgreement);
        r.put("PatientRadarWebService/sendSecurityCodeToUnlockApp", Accounts::unlockCode);
        r.put("PatientWebService/getPatientRecord", Accounts::patientRecord);
        r.put("PatientWebService/fetchUpdatedPatientProfileDetails", Accounts::updatedProfiles);
        r.put("PatientWebService/updateFamilyMemberStatus", Accounts::familyMemberStatus);
        r.put("PatientRadarWebService/updatePatientProfileRequestFromPatientApp", Accounts::updateProfile);
        r.put("PatientWebService/validatePatientForgotPassCode", Accounts::sendPin);
        r.put("PatientWebService/validatePatientPassCode", Accounts::checkPin);
        r.put("PatientWebService/SaveGCMRegistartionID", Accounts::saveDevice);
    }

    // ---- patients ----

    static Map<String, Object> patient(long patientId) {
        return Backend.store.first("patients", p -> Json.num(p.get("patientID")) == patientId);
    }

    /** The patient who signed up with this mobile number (not a family member added by another). */
    static Map<String, Object> primaryByMobile(String mobile) {
        String m = digits(mobile);
        if (m.isEmpty()) return null;
        return Backend.store.first("patients", p -> Json.num(p.get("registered_by")) == 0
                && digits(Json.str(p.get("mobileNo1"))).equals(m) && Json.num(p.get("remove_flag")) == 0);
    }

    /** The same number with or without its country code: compares the last ten digits. */
    static String digits(String s) {
        String d = s.replaceAll("\\D", "");
        return d.length() > 10 ? d.substring(d.length() - 10) : d;
    }

    // ---- OTP ----

    private static String issueCode(String mobile) {
        int n = RND.nextInt(100000);
        String code = String.format("%02d-%03d", n / 1000, n % 1000);
        Backend.store.upsert("otp", o -> digits(Json.str(o.get("mobile"))).equals(digits(mobile)),
                Json.obj("mobile", mobile, "code", code, "issued", System.currentTimeMillis(), "tries", 0L));
        System.out.println("OTP " + mobile + " " + code);
        return code;
    }

    private static Object validateMobile(Backend.Req r) {
        String mobile = r.str("mobileNumber");
        if (mobile.isBlank()) return Json.obj("success", false, "mobileNumber", mobile);
        issueCode(mobile);
        return Json.obj("success", primaryByMobile(mobile) != null, "mobileNumber", mobile);
    }

    private static Object resendCode(Backend.Req r) {
        String mobile = r.str("userPhoneNumber");
        if (mobile.isBlank()) return Json.obj("success", "");
        issueCode(mobile);
        return Json.obj("success", "A new verification code has been sent to " + mobile);
    }

    static boolean timeInSync(long clientTime) {
        return clientTime <= 0 || Math.abs(System.currentTimeMillis() - clientTime) < TEN_MINUTES;
    }

    private static Object verifyCode(Backend.Req r) {
        String mobile = r.str("userPhoneNumber");
        String code = r.str("verificationCode").trim();
        Map<String, Object> res = Json.obj("isdeviceTimeSynServerTime", timeInSync(r.num("clientTimeZone")),
                "errorStatus", 0L, "errorString", "", "userName", "", "passWord", "", "appTcStatus", "",
                "patientName", "", "torvovelId", "");
        Map<String, Object> otp = Backend.store.first("otp", o -> digits(Json.str(o.get("mobile"))).equals(digits(mobile)));
        if (otp == null || System.currentTimeMillis() - Json.num(otp.get("issued")) > TEN_MINUTES) {
            res.put("errorStatus", 3L);
            res.put("errorString", "The verification code has expired. Please request a new code.");
            return res;
        }
        if (!code.equals(otp.get("code"))) {
            long tries = Json.num(otp.get("tries")) + 1;
            otp.put("tries", tries);
            // refused with 3, the status the code screen shows and stays on (2 marks the number verified)
            res.put("errorStatus", 3L);
            if (tries >= 5) {
                otp.put("issued", 0L);
                res.put("errorString", "Too many wrong codes. Please start again.");
            } else {
                res.put("errorString", "The verification code is not correct.");
            }
            Backend.store.save();
            return res;
        }
        otp.put("issued", 0L); // a code is used once
        Backend.store.save();
        Map<String, Object> p = primaryByMobile(mobile);
        if (p != null) {
            res.put("userName", Json.str(p.get("torvovelID")));
            res.put("passWord", Json.str(p.get("password")));
            res.put("appTcStatus", Json.str(p.get("appTcStatus")));
            res.put("patientName", Json.str(p.get("firstName")));
            res.put("torvovelId", Json.str(p.get("torvovelID")));
        }
        return res;
    }

    private static Object checkCellPhone(Backend.Req r) {
        String mobile = r.str("userPhoneNumber");
        if (primaryByMobile(mobile) != null)
            return Json.obj("errorStatus", 1L, "errorString", "This cell phone number is already registered.");
        return Json.obj("errorStatus", 0L, "errorString", "");
    }

    // ---- registration and login ----

    private static Object registerPatients(Backend.Req r) {
        List<Object> out = new ArrayList<>();
        for (Object o : Json.list(r.get("patientList"))) {
            Map<String, Object> in = Json.map(o);
            Map<String, Object> p = new LinkedHashMap<>(in);
            long now = System.currentTimeMillis();
            long pid = Backend.store.next("patientID", 5001);
            p.put("patientID", pid);
            p.put("id", pid);
            p.put("torvovelID", Backend.store.next("torvovelID", 700001));
            p.put("password", Long.toString(Math.abs(RND.nextLong()), 36).substring(0, 8));
            p.put("userId", Json.str(p.get("torvovelID")));
            p.put("registratonDate", now);
            p.put("serverUpdatedOn", now);
            p.put("remove_flag", 0L);
            p.put("removeFlag", 0L);
            p.put("registered_by", Json.num(in.get("registered_by")));
            p.put("pincode", Json.str(in.get("pinCode")));
            p.put("appTcStatus", "");
            // the record's other id (label and number) is blank until one is given, as the profile readers trim it
            p.putIfAbsent("otherIdLabel", "");
            p.putIfAbsent("otherIDDetails", "");
            p.put("age", ageOf(Json.str(in.get("dateofBirth")), Json.str(in.get("age"))));
            Backend.store.insert("patients", p);
            // the reply's PatientList model holds its dates as int: the registration time goes as text
            Map<String, Object> reply = new LinkedHashMap<>(p);
            reply.remove("registratonDate");
            reply.remove("serverUpdatedOn");
            reply.put("registrationDateUTC", String.valueOf(now));
            out.add(reply);
        }
        return Json.obj("patientList", out);
    }

    /** Age in years from a dd/MM/yyyy birth date, else what was sent. */
    static String ageOf(String dob, String given) {
        String[] f = dob.split("/");
        if (f.length == 3) {
            try {
                Calendar c = Calendar.getInstance();
                int age = c.get(Calendar.YEAR) - Integer.parseInt(f[2].trim());
                int m = Integer.parseInt(f[1].trim()), d = Integer.parseInt(f[0].trim());
                if (c.get(Calendar.MONTH) + 1 < m || (c.get(Calendar.MONTH) + 1 == m && c.get(Calendar.DAY_OF_MONTH) < d)) age--;
                return String.valueOf(Math.max(age, 0));
            } catch (NumberFormatException ignored) { }
        }
        return given;
    }

    private static Object login(Backend.Req r) {
        String user = r.str("userName"), pass = r.str("passWord");
        Map<String, Object> p = Backend.store.first("patients",
                x -> Json.str(x.get("torvovelID")).equals(user) && Json.str(x.get("password")).equals(pass));
        if (p == null || user.isEmpty()) return Json.obj("success", false, "isdeviceTimeSynServerTime", timeInSync(r.num("clientTimeZone")));
        return loginReply(p, timeInSync(r.num("clientTimeZone")));
    }

    static Map<String, Object> loginReply(Map<String, Object> p, boolean inSync) {
        return Json.obj("success", true, "isdeviceTimeSynServerTime", inSync,
                "registratonDate", Json.num(p.get("registratonDate")), "roleId", 0L,
                "patientName", Json.str(p.get("firstName")), "nickName", Json.str(p.get("nickName")),
                "torvovelId", Json.str(p.get("torvovelID")), "patientId", Json.str(p.get("patientID")),
                "userName", Json.str(p.get("torvovelID")), "passWord", Json.str(p.get("password")),
                "registrationSource", Json.str(p.get("registrationSource")), "appTcStatus", Json.str(p.get("appTcStatus")),
                "ptPhone", Json.str(p.get("mobileNo1")), "ptEmail", Json.str(p.get("emailID")),
                "ptAddress", Json.str(p.get("addressLine1")), "ptSex", Json.str(p.get("gender")),
                "ptDob", Json.str(p.get("dateofBirth")), "ptAge", Json.str(p.get("age")),
                "ptCityName", Json.str(p.get("city")), "ptStateName", Json.str(p.get("state")),
                "ptCountryName", Json.str(p.get("country")), "ptFather", Json.str(p.get("fatherName")),
                "ptOtherIdDetails", Json.str(p.get("otherIDDetails")), "ptOtherIdlabel", Json.str(p.get("otherIdLabel")),
                "ptEmergencyContactName", Json.str(p.get("emergencyContactName")),
                "ptEmergencyContactPrimaryPhone", Json.str(p.get("emergencyContact")),
                "ptPaymentResponsibility", Json.str(p.get("financialResponsiblityPartyName")),
                "ptPaymentResponsibilityContact", Json.str(p.get("financialResponsiblityContact")),
                "ptHomePhone", "", "selfUploadSharingCode", Json.str(p.get("torvovelID")),
                "pincode", Json.str(p.get("pincode")), "isCorporatePatient", Json.str(p.get("isCorporatePatient")),
                "clinicID", Json.str(p.get("clinicID")), "doctorID", Json.str(p.get("doctorID")),
                "radarClinicName", "", "radarClinicOrgName", "");
    }

    private static Object licenseAgreement(Backend.Req r) {
        Map<String, Object> p = patient(r.num("patientID"));
        if (p == null) return Json.obj("licenseAgreementStatus", false);
        p.put("appTcStatus", "Y");
        String[][] fields = {{"patientName", "firstName"}, {"ptSex", "gender"}, {"ptDob", "dateofBirth"},
                {"ptCityName", "city"}, {"pinCode", "pincode"}, {"state", "state"}, {"ptEmail", "emailID"},
                {"ptAddress", "addressLine1"}, {"country", "country"}};
        for (String[] f : fields) if (!r.str(f[0]).isEmpty()) p.put(f[1], r.str(f[0]));
        p.put("serverUpdatedOn", System.currentTimeMillis());
        Backend.store.save();
        return Json.obj("licenseAgreementStatus", true);
    }

    /** The app's own lock code goes to the patient's e-mail (printed as "EMAIL <address> <code>"). */
    private static Object unlockCode(Backend.Req r) {
        Map<String, Object> p = patient(r.num("userID"));
        String email = p == null ? "" : Json.str(p.get("emailID"));
        if (email.isBlank()) email = HELPDESK;
        System.out.println("EMAIL " + email + " " + r.str("securityCode"));
        return Json.obj("userEmail", email);
    }

    static final String HELPDESK = "helpdesk@acme.example";

    // ---- records ----

    /** The family of a patient: the patient and those registered by it (or all with a mobile number). */
    private static List<Map<String, Object>> family(long parentId, String cellPhone, long since) {
        String m = digits(cellPhone);
        return Backend.store.find("patients", p -> {
            if (Json.num(p.get("serverUpdatedOn")) < since) return false;
            if (parentId != 0) return Json.num(p.get("patientID")) == parentId || Json.num(p.get("registered_by")) == parentId;
            return !m.isEmpty() && digits(Json.str(p.get("mobileNo1"))).equals(m);
        });
    }

    private static Object patientRecord(Backend.Req r) {
        long parent = r.num("parentId");
        if (parent == 0 && r.num("patientId") != 0) parent = r.num("patientId");
        List<Map<String, Object>> fam = family(parent, r.str("cellPhone"), 0);
        // the phone's lookup (PassCodeActivity) lists all its patients: that screen shows only what comes back
        long since = parent == 0 ? 0 : r.num("clientTimeZone");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : fam) if (Json.num(p.get("serverUpdatedOn")) >= since) out.add(p);
        if (parent != 0) saveDevice(r);
        return Json.obj("success", true, "isdeviceTimeSynServerTime", true, "PatientList", out);
    }

    private static Object updatedProfiles(Backend.Req r) {
        Map<String, Object> b = r.body();
        long pid = Json.num(b.getOrDefault("patientId", b.getOrDefault("patientID", b.get("parentId"))));
        List<Object> out = new ArrayList<>(family(pid, "", Json.num(b.get("lastSyncDateTime"))));
        return Json.obj("success", true, "patientInfoDetails", out);
    }

    /**
     * A member removed by the patient who added it (FamilyListActivity, which reads "status": 1 done),
     * or linked or unlinked by PIN on a phone of the same number (PassCodeActivity, "patient_id").
     */
    private static Object familyMemberStatus(Backend.Req r) {
        Map<String, Object> p = patient(r.num("patientId") != 0 ? r.num("patientId") : r.num("patient_id"));
        long parentId = r.num("parentId");
        Map<String, Object> parent = patient(parentId);
        boolean samePhone = p != null && parent != null
                && digits(Json.str(p.get("mobileNo1"))).equals(digits(Json.str(parent.get("mobileNo1"))));
        if (p == null || (Json.num(p.get("registered_by")) != parentId && parentId != 0 && !samePhone))
            return Json.obj("success", false, "status", 0L);
        long flag = r.num("removeFlag");
        p.put("remove_flag", flag);
        p.put("removeFlag", flag);
        p.put("serverUpdatedOn", System.currentTimeMillis());
        Backend.store.save();
        return Json.obj("success", true, "status", 1L, "patientId", p.get("patientID"), "removeFlag", flag);
    }

    // ---- family PINs (PassCodeActivity links the patients of one phone number by each one's PIN) ----

    /** The patient's six-digit PIN, made on first need; sent as "PIN <patientId> <code>" in place of an SMS. */
    private static String pin(Map<String, Object> p) {
        String code = Json.str(p.get("passCode"));
        if (code.isEmpty()) {
            code = String.format("%06d", RND.nextInt(1000000));
            p.put("passCode", code);
            Backend.store.save();
        }
        return code;
    }

    private static Object sendPin(Backend.Req r) {
        Map<String, Object> p = patient(r.num("patientId"));
        if (p == null) return Json.obj("success", false);
        System.out.println("PIN " + p.get("patientID") + " " + pin(p));
        return Json.obj("success", true);
    }

    private static Object checkPin(Backend.Req r) {
        Map<String, Object> p = patient(r.num("patientId"));
        boolean ok = p != null && pin(p).equals(r.str("passCode").trim());
        return Json.obj("success", ok, "validationResult", ok ? "1" : "0");
    }

    /** The profile screen's edits: name, nickname, e-mail and city of one patient. */
    private static Object updateProfile(Backend.Req r) {
        Map<String, Object> p = patient(r.num("patientId"));
        if (p == null) return Json.obj("success", false);
        for (String k : new String[]{"firstName", "nickName", "emailID", "city"})
            if (r.body().containsKey(k)) p.put(k, r.str(k));
        p.put("serverUpdatedOn", System.currentTimeMillis());
        Backend.store.save();
        return Json.obj("success", true, "patientId", p.get("patientID"));
    }

    private static Object saveDevice(Backend.Req r) {
        Map<String, Object> b = r.body();
        String pid = Json.str(b.getOrDefault("patientId", b.getOrDefault("patientID", b.get("parentId"))));
        Map<String, Object> row = new LinkedHashMap<>(b);
        row.put("savedOn", System.currentTimeMillis());
        Backend.store.upsert("devices", d -> Json.str(d.get("patientId")).equals(pid)
                && Json.str(d.get("registrationId")).equals(Json.str(b.get("registrationId"))), row);
        return Json.obj("success", 1L, "status", "success");
    }

    /** GET /torvovel/{id} (ApiClientInterface, the profile server of +64 numbers): name, phone, dob, address. */
    static Object profileById(String torvovelId) {
        Map<String, Object> p = Backend.store.first("patients", x -> Json.str(x.get("torvovelID")).equals(torvovelId));
        if (p == null) return Backend.Resp.error(404, "no patient " + torvovelId);
        return Json.obj("id", torvovelId, "name", Json.str(p.get("firstName")), "phone", Json.str(p.get("mobileNo1")),
                "dob", Json.str(p.get("dateofBirth")), "address", Json.str(p.get("addressLine1")));
    }
}
