/*
 * Stand-in for Realm's io.realm.RealmSchema (Realm's core runs only on a device): gives the
 * column info of a model class that has a generated proxy.
 */
package io.realm;

import io.realm.internal.ColumnInfo;

public class RealmSchema {
    ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        return Realm.columnInfo(clazz);
    }
}
