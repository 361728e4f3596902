/*
 * Stand-in for Realm's io.realm.BaseRealm (Realm's core runs only on a device): an open Realm,
 * usable only on the thread that opened it and until it is closed, and the per-thread context a
 * proxy object reads while it is being created (Realm, row, column info).
 */
package io.realm;

import java.io.Closeable;
import java.util.List;

import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;

public abstract class BaseRealm implements Closeable {

    static final ThreadLocal<RealmObjectContext> objectContext = ThreadLocal.withInitial(RealmObjectContext::new);

    final long threadId = Thread.currentThread().getId();
    private final String path;
    private boolean closed;

    BaseRealm(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public void close() {
        checkIfValid();
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    void checkIfValid() {
        if (closed) throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        if (threadId != Thread.currentThread().getId()) throw new IllegalStateException("Realm access from incorrect thread.");
    }

    static final class RealmObjectContext {
        private BaseRealm realm;
        private Row row;
        private ColumnInfo columnInfo;
        private boolean acceptDefaultValue;
        private List<String> excludeFields;

        void set(BaseRealm realm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
            this.realm = realm;
            this.row = row;
            this.columnInfo = columnInfo;
            this.acceptDefaultValue = acceptDefaultValue;
            this.excludeFields = excludeFields;
        }

        BaseRealm getRealm() { return realm; }

        Row getRow() { return row; }

        ColumnInfo getColumnInfo() { return columnInfo; }

        boolean getAcceptDefaultValue() { return acceptDefaultValue; }

        List<String> getExcludeFields() { return excludeFields; }

        void clear() {
            set(null, null, null, false, null);
        }
    }
}
