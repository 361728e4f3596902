/*
 * Stand-in for Realm's io.realm.internal.Table (Realm's core runs only on a device): the rows of
 * one model class, each an array of cell values in column order, held in memory. The "native
 * pointer" of a table is its number among all tables made, which the static nativeSet* methods
 * take to find it.
 */
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

public class Table {
    private static final List<Table> tables = new ArrayList<>();

    private final String name;
    private final int columnCount;
    private final List<Object[]> rows = new ArrayList<>();
    private final long nativePtr;

    public Table(String name, int columnCount) {
        this.name = name;
        this.columnCount = columnCount;
        synchronized (tables) {
            nativePtr = tables.size();
            tables.add(this);
        }
    }

    public String getName() {
        return name;
    }

    public long getNativePtr() {
        return nativePtr;
    }

    public synchronized long size() {
        return rows.size();
    }

    synchronized long addEmptyRow() {
        rows.add(new Object[columnCount]);
        return rows.size() - 1;
    }

    synchronized Object get(long columnIndex, long rowIndex) {
        return rows.get((int) rowIndex)[(int) columnIndex];
    }

    synchronized void set(long columnIndex, long rowIndex, Object value) {
        rows.get((int) rowIndex)[(int) columnIndex] = value;
    }

    public void setString(long columnIndex, long rowIndex, String value, boolean isDefault) {
        set(columnIndex, rowIndex, value);
    }

    public void setLong(long columnIndex, long rowIndex, long value, boolean isDefault) {
        set(columnIndex, rowIndex, value);
    }

    public void setBoolean(long columnIndex, long rowIndex, boolean value, boolean isDefault) {
        set(columnIndex, rowIndex, value);
    }

    public void setNull(long columnIndex, long rowIndex, boolean isDefault) {
        set(columnIndex, rowIndex, null);
    }

    private static Table byPointer(long nativeTablePtr) {
        synchronized (tables) {
            return tables.get((int) nativeTablePtr);
        }
    }

    /**
     * In Realm these nativeSet calls are native and take a core table pointer; here the pointer is
     * an index into tables, and isDefault is ignored, as in the instance setters.
     */
    public static void nativeSetString(long nativeTablePtr, long columnIndex, long rowIndex, String value, boolean isDefault) {
        byPointer(nativeTablePtr).set(columnIndex, rowIndex, value);
    }

    public static void nativeSetLong(long nativeTablePtr, long columnIndex, long rowIndex, long value, boolean isDefault) {
        byPointer(nativeTablePtr).set(columnIndex, rowIndex, value);
    }

    public static void nativeSetBoolean(long nativeTablePtr, long columnIndex, long rowIndex, boolean value, boolean isDefault) {
        byPointer(nativeTablePtr).set(columnIndex, rowIndex, value);
    }

    public static void nativeSetNull(long nativeTablePtr, long columnIndex, long rowIndex, boolean isDefault) {
        byPointer(nativeTablePtr).set(columnIndex, rowIndex, null);
    }
}
