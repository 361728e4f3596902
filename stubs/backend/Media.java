// Backend stand-in: the app's images and documents. Their details are registered by the sync
// (saveMultiMediathroughSynFramework), the files come by multipart upload, thumbnails are made
// here, and files go back by id; a PDF a patient uploads also stands among its lab results.
// Other paths (the image folders under /flex/images, /diet_images) serve stored files by name.
import javax.imageio.ImageIO;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.*;

/**
 * Registers the media web-service handlers in the route map; saveDetails and upload create rows in
 * the store's "media" table, or reuse the row with the same ptInvestigationId, upload writes the
 * bytes and any thumbnail under FILES and points the row at them, and download, documents and
 * staticFile read those rows and files back.
 */
final class Media {
    private Media() {}

    static final String FILES = "/flex/images/";

    static void register(Map<String, Backend.Handler> r) {
        r.put("multimediaServices/saveMultiMediathroughSynFramework", Media::saveDetails);
        r.put("multimediaServices/fetchjackRabbitsIdAfterGeneratingTheThumbnails", Media::saveDetails);
        r.put("multimediaServices/uploadOriginalImage", Media::upload);
        r.put("videoUploadServices/saveUploadedPDF", Media::upload);
        r.put("multimediaServices/downLoadOriginalImage", Media::download);
        r.put("multimediaServices/patientDocumentThumbnails", Media::documents);
        r.put("multimediaServices/patientVisitThumbnails", Media::documents);
        r.put("multimediaServices/downLoadPrescription", Media::prescription);
        r.put("PatientWebService/referBundle", Media::share);
    }

