/*
 * Stand-in for Realm's io.realm.internal.Row (Realm's core runs only on a device): one row of a
 * Table, read and written cell by cell. An unset number reads 0 and an unset boolean false.
 */
package io.realm.internal;

public class Row {
    private final Table table;
    private final long index;

    public Row(Table table, long index) {
        this.table = table;
        this.index = index;
    }

    public Table getTable() { return table; }

    public long getIndex() { return index; }

    /** A row is attached while its table holds it (the stand-in never removes rows). */
    public void checkIfAttached() {
        if (index >= table.size()) throw new IllegalStateException("Object is no longer valid to operate on.");
    }

    public boolean isNull(long columnIndex) { return table.get(columnIndex, index) == null; }

    public String getString(long columnIndex) { return (String) table.get(columnIndex, index); }

    public long getLong(long columnIndex) {
        Object value = table.get(columnIndex, index);
        return value == null ? 0 : (Long) value;
    }

    public boolean getBoolean(long columnIndex) { return Boolean.TRUE.equals(table.get(columnIndex, index)); }

    public void setString(long columnIndex, String value) { table.set(columnIndex, index, value); }

    public void setLong(long columnIndex, long value) { table.set(columnIndex, index, value); }

    public void setBoolean(long columnIndex, boolean value) { table.set(columnIndex, index, value); }

    public void setNull(long columnIndex) { table.set(columnIndex, index, null); }
}
