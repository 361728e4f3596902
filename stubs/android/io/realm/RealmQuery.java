/*
 * Stand-in for Realm's io.realm.RealmQuery (Realm's core runs only on a device): the stored
 * objects of one class, narrowed by equalTo on a field read through its getter.
 */
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<String[]> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.add(new String[]{fieldName, value});
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this::matches);
    }

    public E findFirst() {
        List<E> found = matches();
        return found.isEmpty() ? null : found.get(0);
    }

    private List<E> matches() {
        realm.checkIfValid();
        List<E> found = new ArrayList<>();
        for (E object : realm.findAll(clazz)) {
            boolean match = true;
            for (String[] condition : conditions) {
                Object value = RealmResults.fieldValue(object, condition[0]);
                match &= Objects.equals(condition[1], value == null ? null : String.valueOf(value));
            }
            if (match) found.add(object);
        }
        return found;
    }
}
