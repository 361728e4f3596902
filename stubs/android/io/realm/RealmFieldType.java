/*
 * Stand-in for Realm's io.realm.RealmFieldType (Realm's core runs only on a device): the kinds of
 * value a persisted property holds. The stand-in's tables hold any value, so the kind is only
 * descriptive.
 */
package io.realm;

public enum RealmFieldType {
    INTEGER, BOOLEAN, STRING
}
