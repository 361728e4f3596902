// Backend stand-in: (filled in below).
import java.util.*;

final class Records {
    private Records() {}

    static void register(Map<String, Backend.Handler> r) {
    }
}
