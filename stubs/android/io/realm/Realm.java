/*
 * Stand-in for Realm's io.realm.Realm (Realm's core runs only on a device): the default Realm as
 * an in-memory store kept for the life of the process. Objects of a model class with a generated
 * proxy (io.realm.<Class>RealmProxy) live in rows of a table and are read back as proxies bound to
 * their rows; objects of any other model class are kept as written. Writes are allowed only
 * inside executeTransaction.
 */
package io.realm;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Row;
import io.realm.internal.Table;

public class Realm extends BaseRealm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static Context applicationContext;
    private static final Map<Class<?>, List<RealmModel>> objects = new HashMap<>();
    private static final Map<Class<?>, Table> tables = new HashMap<>();
    private static final Map<Class<?>, ColumnInfo> columnInfos = new HashMap<>();

    private final RealmSchema schema = new RealmSchema();
    private boolean inTransaction;

    private Realm(String path) {
        super(path);
    }

    public static void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * Each call opens a new instance, unlike Realm, which hands back the calling thread's cached
     * instance and counts references to it.
     */
    public static Realm getDefaultInstance() {
        if (applicationContext == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(new File(applicationContext.getFilesDir(), "default.realm").getPath());
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Nothing is rolled back if the transaction throws, unlike Realm, which cancels the write and
     * then rethrows. A nested call also runs here, where Realm refuses a second write transaction,
     * and when the nested call returns it clears inTransaction for the outer one as well.
     */
    public void executeTransaction(Transaction transaction) {
        checkIfValid();
        inTransaction = true;
        try {
            transaction.execute(this);
        } finally {
            inTransaction = false;
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealm(E object) {
        checkIfValid();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        Class<?> proxy = proxyClass(object.getClass());
        if (proxy == null) {
            synchronized (objects) {
                storedObjects(object.getClass()).add(object);
            }
            return object;
        }
        try {
            return (E) proxy.getMethod("copyOrUpdate", Realm.class, proxy.getSuperclass(), boolean.class, Map.class)
                    .invoke(null, this, object, false, new HashMap<RealmModel, Object>());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every stored object of the class, in the order written. */
    @SuppressWarnings("unchecked")
    <E extends RealmModel> List<E> findAll(Class<E> clazz) {
        if (proxyClass(clazz) == null) {
            synchronized (objects) {
                return new ArrayList<>((List<E>) storedObjects(clazz));
            }
        }
        Table table = getTable(clazz);
        List<E> found = new ArrayList<>();
        for (long row = 0; row < table.size(); row++) {
            found.add(newProxy(clazz, new Row(table, row), false, Collections.<String>emptyList()));
        }
        return found;
    }

    <E extends RealmModel> E createObjectInternal(Class<E> clazz, boolean acceptDefaultValue, List<String> excludeFields) {
        Table table = getTable(clazz);
        return newProxy(clazz, new Row(table, OsObject.createRow(table)), acceptDefaultValue, excludeFields);
    }

    Table getTable(Class<? extends RealmModel> clazz) {
        synchronized (tables) {
            Table table = tables.get(clazz);
            if (table == null) {
                table = new Table(clazz.getSimpleName(), expectedSchema(clazz).getPropertyCount());
                tables.put(clazz, table);
            }
            return table;
        }
    }

    RealmSchema getSchema() {
        return schema;
    }

    static ColumnInfo columnInfo(Class<? extends RealmModel> clazz) {
        synchronized (columnInfos) {
            ColumnInfo info = columnInfos.get(clazz);
            if (info == null) {
                try {
                    OsSchemaInfo schemaInfo = new OsSchemaInfo(Collections.singletonList(expectedSchema(clazz)));
                    info = (ColumnInfo) proxyClass(clazz).getMethod("createColumnInfo", OsSchemaInfo.class)
                            .invoke(null, schemaInfo);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                columnInfos.put(clazz, info);
            }
            return info;
        }
    }

    private static OsObjectSchemaInfo expectedSchema(Class<?> clazz) {
        try {
            return (OsObjectSchemaInfo) proxyClass(clazz).getMethod("getExpectedObjectSchemaInfo").invoke(null);
        } catch (ReflectiveOperationException | NullPointerException e) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " is not part of the schema for this Realm", e);
        }
    }

    private List<RealmModel> storedObjects(Class<?> clazz) {
        List<RealmModel> list = objects.get(clazz);
        if (list == null) {
            list = new ArrayList<>();
            objects.put(clazz, list);
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E newProxy(Class<E> clazz, Row row, boolean acceptDefaultValue, List<String> excludeFields) {
        BaseRealm.RealmObjectContext context = objectContext.get();
        context.set(this, row, columnInfo(clazz), acceptDefaultValue, excludeFields);
        try {
            Constructor<?> constructor = proxyClass(clazz).getDeclaredConstructor();
            constructor.setAccessible(true);
            return (E) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            context.clear();
        }
    }

    /** The generated proxy of a model class (or of the model a proxy stands for), or null. */
    private static Class<?> proxyClass(Class<?> clazz) {
        if (io.realm.internal.RealmObjectProxy.class.isAssignableFrom(clazz)) return clazz;
        try {
            return Class.forName("io.realm." + clazz.getSimpleName() + "RealmProxy");
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
