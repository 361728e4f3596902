// Backend stand-in: payments, subscriptions and coupons. Billing is a stand-in: no payment gateway
// stands behind it, so every payment status answers unpaid, no coupon or health-card code is valid,
// and subscription requests are kept as unpaid bills.
import java.util.*;

final class Billing {
    private Billing() {}

    static final String NO_GATEWAY = "Online payment is not available (the payment gateway is a stand-in).";

    static void register(Map<String, Backend.Handler> r) {
        r.put("paymentGateway/getPatientDetails", Billing::patientDetails);
        r.put("paymentGateway/generatePaymentRequest", x -> Json.obj("error", NO_GATEWAY));
        r.put("paymentGateway/getCCavenuePaymentStatus", Billing::unpaid);
        r.put("paymentGateway/getPayPalPaymentStatus", Billing::unpaid);
        r.put("paymentGateway/getPaymentStatusOrderID", Billing::unpaid);
        r.put("PaymentGateWayWebService/getPaymentStatuOrderIdForPatientPayment", Billing::unpaid);
        r.put("paymentGateway/synPaymentFromPatientApp", x -> Json.obj("patientList", new ArrayList<>()));
        r.put("PatientWebService/getPaymentStatusforPatient", Billing::paymentStatus);
        r.put("PatientWebService/saveRadarPayment", Billing::subscription);
        r.put("PatientWebService/isCouponValid", Billing::coupon);
        r.put("PatientRadarWebService/getActivationCode", x -> Json.obj("activationCode", "", "message",
                "No health card activation code is available."));
        r.put("PatientRadarWebService/radarSubscriptionActivationByHealthCard", x -> Json.obj("status", "0",
                "message", "The activation code is not valid.", "paymentdoneFlag", 0L, "payment_date", 0L));
        r.put("PatientRadarWebService/getBillingList", x -> Json.obj("patientBillingList", billingRows(bills(x))));
        r.put("PatientRadarWebService/getPatientPaymentDetailsList", x -> Json.obj("patientPaymentDetails", paymentRows(bills(x))));
    }

    private static Object patientDetails(Backend.Req r) {
        // the payment history (ActivityPaymentHistory) asks for the payments of the phone's patients
        if (r.body().containsKey("patientIdList")) {
            Set<Long> pts = Clinic.ids(r.body(), "patientIdList");
            List<Object> paid = new ArrayList<>();
            for (Map<String, Object> x : Backend.store.rows("bills"))
                if (pts.contains(Json.num(x.get("patient_id"))) && Json.num(x.get("paymentdoneFlag")) == 1) paid.add(x);
            return Json.obj("patientPayment", paid);
        }
        Map<String, Object> p = Accounts.patient(r.num("patient_id"));
        if (p == null) return Json.obj("error", "Patient not found.");
        return Json.obj("ptEmail", Json.str(p.get("emailID")), "mobileNumber", Json.str(p.get("mobileNo1")),
                "patientName", Json.str(p.get("firstName")));
    }

    private static Object unpaid(Backend.Req r) {
        Map<String, Object> b = r.body();
        return Json.obj("status", "Unpaid", "error", "No payment was received.", "amount", "0",
                "payment_id", Json.str(b.get("payment_id")), "order_id", Json.str(b.get("order_id")),
                "doctorID", Json.str(b.getOrDefault("doctor_id", b.get("doctorID"))), "request", Json.str(b.get("request")));
    }

    private static Object paymentStatus(Backend.Req r) {
        return Json.obj("paymentdoneFlag", 0L, "payment_date", 0L, "doctorID", r.num("doctor_id"), "patientID", r.num("patient_id"));
    }

    private static Object subscription(Backend.Req r) {
        Map<String, Object> bill = new LinkedHashMap<>(r.body());
        bill.put("billId", Backend.store.next("bill", 1));
        bill.put("paymentStatus", "Unpaid");
        bill.put("paymentdoneFlag", 0L);
        bill.put("createdOn", Clinic.now());
        Backend.store.insert("bills", bill);
        return Json.obj("dataSaved", true, "paymentStatus", "Unpaid", "billId", bill.get("billId"));
    }

    private static List<Object> bills(Backend.Req r) {
        Map<String, Object> b = r.body();
        long pt = Records.patientOf(b), doctor = r.num("doctorID");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> x : Backend.store.rows("bills")) {
            if (Json.num(x.get("patient_id")) != pt) continue;
            if (doctor != 0 && Json.num(x.get("doctor_id")) != doctor) continue;
            out.add(x);
        }
        return out;
    }

    /** Bills as the billing list shows them (PtMobBillingVO): nothing is paid, so all is balance. */
    private static List<Object> billingRows(List<Object> bills) {
        List<Object> out = new ArrayList<>();
        for (Object o : bills) {
            Map<String, Object> x = Json.map(o);
            String amount = Json.str(x.get("subscription_amount"));
            out.add(Json.obj("billId", x.get("billId"), "billDate",
                    new java.text.SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new Date(Json.num(x.get("createdOn")))),
                    "doctorName", Json.str(x.get("doctor_name")), "serviceName", Json.str(x.get("service_name")),
                    "amount", amount, "paidAmount", "0", "balanceAmount", amount, "currency", Json.str(x.get("currency")),
                    "paymentMode", ""));
        }
        return out;
    }

    /** Bills as the payment list shows them (PtMonitorVO): the service, its amount, the date asked, the status. */
    private static List<Object> paymentRows(List<Object> bills) {
        java.text.SimpleDateFormat iso = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        List<Object> out = new ArrayList<>();
        for (Object o : bills) {
            Map<String, Object> x = Json.map(o);
            out.add(Json.obj("remark", Json.str(x.get("service_name")), "ptMonitoringResponse",
                    (Json.str(x.get("currency")) + " " + Json.str(x.get("subscription_amount"))).trim(),
                    "createdOn", iso.format(new Date(Json.num(x.get("createdOn")))), "comments", Json.str(x.get("paymentStatus"))));
        }
        return out;
    }

    /** No coupon is valid: no coupon's details, and the message the coupon screens show. */
    private static Object coupon(Backend.Req r) {
        return Json.obj("errorMessage", "This coupon code is not valid.", "couponDetails", new ArrayList<>());
    }
}
