// Backend stand-in: (filled in below).
import java.util.*;

final class Clinic {
    private Clinic() {}

    static void register(Map<String, Backend.Handler> r) {
    }
}
