/*
 * Stand-in for Realm's io.realm.RealmResults (Realm's core runs only on a device): the result of a
 * query, read again from the store whenever it is looked at, so it follows later writes.
 */
package io.realm;

import java.lang.reflect.Method;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Supplier<List<E>> query;

    RealmResults(Supplier<List<E>> query) {
        this.query = query;
    }

    @Override
    public E get(int index) {
        return query.get().get(index);
    }

    @Override
    public int size() {
        return query.get().size();
    }

    /**
     * The objects of srcTableType whose list field srcFieldName links to the object in row.
     */
    static <E extends RealmModel> RealmResults<E> createBacklinkResults(BaseRealm realm, Row row, Class<E> srcTableType,
                                                                      String srcFieldName) {
        return new RealmResults<>(() -> {
            List<E> found = new ArrayList<>();
            for (E source : ((Realm) realm).findAll(srcTableType)) {
                Object links = fieldValue(source, srcFieldName);
                if (!(links instanceof List)) continue;
                for (Object link : (List<?>) links) {
                    if (link instanceof RealmObjectProxy) {
                        Row linked = ((RealmObjectProxy) link).realmGet$proxyState().getRow$realm();
                        if (linked.getTable() == row.getTable() && linked.getIndex() == row.getIndex()) {
                            found.add(source);
                            break;
                        }
                    }
                }
            }
            return found;
        });
    }

    /** The value of a model's field, through its getter. */
    static Object fieldValue(Object model, String fieldName) {
        try {
            Method getter = model.getClass().getMethod("get" + Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1));
            return getter.invoke(model);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No field " + fieldName + " in " + model.getClass().getSimpleName(), e);
        }
    }
}