    /** The MultiMediaVO items of a request: each group's ptInvestigationSubList, or the group itself. */
    private static List<Map<String, Object>> items(Backend.Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object g : Json.list(r.get("patientMultiMediaDetails"))) {
            Map<String, Object> group = Json.map(g);
            List<Object> subs = Json.list(group.get("ptInvestigationSubList"));
            // a group with an empty list (MultimediaIntentService with nothing to send) only asks for what is new
            if (subs.isEmpty() && group.containsKey("ptInvestigationSubList")) continue;
            if (subs.isEmpty()) subs = Collections.singletonList(group);
            for (Object s : subs) {
                Map<String, Object> item = new LinkedHashMap<>(Json.map(s));
                for (String k : new String[]{"patientID", "doctorID", "clinicID", "ptCaseID", "torvovelVisitID", "visitID"})
                    if (Json.num(item.get(k)) == 0 && group.get(k) != null) item.put(k, group.get(k));
                out.add(item);
            }
        }
        return out;
    }

    private static Object saveDetails(Backend.Req r) {
        List<Object> out = new ArrayList<>();
        Set<Long> pts = new HashSet<>();
        long since = Long.MAX_VALUE;
        for (Object g : Json.list(r.get("patientMultiMediaDetails"))) {
            Map<String, Object> group = Json.map(g);
            if (!Json.list(group.get("ptInvestigationSubList")).isEmpty() || !group.containsKey("ptInvestigationSubList")) continue;
            pts.add(Json.num(group.get("patientID")));
            since = Math.min(since, Json.num(group.get("lastSyncTimeFromServer")));
        }
        for (Map<String, Object> item : items(r)) {
            long inv = Json.num(item.get("ptInvestigationId"));
            Map<String, Object> row = inv == 0 ? null : Backend.store.first("media", m -> Json.num(m.get("ptInvestigationId")) == inv);
            if (row == null) {
                row = new LinkedHashMap<>(item);
                row.put("ptInvestigationId", Backend.store.next("ptInvestigation", 1));
                row.put("ptInvestigationResultID", row.get("ptInvestigationId"));
                row.put("inestigationResultDataId", "thumbnail_not_generated");
                row.put("dateCreatedOn", Clinic.now());
                row.put("status", Json.num(row.get("status")) == 0 ? 1L : row.get("status"));
                Backend.store.insert("media", row);
            }
            row.put("serverUpdatedOn", Clinic.now());
            Map<String, Object> reply = new LinkedHashMap<>(row);
            reply.put("sqlLiteID", item.get("sqlLiteID"));
            out.add(reply);
            pts.add(Json.num(row.get("patientID")));
            since = Math.min(since, Json.num(item.get("lastSyncTimeFromServer")));
        }
        // what other devices stored for these patients comes back with no local id
        Set<Object> sent = new HashSet<>();
        for (Object o : out) sent.add(Json.map(o).get("ptInvestigationId"));
        for (Map<String, Object> m : Backend.store.rows("media")) {
            if (!pts.contains(Json.num(m.get("patientID"))) || sent.contains(m.get("ptInvestigationId"))) continue;
            if (since != Long.MAX_VALUE && Json.num(m.get("serverUpdatedOn")) < since) continue;
            Map<String, Object> reply = stored(m);
            out.add(reply);
        }
        Backend.store.save();
        long pt = pts.isEmpty() ? 0 : pts.iterator().next();
        Map<String, Object> p = Accounts.patient(pt);
        return Json.obj("patientVisitDetails", out, "last_synchronized_time_from_server", Clinic.now(),
                "multiMediaPassword", p == null ? "" : Json.str(p.get("torvovelID")));
    }

    private static Object upload(Backend.Req r) {
        byte[] data = r.parts.isEmpty() ? r.raw : r.parts.values().iterator().next();
        long inv = Json.num(r.params.get("ptInvestigationID"));
        String name = r.params.getOrDefault("imageFileName", r.params.getOrDefault("uploaded.filename", "upload"));
        Map<String, Object> row = Backend.store.first("media", m -> Json.num(m.get("ptInvestigationId")) == inv);
        if (row == null) {
            row = Json.obj("ptInvestigationId", inv == 0 ? Backend.store.next("ptInvestigation", 1) : inv, "status", 1L, "dateCreatedOn", Clinic.now());
            Backend.store.insert("media", row);
        }
        boolean pdf = r.path.contains("saveUploadedPDF") || name.toLowerCase().endsWith(".pdf");
        // a file's id is also its name under /flex/images, where the lab screen fetches PDFs by name
        String fileId = "f" + Backend.store.next("file", 1) + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        Backend.store.putFile(FILES + fileId, data);
        byte[] thumb = pdf ? null : thumbnail(data);
        String thumbId = fileId;
        if (thumb != null) { thumbId = "thumb_" + fileId; Backend.store.putFile(FILES + thumbId, thumb); }
        row.put("orignalVideoId", fileId);
        row.put("thumbnailDataId", thumbId);
        row.put("inestigationResultDataId", fileId);
        row.put("originalPathFileName", fileId);
        row.put("thumbNailPathFileName", thumbId);
        row.put("originalFileType", pdf ? "pdf" : "image");
        row.put("imageName", name);
        row.put("remark", r.params.getOrDefault("imageTag", ""));
        row.put("serverUpdatedOn", Clinic.now());
        if (pdf) labResult(row);
        Backend.store.save();
        Map<String, Object> reply = new LinkedHashMap<>(row);
        reply.put("sqlLiteID", Json.num(r.params.get("sqlLiteID")));
        reply.put("thumbNailImageInByteFormat", thumb);
        return Json.obj("returnInvestigationResultParameterList", Collections.singletonList(reply));
    }

    /** A patient's own PDF report, listed with the lab results under a lab order of the patient's own (as the lab's orders, pt * 100 + n). */
    private static void labResult(Map<String, Object> m) {
        long pt = Json.num(m.get("patientID"));
        String id = Json.str(m.get("ptInvestigationId"));
        long now = Clinic.now();
        Backend.store.upsert("labResults", x -> id.equals(x.get("pdfOriginalId")), Json.obj(
                "ptLabReportId", m.get("ptInvestigationId"), "ptLabOrderId", pt * 100, "patientId", pt, "doctorId", m.get("doctorID"), "doctorID", m.get("doctorID"),
                "clinicId", m.get("clinicID"), "labName", "Uploaded by patient", "imageName", m.get("originalPathFileName"),
                "pdfOriginalId", id, "pdfThumbnailId", id, "status", 1L, "remark", m.get("remark"),
                "resultCreationDatetimeuUTC", now, "registrationDateUTC", now, "serverUpdatedOn", now));
    }

    /** A JPEG of at most 200 px a side, or null when the bytes are not an image. */
    static byte[] thumbnail(byte[] data) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(data));
            if (img == null) return null;
            double s = Math.min(1.0, 200.0 / Math.max(img.getWidth(), img.getHeight()));
            int w = Math.max(1, (int) (img.getWidth() * s)), h = Math.max(1, (int) (img.getHeight() * s));
            BufferedImage t = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = t.createGraphics();
            g.drawImage(img, 0, 0, w, h, null);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(t, "jpg", out);
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    /** A stored file as a phone other than the one that stored it gets it: with its thumbnail's bytes, and no local id. */
    private static Map<String, Object> stored(Map<String, Object> m) {
        Map<String, Object> reply = new LinkedHashMap<>(m);
        String thumb = Json.str(m.get("thumbnailDataId"));
        if (!thumb.isEmpty() && !thumb.equals(m.get("orignalVideoId"))) reply.put("thumbNailImageInByteFormat", Backend.store.getFile(FILES + thumb));
        reply.put("sqlLiteID", 0L);
        reply.putIfAbsent("patientSqlLiteID", 0L);
        return reply;
    }

    private static Object download(Backend.Req r) {
        String id = r.str("original_image_id");
        byte[] b = Backend.store.getFile(FILES + id);
        return b == null ? Backend.Resp.error(404, "no file " + id) : b;
    }

    private static Object documents(Backend.Req r) {
        Map<String, Object> b = r.body();
        long pt = Json.num(b.getOrDefault("ptid", b.get("patientID")));
        long visit = r.num("visitID"), since = r.num("last_synchronized_time_from_server");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> m : Backend.store.rows("media")) {
            if (Json.num(m.get("patientID")) != pt || Json.num(m.get("serverUpdatedOn")) < since) continue;
            if (visit != 0 && Json.num(m.get("visitID")) != visit && Json.num(m.get("torvovelVisitID")) != visit) continue;
            Map<String, Object> reply = stored(m);
            // the kind of file, as the multimedia readers mark one (a PDF 1000, a picture 86)
            reply.putIfAbsent("investigationID", "pdf".equals(m.get("originalFileType")) ? 1000L : 86L);
            out.add(reply);
        }
        return Json.obj("patientList", out, "last_synchronized_time_from_server", Clinic.now());
    }

    /** The record of the visit a doctor recorded at a clinic as a one-page PDF (or a stored PDF of that name). */
    private static Object prescription(Backend.Req r) {
        String name = r.str("PDFName");
        byte[] stored = name.isEmpty() ? null : Backend.store.getFile(FILES + name);
        if (stored != null) return new Backend.Resp(200, "application/pdf", stored);
        long visitId = r.num("torvovel_visit_id");
        Map<String, Object> v = Backend.store.first("visits", x -> Json.num(x.get("torvovelVisitId")) == visitId
                && Json.num(x.get("doctorID")) == r.num("doctor_id") && Json.num(x.get("clinicID")) == r.num("clinic_id"));
        if (v == null) return Backend.Resp.error(404, "no visit " + visitId);
        Map<String, Object> p = Accounts.patient(Json.num(v.get("patientID")));
        List<String> lines = new ArrayList<>(List.of("Visit record " + visitId,
                "Patient: " + (p == null ? "" : Json.str(p.get("firstName"))), "Doctor: " + Json.str(v.get("doctorName")),
                "Clinic: " + Json.str(v.get("clinicName")), "Date: " + Clinic.iso(Json.num(v.get("registrationDateUTC"))),
                "Remarks: " + Json.str(v.get("remark"))));
        return new Backend.Resp(200, "application/pdf", pdf(lines));
    }

    /** A grey JPEG picture of this size. */
    static byte[] jpeg(int width, int height) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.GRAY);
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "jpg", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL\n");
        for (String l : lines) text.append('(').append(l.replaceAll("[()\\\\]", "").replaceAll("[^\\x20-\\x7e]", "?")).append(") Tj T*\n");
        text.append("ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objs.length; i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) out.append(String.format("%010d 00000 n \n", o));
        out.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static Object share(Backend.Req r) {
        Map<String, Object> row = new LinkedHashMap<>(r.body());
        row.put("sharedOn", Clinic.now());
        row.put("id", Backend.store.next("share", 1));
        Backend.store.insert("shares", row);
        return Json.obj("success", true, "id", row.get("id"));
    }

    /** Paths outside the web services: files the store holds under their path, else 404. */
    static Object staticFile(String path) {
        byte[] b = Backend.store.getFile(path);
        if (b == null) return Backend.Resp.error(404, "no such path: " + path);
        return new Backend.Resp(200, path.endsWith(".pdf") ? "application/pdf" : path.endsWith(".png") ? "image/png" : "image/jpeg", b);
    }
}
