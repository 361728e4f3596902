/*
 * Stand-in for Realm's io.realm.RealmList (Realm's core runs only on a device): a model's list of
 * links to other stored objects, kept as a plain list.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E extends RealmModel> extends ArrayList<E> {
}
