package com.torvovel.patientapp.signin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

/**
 * The backend stand-in (stubs/backend) as the tests see it: the codes it "texts" and mails (its
 * log's "OTP mobile code" and "EMAIL address code" lines), the requests it answered, and its paths called directly to set up a
 * patient the app then meets.
 */
public final class Backend {
    private Backend() {}

    private static File folder() {
        String hosts = System.getProperty("jdk.net.hosts.file");
        if (hosts == null) {
            throw new AssertionError("the backend stand-in is not set up: run tools/test.sh, or tools/backend.sh start"
                    + " and pass target/backend/jvm.options to the tests");
        }
        return new File(hosts).getParentFile();
    }

    /** A mobile number of ten digits that no earlier run used. */
    public static String freshNumber() {
        return "9" + String.format("%09d", ThreadLocalRandom.current().nextLong(1_000_000_000L));
    }

    /** The last code issued for this mobile number, or null when none was (waits up to five seconds). */
    public static String otp(String mobile) throws IOException, InterruptedException {
        return lastSent("OTP", mobile);
    }

    /** The last app-lock code mailed to this address ("EMAIL address code"), or null when none was. */
    static String emailed(String address) throws IOException, InterruptedException {
        return lastSent("EMAIL", address);
    }

    private static String lastSent(String kind, String to) throws IOException, InterruptedException {
        File log = new File(folder(), "backend.log");
        for (int i = 0; i < 50; i++) {
            List<String> lines = Files.readAllLines(log.toPath(), StandardCharsets.UTF_8);
            for (int j = lines.size() - 1; j >= 0; j--) {
                String[] f = lines.get(j).split(" ");
                if (f.length == 3 && f[0].equals(kind) && f[1].equals(to)) return f[2];
            }
            Thread.sleep(100);
        }
        return null;
    }

    /** How many requests of a path of the service root (e.g. PatientWebService/referBundle) it has answered with 200. */
    public static long answered(String path) throws IOException {
        return Files.readAllLines(new File(folder(), "backend.log").toPath(), StandardCharsets.UTF_8).stream()
                .filter(line -> line.endsWith(" /RestEasy/" + path + " -> 200")).count();
    }

    /** Calls a path of the service root (e.g. PatientRadarWebService/doPatientRegistration) with a JSON body. */
    static String call(String method, String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("https://service.example/RestEasy/" + path).openConnection();
        c.setRequestMethod(method);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            return body.toString(StandardCharsets.UTF_8);
        }
    }
}
