// Backend stand-in: (filled in below).
import java.util.*;

final class Billing {
    private Billing() {}

    static void register(Map<String, Backend.Handler> r) {
    }
}
