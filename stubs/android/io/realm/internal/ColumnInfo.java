/*
 * Stand-in for Realm's io.realm.internal.ColumnInfo (Realm's core runs only on a device): the
 * column index of each persisted property of a model class, resolved by name against its schema.
 * Backlinks have no column; the stand-in resolves them in RealmResults.createBacklinkResults.
 */
package io.realm.internal;

import java.util.HashMap;
import java.util.Map;

public abstract class ColumnInfo {
    private final Map<String, Long> indices;

    protected ColumnInfo(int mapSize) {
        indices = new HashMap<>(mapSize);
    }

    protected ColumnInfo(ColumnInfo src, boolean mutable) {
        indices = new HashMap<>(src.indices);
    }

    protected final long addColumnDetails(String columnName, OsObjectSchemaInfo objectSchemaInfo) {
        long index = objectSchemaInfo.getPropertyIndex(columnName);
        indices.put(columnName, index);
        return index;
    }

    protected final void addBacklinkDetails(OsSchemaInfo schemaInfo, String columnName, String sourceTableName,
                                            String sourceColumnName) {
    }

    protected abstract ColumnInfo copy(boolean mutable);

    protected abstract void copy(ColumnInfo src, ColumnInfo dst);
}
