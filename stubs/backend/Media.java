// Backend stand-in: uploads and downloads of the app's files and images.
import java.util.*;

final class Media {
    private Media() {}

    static void register(Map<String, Backend.Handler> r) {
    }

    /** Paths outside the web services: files the store holds under their path, else 404. */
    static Object staticFile(String path) {
        byte[] b = Backend.store.getFile(path);
        if (b == null) return Backend.Resp.error(404, "no such path: " + path);
        return new Backend.Resp(200, path.endsWith(".pdf") ? "application/pdf" : path.endsWith(".png") ? "image/png" : "image/jpeg", b);
    }
}
