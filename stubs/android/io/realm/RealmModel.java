/*
 * Stand-in for Realm's io.realm.RealmModel (Realm's core runs only on a device): the mark of a
 * class whose objects a Realm stores.
 */
package io.realm;

public interface RealmModel {
}
