/*
 * Stand-in for the ECG device SDK's (com.evdabex.ecg.record) EvdaBexPdfHelper. It asks nothing
 * (no encryption prompt, no logo): it writes a one-page PDF of the recording (patient name, time,
 * heart rate and finding, and the whole strip at 25 mm/s and 10 mm/mV in rows) to the given file
 * and hands the file to PdfListener.onShowPdf, or calls onError when the file cannot be written.
 */
package com.evdabex.ecg.record;

import android.content.Context;

import com.evdabex.api.EvdaBexEcg;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EvdaBexPdfHelper {

    public interface PdfListener {
        void onEncryptPdf(File file, String path);

        void onShowPdf(File file);

        void onError();
    }

    /** Page sizes in points. */
    public enum Size {
        LETTER(612, 792), A4(595, 842);

        final int width, height;

        Size(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static class PatientInfo {
        final String firstName, lastName, dateOfBirth, gender;

        public PatientInfo(String firstName, String lastName, String dateOfBirth, String gender) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.dateOfBirth = dateOfBirth;
            this.gender = gender;
        }
    }

    public void createPdfWithEncryptionPrompt(Context context, EvdaBexEcg ecg, Size size, File pdfFile,
                                              String logoAssetPath, PatientInfo patientInfo,
                                              String physicianName, String notes, PdfListener listener,
                                              boolean encrypt, boolean open) {
        try {
            pdfFile.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(pdfFile)) {
                out.write(pdf(size, page(ecg, size, patientInfo)));
            }
        } catch (IOException e) {
            listener.onError();
            return;
        }
        listener.onShowPdf(pdfFile);
    }

    private static final double POINTS_PER_MM = 72 / 25.4;

    private static String page(EvdaBexEcg ecg, Size size, PatientInfo patient) {
        StringBuilder s = new StringBuilder();
        String name = patient == null ? "" : ((patient.firstName == null ? "" : patient.firstName)
                + (patient.lastName == null ? "" : " " + patient.lastName)).trim();
        EvdaBexEcg.EcgEvaluation evaluation = ecg.getEcgEvaluation();
        String[] lines = {"ECG recording", "Patient: " + name, "Recorded: " + new Date(ecg.getRecordedAtMs()),
                "Heart rate: " + evaluation.getHeartRate() + " bpm   Finding: " + evaluation.getAlgorithmResultText()};
        int y = size.height - 50;
        for (String line : lines) {
            s.append("BT /F1 12 Tf 36 ").append(y).append(" Td (").append(escape(line)).append(") Tj ET\n");
            y -= 18;
        }
        // Rows of the strip at 25 mm/s and 10 mm/mV, 30 mm apart.
        double pointsPerSecond = 25 * POINTS_PER_MM, pointsPerMv = 10 * POINTS_PER_MM, rowGap = 30 * POINTS_PER_MM;
        double width = size.width - 72;
        int perRow = (int) (width / pointsPerSecond * ecg.getSampleRate());
        double[] samples = ecg.getSamples();
        double baseline = y - rowGap / 2;
        s.append("0.5 w\n");
        for (int start = 0; start < samples.length && baseline > 36; start += perRow, baseline -= rowGap) {
            for (int i = start; i < Math.min(samples.length, start + perRow); i++) {
                double px = 36 + (double) (i - start) / ecg.getSampleRate() * pointsPerSecond;
                double py = baseline + samples[i] * pointsPerMv;
                s.append(String.format(Locale.US, "%.2f %.2f %s\n", px, py, i == start ? "m" : "l"));
            }
            s.append("S\n");
        }
        return s.toString();
    }

    private static String escape(String text) {
        StringBuilder s = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '(' || c == ')' || c == '\\') s.append('\\');
            s.append(c < 128 ? c : '?');
        }
        return s.toString();
    }

    private static byte[] pdf(Size size, String content) throws IOException {
        List<String> objects = new ArrayList<>();
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [3 0 R] /Count 1 >>");
        objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + size.width + " " + size.height
                + "] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>");
        objects.add("<< /Length " + content.length() + " >>\nstream\n" + content + "endstream");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("%PDF-1.4\n".getBytes(StandardCharsets.US_ASCII));
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.size(); i++) {
            offsets.add(out.size());
            out.write(((i + 1) + " 0 obj\n" + objects.get(i) + "\nendobj\n").getBytes(StandardCharsets.US_ASCII));
        }
        int xref = out.size();
        StringBuilder tail = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) tail.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        tail.append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        out.write(tail.toString().getBytes(StandardCharsets.US_ASCII));
        return out.toByteArray();
    }
}
