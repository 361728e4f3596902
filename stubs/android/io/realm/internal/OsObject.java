/*
 * Stand-in for Realm's io.realm.internal.OsObject (Realm's core runs only on a device): adds an
 * empty row to a table and gives its index.
 */
package io.realm.internal;

public class OsObject {
    public static long createRow(Table table) {
        return table.addEmptyRow();
    }
}
