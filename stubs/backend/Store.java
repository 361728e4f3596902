// Backend stand-in: the store the stand-in keeps while it runs. Tables of JSON rows and counters
// for the ids it hands out, in memory; given a folder, it also writes them to store.json there
// (and uploaded files to files/) and reads them back at the next start.
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.function.Predicate;

final class Store {
    private final Path dir;
    private Map<String, Object> tables = new LinkedHashMap<>();
    private Map<String, Object> seq = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    @SuppressWarnings("unchecked")
    Store(Path dir) throws IOException {
        this.dir = dir;
        if (dir != null) {
            Files.createDirectories(dir.resolve("files"));
            Path f = dir.resolve("store.json");
            if (Files.exists(f)) {
                Map<String, Object> all = (Map<String, Object>) Json.parse(Files.readString(f));
                tables = (Map<String, Object>) all.get("tables");
                seq = (Map<String, Object>) all.get("seq");
            }
        }
    }

    boolean isEmpty() { return tables.isEmpty(); }

    @SuppressWarnings("unchecked")
    synchronized List<Map<String, Object>> rows(String table) {
        return (List<Map<String, Object>>) tables.computeIfAbsent(table, t -> new ArrayList<>());
    }

    synchronized List<Map<String, Object>> find(String table, Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : rows(table)) if (p.test(r)) out.add(r);
        return out;
    }

    synchronized Map<String, Object> first(String table, Predicate<Map<String, Object>> p) {
        for (Map<String, Object> r : rows(table)) if (p.test(r)) return r;
        return null;
    }

    /** Next id of a counter; counters start at the given base. */
    synchronized long next(String counter, long base) {
        long n = seq.containsKey(counter) ? ((Number) seq.get(counter)).longValue() + 1 : base;
        seq.put(counter, n);
        return n;
    }

    synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        rows(table).add(row);
        save();
        return row;
    }

    /** Replaces the first row that matches, or adds the row. */
    synchronized Map<String, Object> upsert(String table, Predicate<Map<String, Object>> match, Map<String, Object> row) {
        List<Map<String, Object>> l = rows(table);
        for (int k = 0; k < l.size(); k++) {
            if (match.test(l.get(k))) { l.set(k, row); save(); return row; }
        }
        return insert(table, row);
    }

    synchronized void save() {
        if (dir == null) return;
        try {
            Path tmp = dir.resolve("store.json.tmp");
            Files.writeString(tmp, Json.write(Json.obj("tables", tables, "seq", seq)), StandardCharsets.UTF_8);
            Files.move(tmp, dir.resolve("store.json"), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    synchronized void putFile(String name, byte[] data) {
        if (dir == null) { files.put(name, data); return; }
        try { Files.write(dir.resolve("files").resolve(safe(name)), data); } catch (IOException e) { throw new RuntimeException(e); }
    }

    synchronized byte[] getFile(String name) {
        if (dir == null) return files.get(name);
        Path f = dir.resolve("files").resolve(safe(name));
        try { return Files.exists(f) ? Files.readAllBytes(f) : null; } catch (IOException e) { throw new RuntimeException(e); }
    }

    private static String safe(String name) { return name.replaceAll("[^A-Za-z0-9._-]", "_"); }
}
