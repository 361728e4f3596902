package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.torvovel.patientapp.Bluetooth.model.entity.DeviceInfo;
import com.torvovel.patientapp.Bluetooth.model.entity.UserInfo;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed form of DeviceInfo whose state lives in a table row rather than in Java fields. The only
 * per-instance data are the injected column info, the proxy state and a lazily built backlink
 * result.
 */
public class DeviceInfoRealmProxy extends DeviceInfo
    implements RealmObjectProxy, DeviceInfoRealmProxyInterface {

    /**
     * Holds the column index of each persisted DeviceInfo property, resolved by name against a
     * schema. Accessors can then address cells by a long index instead of looking up names on
     * every call.
     */
    static final class DeviceInfoColumnInfo extends ColumnInfo {
        /**
         * Each index field below is filled in once by name lookup, either in the schema-based
         * constructor or by copy(). A new field stays at 0 unless both of those places set it.
         */
        long addressIndex;
        long localNameIndex;
        long completeLocalNameIndex;
        long modelNameIndex;
        long deviceCategoryIndex;
        long protocolIndex;
        long userIndexIndex;
        long consentCodeIndex;
        long sequenceNumberOfLatestRecordIndex;
        long numberOfRecordsIndex;
        long databaseChangeIncrementIndex;
        long userDataUpdateFlagIndex;

        /**
         * Resolves all twelve column indices and the users backlink against the given schema, in
         * the same order that FIELD_NAMES and createExpectedObjectSchemaInfo use.
         */
        DeviceInfoColumnInfo(OsSchemaInfo schemaInfo) {
            // 12 is the count of persisted properties set below. The computed users property is
            // registered separately through addBacklinkDetails and is not part of that count.
            super(12);
            // Looks up the entry under the literal class name DeviceInfo, the same name that
            // getSimpleClassName returns and that the schema builder declares.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DeviceInfo");
            this.addressIndex = addColumnDetails("address", objectSchemaInfo);
            this.localNameIndex = addColumnDetails("localName", objectSchemaInfo);
            this.completeLocalNameIndex = addColumnDetails("completeLocalName", objectSchemaInfo);
            this.modelNameIndex = addColumnDetails("modelName", objectSchemaInfo);
            this.deviceCategoryIndex = addColumnDetails("deviceCategory", objectSchemaInfo);
            this.protocolIndex = addColumnDetails("protocol", objectSchemaInfo);
            this.userIndexIndex = addColumnDetails("userIndex", objectSchemaInfo);
            this.consentCodeIndex = addColumnDetails("consentCode", objectSchemaInfo);
            this.sequenceNumberOfLatestRecordIndex = addColumnDetails("sequenceNumberOfLatestRecord", objectSchemaInfo);
            this.numberOfRecordsIndex = addColumnDetails("numberOfRecords", objectSchemaInfo);
            this.databaseChangeIncrementIndex = addColumnDetails("databaseChangeIncrement", objectSchemaInfo);
            this.userDataUpdateFlagIndex = addColumnDetails("userDataUpdateFlag", objectSchemaInfo);
            // Registers users as a computed property with no column of its own. It is resolved by
            // finding UserInfo rows whose registeredDevices link points at this row, matching the
            // addComputedLinkProperty call in the schema builder.
            addBacklinkDetails(schemaInfo, "users", "UserInfo", "registeredDevices");
        }

        /**
         * Copy constructor taking the requested mutability. The twelve subclass index fields are
         * filled by copy(src, this), which runs right after the superclass constructor.
         */
        DeviceInfoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new DeviceInfoColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DeviceInfoColumnInfo src = (DeviceInfoColumnInfo) rawSrc;
            final DeviceInfoColumnInfo dst = (DeviceInfoColumnInfo) rawDst;
            dst.addressIndex = src.addressIndex;
            dst.localNameIndex = src.localNameIndex;
            dst.completeLocalNameIndex = src.completeLocalNameIndex;
            dst.modelNameIndex = src.modelNameIndex;
            dst.deviceCategoryIndex = src.deviceCategoryIndex;
            dst.protocolIndex = src.protocolIndex;
            dst.userIndexIndex = src.userIndexIndex;
            dst.consentCodeIndex = src.consentCodeIndex;
            dst.sequenceNumberOfLatestRecordIndex = src.sequenceNumberOfLatestRecordIndex;
            dst.numberOfRecordsIndex = src.numberOfRecordsIndex;
            dst.databaseChangeIncrementIndex = src.databaseChangeIncrementIndex;
            dst.userDataUpdateFlagIndex = src.userDataUpdateFlagIndex;
        }
    }

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Property names in column order, excluding the computed users backlink.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Initial capacity 12 matches the twelve add calls that follow.
        List<String> fieldNames = new ArrayList<String>(12);
        fieldNames.add("address");
        fieldNames.add("localName");
        fieldNames.add("completeLocalName");
        fieldNames.add("modelName");
        fieldNames.add("deviceCategory");
        fieldNames.add("protocol");
        fieldNames.add("userIndex");
        fieldNames.add("consentCode");
        fieldNames.add("sequenceNumberOfLatestRecord");
        fieldNames.add("numberOfRecords");
        fieldNames.add("databaseChangeIncrement");
        fieldNames.add("userDataUpdateFlag");
        // The unmodifiable wrapper stops callers of getFieldNames from altering the shared list.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Set only by realm$injectObjectContext, from the context's column info. Every accessor reads
     * its column index from here.
     */
    private DeviceInfoColumnInfo columnInfo;
    /**
     * Stays null until realm$injectObjectContext runs. That null check is what makes injection
     * happen at most once per instance.
     */
    private ProxyState<DeviceInfo> proxyState;
    /**
     * Lazily created by realmGet$users and then reused for the lifetime of this proxy.
     */
    private RealmResults<UserInfo> usersBacklinks;

    /**
     * Dereferences proxyState, so realm$injectObjectContext must already have filled it in before
     * this body runs, or this line throws NullPointerException.
     */
    DeviceInfoRealmProxy() {
        // After this call, isUnderConstruction is false. Every setter then leaves its
        // default-value branch and takes the checked row-write branch.
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the realm, row and column info held in the current thread's object
     * context. Repeated calls are no-ops.
     */
    @Override
    public void realm$injectObjectContext() {
        // A non-null proxyState means injection already happened, so the context is not read a
        // second time.
        if (this.proxyState != null) {
            return;
        }
        // The context is thread-local, so the values read here belong to the object that this
        // thread is creating at that moment.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context carries the column info for the DeviceInfo table, not for
        // another model class.
        columnInfo = (DeviceInfoColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<DeviceInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Decides whether setter calls made before construction finishes are written to the row or
        // ignored.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Excluded fields are stored on the proxy state along with the other context values.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Every getter first checks that the owning Realm is still usable, then reads the cell at the
     * cached column index. A null string cell comes back as null.
     */
    @Override
    public String realmGet$address() {
        // Throws when the Realm has been closed or is used from a thread other than its own,
        // before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.addressIndex);
    }

    /**
     * Every setter has two paths. While the object is under construction, it writes only if
     * default values are accepted, and writes through the table with the default flag set. After
     * construction, it validates the Realm and writes through the row.
     */
    @Override
    public void realmSet$address(String value) {
        // Construction is still in progress, for example while DeviceInfo's own initializers run
        // after a row has been assigned.
        if (proxyState.isUnderConstruction()) {
            // When default values are not accepted, writes made during construction are dropped.
            // The row then keeps the values it already had, which copy relies on before it sets
            // every field itself.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // No Realm validity check on this path. The trailing true marks the write as a
                // default value rather than an ordinary change.
                row.getTable().setNull(columnInfo.addressIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.addressIndex, row.getIndex(), value, true);
        } else {
            // Only the post-construction path validates the Realm, so writes after a close or from
            // another thread throw instead of reaching the row.
            proxyState.getRealm$realm().checkIfValid();
            // The address column is declared nullable in the schema builder, so null is stored as
            // a real null rather than rejected.
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.addressIndex);
                return;
            }
            // Writes the new string into the row, replacing any previous value.
            proxyState.getRow$realm().setString(columnInfo.addressIndex, value);
        }
    }

    @Override
    public String realmGet$localName() {
        proxyState.getRealm$realm().checkIfValid();
        // Same pattern as address: validity check, then a string read at localNameIndex.
        return proxyState.getRow$realm().getString(columnInfo.localNameIndex);
    }

    @Override
    public void realmSet$localName(String value) {
        // Mirrors the address setter. During construction the write is gated by
        // acceptDefaultValue; afterwards it is checked against the Realm.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // Null is written as an explicit null on the default-value path as well, so a null
                // initializer clears the cell.
                row.getTable().setNull(columnInfo.localNameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.localNameIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.localNameIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.localNameIndex, value);
        }
    }

    @Override
    public String realmGet$completeLocalName() {
        proxyState.getRealm$realm().checkIfValid();
        // Reads completeLocalName at its own cached index. It is a separate column from localName,
        // even though both are strings.
        return proxyState.getRow$realm().getString(columnInfo.completeLocalNameIndex);
    }

    @Override
    public void realmSet$completeLocalName(String value) {
        // Same two-path write as the other string setters, applied to completeLocalNameIndex.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.completeLocalNameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.completeLocalNameIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.completeLocalNameIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.completeLocalNameIndex, value);
        }
    }

    @Override
    public String realmGet$modelName() {
        proxyState.getRealm$realm().checkIfValid();
        // Returns null when the modelName cell is null. No default string is substituted.
        return proxyState.getRow$realm().getString(columnInfo.modelNameIndex);
    }

    @Override
    public void realmSet$modelName(String value) {
        // Two-path write to modelNameIndex, with null allowed on both paths.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.modelNameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.modelNameIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.modelNameIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.modelNameIndex, value);
        }
    }

    @Override
    public String realmGet$deviceCategory() {
        proxyState.getRealm$realm().checkIfValid();
        // String read of deviceCategory after the validity check.
        return proxyState.getRow$realm().getString(columnInfo.deviceCategoryIndex);
    }

    @Override
    public void realmSet$deviceCategory(String value) {
        // Two-path write to deviceCategoryIndex.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.deviceCategoryIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.deviceCategoryIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.deviceCategoryIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.deviceCategoryIndex, value);
        }
    }

    @Override
    public String realmGet$protocol() {
        proxyState.getRealm$realm().checkIfValid();
        // String read of protocol after the validity check.
        return proxyState.getRow$realm().getString(columnInfo.protocolIndex);
    }

    @Override
    public void realmSet$protocol(String value) {
        // Two-path write to protocolIndex, the last of the six nullable string columns.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.protocolIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.protocolIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.protocolIndex);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.protocolIndex, value);
        }
    }

    @Override
    public Integer realmGet$userIndex() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.userIndexIndex)) {
            return null;
        }
        // The cell is read as long and narrowed to int. A stored 4294967301 (2^32 + 5) would come
        // back as 5, while any value written through the Integer setter round-trips unchanged.
        return (int) proxyState.getRow$realm().getLong(columnInfo.userIndexIndex);
    }

    /**
     * The boxed Integer parameter is what allows null here. A non-null value is unboxed and
     * widened to long for the integer column.
     */
    @Override
    public void realmSet$userIndex(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.userIndexIndex, row.getIndex(), true);
                return;
            }
            // Only reached for non-null values, because the branch above returns after writing
            // null.
            row.getTable().setLong(columnInfo.userIndexIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.userIndexIndex);
                return;
            }
            // The Integer unboxes to int and widens to long for setLong, so the stored value
            // equals the Java value exactly.
            proxyState.getRow$realm().setLong(columnInfo.userIndexIndex, value);
        }
    }

    @Override
    public Integer realmGet$consentCode() {
        proxyState.getRealm$realm().checkIfValid();
        // Null check first, for the same reason as userIndex.
        if (proxyState.getRow$realm().isNull(columnInfo.consentCodeIndex)) {
            return null;
        }
        // Narrowed to int after reading the long cell, like the other Integer getters.
        return (int) proxyState.getRow$realm().getLong(columnInfo.consentCodeIndex);
    }

    /**
     * Same nullable Integer write as userIndex, targeting consentCodeIndex.
     */
    @Override
    public void realmSet$consentCode(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.consentCodeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.consentCodeIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.consentCodeIndex);
                return;
            }
            proxyState.getRow$realm().setLong(columnInfo.consentCodeIndex, value);
        }
    }

    @Override
    public Integer realmGet$sequenceNumberOfLatestRecord() {
        proxyState.getRealm$realm().checkIfValid();
        // A null cell means the value was never set or was cleared.
        if (proxyState.getRow$realm().isNull(columnInfo.sequenceNumberOfLatestRecordIndex)) {
            return null;
        }
        // Long-to-int narrowing, as in the other Integer getters.
        return (int) proxyState.getRow$realm().getLong(columnInfo.sequenceNumberOfLatestRecordIndex);
    }

    /**
     * Nullable Integer write to sequenceNumberOfLatestRecordIndex on either path.
     */
    @Override
    public void realmSet$sequenceNumberOfLatestRecord(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sequenceNumberOfLatestRecordIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.sequenceNumberOfLatestRecordIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.sequenceNumberOfLatestRecordIndex);
                return;
            }
            proxyState.getRow$realm().setLong(columnInfo.sequenceNumberOfLatestRecordIndex, value);
        }
    }

    @Override
    public Integer realmGet$numberOfRecords() {
        proxyState.getRealm$realm().checkIfValid();
        // Null check first, then a narrowed read.
        if (proxyState.getRow$realm().isNull(columnInfo.numberOfRecordsIndex)) {
            return null;
        }
        // A value written through the setter is always within int range, so this narrowing only
        // changes values stored through some other path.
        return (int) proxyState.getRow$realm().getLong(columnInfo.numberOfRecordsIndex);
    }

    /**
     * Nullable Integer write to numberOfRecordsIndex.
     */
    @Override
    public void realmSet$numberOfRecords(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.numberOfRecordsIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.numberOfRecordsIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.numberOfRecordsIndex);
                return;
            }
            proxyState.getRow$realm().setLong(columnInfo.numberOfRecordsIndex, value);
        }
    }

    /**
     * Returns Long rather than Integer, so the full 64-bit cell is returned without narrowing.
     */
    @Override
    public Long realmGet$databaseChangeIncrement() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.databaseChangeIncrementIndex)) {
            return null;
        }
        // No cast here: the long from the row is boxed into the returned Long directly.
        return proxyState.getRow$realm().getLong(columnInfo.databaseChangeIncrementIndex);
    }

    /**
     * Nullable Long write. A non-null value is unboxed straight into setLong with no range change.
     */
    @Override
    public void realmSet$databaseChangeIncrement(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.databaseChangeIncrementIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.databaseChangeIncrementIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.databaseChangeIncrementIndex);
                return;
            }
            proxyState.getRow$realm().setLong(columnInfo.databaseChangeIncrementIndex, value);
        }
    }

    @Override
    public boolean realmGet$userDataUpdateFlag() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getBoolean(columnInfo.userDataUpdateFlagIndex);
    }

    /**
     * The primitive parameter cannot be null, so both paths write the value with no null branch.
     */
    @Override
    public void realmSet$userDataUpdateFlag(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Default-value path: writes through the table with the default flag, like the other
            // setters.
            row.getTable().setBoolean(columnInfo.userDataUpdateFlagIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.userDataUpdateFlagIndex, value);
        }
    }

    @Override
    public RealmResults<UserInfo> realmGet$users() {
        proxyState.getRealm$realm().checkIfValid();
        // Throws if the row is no longer attached, for example after the object has been deleted,
        // rather than building a query over a missing row.
        proxyState.getRow$realm().checkIfAttached();
        // Built on first access and reused afterwards, so repeated calls on one proxy return the
        // same RealmResults instance.
        if (usersBacklinks == null) {
            usersBacklinks = RealmResults.createBacklinkResults(proxyState.getRealm$realm(), proxyState.getRow$realm(), UserInfo.class, "registeredDevices");
        }
        return usersBacklinks;
    }

    /**
     * Describes the table this proxy expects: twelve persisted properties and one computed
     * property, the same count passed as 12 and 1 to the builder.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("DeviceInfo", 12, 1);
        // The three boolean arguments are false here, which leaves this column nullable and
        // declares no primary key or index for it. That is why insertOrUpdate has no existing row
        // to match.
        builder.addPersistedProperty("address", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("localName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("completeLocalName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("modelName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("deviceCategory", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("protocol", RealmFieldType.STRING, false, false, false);
        // The INTEGER type serves the Integer and Long fields alike. The Java getters decide
        // whether the long cell is narrowed to int.
        builder.addPersistedProperty("userIndex", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("consentCode", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("sequenceNumberOfLatestRecord", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("numberOfRecords", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("databaseChangeIncrement", RealmFieldType.INTEGER, false, false, false);
        // The only persisted property whose last flag is true, making it required. That matches
        // its primitive boolean accessors and the null rejection in both JSON readers.
        builder.addPersistedProperty("userDataUpdateFlag", RealmFieldType.BOOLEAN, false, false, true);
        // The users property is derived from UserInfo.registeredDevices and has no storage in this
        // table.
        builder.addComputedLinkProperty("users", "UserInfo", "registeredDevices");
        return builder.build();
    }

    /**
     * Returns the instance built at class load, not a new schema each call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves a fresh set of column indices against the given schema on every call.
     */
    public static DeviceInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DeviceInfoColumnInfo(schemaInfo);
    }

    /**
     * Must stay equal to the table name used in the schema builder and in the column info lookup.
     */
    public static String getSimpleClassName() {
        return "DeviceInfo";
    }

    /**
     * Returns the shared unmodifiable list, in column order.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a managed DeviceInfo immediately, then applies only the keys present in the JSON.
     * The update flag is not consulted anywhere in this method.
     */
    @SuppressWarnings("cast")
    public static DeviceInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The true argument accepts default values, so values assigned during construction stay on
        // the row for any key the JSON omits.
        DeviceInfo obj = realm.createObjectInternal(DeviceInfo.class, true, Collections.<String> emptyList());
        final DeviceInfoRealmProxyInterface objProxy = (DeviceInfoRealmProxyInterface) obj;
        // has and isNull separate a missing key from an explicit null. With the input
        // {"address":null} the address is set to null; with the input {} the address is left as
        // construction set it.
        if (json.has("address")) {
            if (json.isNull("address")) {
                objProxy.realmSet$address(null);
            } else {
                // JSONObject.getString also turns non-string values into their text, so a numeric
                // address such as 42 is stored as the string "42".
                objProxy.realmSet$address((String) json.getString("address"));
            }
        }
        if (json.has("localName")) {
            if (json.isNull("localName")) {
                objProxy.realmSet$localName(null);
            } else {
                objProxy.realmSet$localName((String) json.getString("localName"));
            }
        }
        if (json.has("completeLocalName")) {
            if (json.isNull("completeLocalName")) {
                objProxy.realmSet$completeLocalName(null);
            } else {
                objProxy.realmSet$completeLocalName((String) json.getString("completeLocalName"));
            }
        }
        if (json.has("modelName")) {
            if (json.isNull("modelName")) {
                objProxy.realmSet$modelName(null);
            } else {
                objProxy.realmSet$modelName((String) json.getString("modelName"));
            }
        }
        if (json.has("deviceCategory")) {
            if (json.isNull("deviceCategory")) {
                objProxy.realmSet$deviceCategory(null);
            } else {
                objProxy.realmSet$deviceCategory((String) json.getString("deviceCategory"));
            }
        }
        if (json.has("protocol")) {
            if (json.isNull("protocol")) {
                objProxy.realmSet$protocol(null);
            } else {
                objProxy.realmSet$protocol((String) json.getString("protocol"));
            }
        }
        if (json.has("userIndex")) {
            if (json.isNull("userIndex")) {
                objProxy.realmSet$userIndex(null);
            } else {
                // JSONObject.getInt accepts numbers and numeric strings, so the JSON value "7"
                // stores 7. It throws JSONException when the value cannot be read as a number.
                objProxy.realmSet$userIndex((int) json.getInt("userIndex"));
            }
        }
        if (json.has("consentCode")) {
            if (json.isNull("consentCode")) {
                objProxy.realmSet$consentCode(null);
            } else {
                objProxy.realmSet$consentCode((int) json.getInt("consentCode"));
            }
        }
        if (json.has("sequenceNumberOfLatestRecord")) {
            if (json.isNull("sequenceNumberOfLatestRecord")) {
                objProxy.realmSet$sequenceNumberOfLatestRecord(null);
            } else {
                objProxy.realmSet$sequenceNumberOfLatestRecord((int) json.getInt("sequenceNumberOfLatestRecord"));
            }
        }
        if (json.has("numberOfRecords")) {
            if (json.isNull("numberOfRecords")) {
                objProxy.realmSet$numberOfRecords(null);
            } else {
                objProxy.realmSet$numberOfRecords((int) json.getInt("numberOfRecords"));
            }
        }
        if (json.has("databaseChangeIncrement")) {
            if (json.isNull("databaseChangeIncrement")) {
                objProxy.realmSet$databaseChangeIncrement(null);
            } else {
                // getLong keeps the full 64-bit range for this column, unlike the int reads above.
                objProxy.realmSet$databaseChangeIncrement((long) json.getLong("databaseChangeIncrement"));
            }
        }
        if (json.has("userDataUpdateFlag")) {
            if (json.isNull("userDataUpdateFlag")) {
                // An explicit null for the required flag is rejected. The managed object created
                // at the top already exists at this point, with the earlier fields set.
                throw new IllegalArgumentException("Trying to set non-nullable field 'userDataUpdateFlag' to null.");
            } else {
                // JSONObject.getBoolean accepts true and false as booleans or as the strings
                // "true" and "false", ignoring case.
                objProxy.realmSet$userDataUpdateFlag((boolean) json.getBoolean("userDataUpdateFlag"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged DeviceInfo, then copies it into the
     * Realm only after the whole object has been parsed.
     */
    @SuppressWarnings("cast")
    public static DeviceInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A standalone object holds the values while parsing. A parse error therefore leaves
        // nothing in the Realm from this call, because copyToRealm is never reached.
        final DeviceInfo obj = new DeviceInfo();
        final DeviceInfoRealmProxyInterface objProxy = (DeviceInfoRealmProxyInterface) obj;
        // The next token must open an object. Keys are then read one by one until the matching
        // close.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("address")) {
                // peek comes before reading because nextString cannot consume a null token. A null
                // is skipped with skipValue and mapped to a null field instead.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$address((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$address(null);
                }
            } else if (name.equals("localName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$localName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$localName(null);
                }
            } else if (name.equals("completeLocalName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$completeLocalName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$completeLocalName(null);
                }
            } else if (name.equals("modelName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$modelName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$modelName(null);
                }
            } else if (name.equals("deviceCategory")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$deviceCategory((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$deviceCategory(null);
                }
            } else if (name.equals("protocol")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$protocol((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$protocol(null);
                }
            } else if (name.equals("userIndex")) {
                if (reader.peek() != JsonToken.NULL) {
                    // JsonReader.nextInt also parses a quoted number, but throws when the value is
                    // fractional or outside int range. For example, 3000000000 is rejected rather
                    // than truncated.
                    objProxy.realmSet$userIndex((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$userIndex(null);
                }
            } else if (name.equals("consentCode")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$consentCode((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$consentCode(null);
                }
            } else if (name.equals("sequenceNumberOfLatestRecord")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sequenceNumberOfLatestRecord((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$sequenceNumberOfLatestRecord(null);
                }
            } else if (name.equals("numberOfRecords")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$numberOfRecords((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$numberOfRecords(null);
                }
            } else if (name.equals("databaseChangeIncrement")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextLong covers the full 64-bit range needed for databaseChangeIncrement.
                    objProxy.realmSet$databaseChangeIncrement((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$databaseChangeIncrement(null);
                }
            } else if (name.equals("userDataUpdateFlag")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$userDataUpdateFlag((boolean) reader.nextBoolean());
                } else {
                    // The null token is consumed before the exception is thrown, so the reader has
                    // already moved past the value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'userDataUpdateFlag' to null.");
                }
            } else {
                // Unknown keys, including nested objects or arrays and a users key, are skipped
                // whole, so extra data in the input does not stop the parse.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, so a caller reading an array of these objects can continue
        // with the next element.
        reader.endObject();
        // Returns the managed copy produced by copyToRealm, which is a different instance from the
        // local obj.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns an object already managed by this Realm unchanged. Otherwise it returns the object
     * that the cache recorded during this copy operation, or makes a new managed copy.
     */
    public static DeviceInfo copyOrUpdate(Realm realm, DeviceInfo object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // A null realm on the proxy state means the proxy is not attached to any Realm, so it
            // falls through and is copied like a plain object.
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Objects from a Realm instance on another thread are refused with
                // IllegalArgumentException rather than read across threads.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file path on the same thread means the object already lives here, so no
                // copy is made. A proxy from a different Realm file on this thread falls through
                // and gets copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the managed copies already made during this operation,
        // so one source is never copied twice.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (DeviceInfo) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new managed row and copies every persisted field from the source into it, checking
     * the cache first.
     */
    public static DeviceInfo copy(Realm realm, DeviceInfo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (DeviceInfo) cachedRealmObject;
        } else {
            // Default values are not accepted here, so values assigned during construction are
            // dropped. Every field is then set explicitly from the source.
            DeviceInfo realmObject = realm.createObjectInternal(DeviceInfo.class, false, Collections.<String>emptyList());
            // The source is registered before its fields are copied. A lookup of the same source
            // later in this operation then finds this object instead of creating another row.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            DeviceInfoRealmProxyInterface realmObjectSource = (DeviceInfoRealmProxyInterface) newObject;
            DeviceInfoRealmProxyInterface realmObjectCopy = (DeviceInfoRealmProxyInterface) realmObject;
            // Construction has finished by now, so each of these writes takes the checked row path
            // of its setter.
            realmObjectCopy.realmSet$address(realmObjectSource.realmGet$address());
            realmObjectCopy.realmSet$localName(realmObjectSource.realmGet$localName());
            realmObjectCopy.realmSet$completeLocalName(realmObjectSource.realmGet$completeLocalName());
            realmObjectCopy.realmSet$modelName(realmObjectSource.realmGet$modelName());
            realmObjectCopy.realmSet$deviceCategory(realmObjectSource.realmGet$deviceCategory());
            realmObjectCopy.realmSet$protocol(realmObjectSource.realmGet$protocol());
            realmObjectCopy.realmSet$userIndex(realmObjectSource.realmGet$userIndex());
            realmObjectCopy.realmSet$consentCode(realmObjectSource.realmGet$consentCode());
            realmObjectCopy.realmSet$sequenceNumberOfLatestRecord(realmObjectSource.realmGet$sequenceNumberOfLatestRecord());
            realmObjectCopy.realmSet$numberOfRecords(realmObjectSource.realmGet$numberOfRecords());
            realmObjectCopy.realmSet$databaseChangeIncrement(realmObjectSource.realmGet$databaseChangeIncrement());
            // Only the twelve persisted fields are copied. The users backlink is derived from
            // UserInfo links and is not copied.
            realmObjectCopy.realmSet$userDataUpdateFlag(realmObjectSource.realmGet$userDataUpdateFlag());
            return realmObject;
        }
    }

    /**
     * Writes one object straight into the table through native setters without building a proxy,
     * and returns its row index.
     */
    public static long insert(Realm realm, DeviceInfo object, Map<RealmModel,Long> cache) {
        // An object already managed by a Realm at this path gets its existing row index back and
        // no new row. It is not added to the cache in that case.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(DeviceInfo.class);
        long tableNativePtr = table.getNativePtr();
        DeviceInfoColumnInfo columnInfo = (DeviceInfoColumnInfo) realm.getSchema().getColumnInfo(DeviceInfo.class);
        // Every call that gets past the check above appends a new row. With no primary key,
        // nothing looks for an existing row.
        long rowIndex = OsObject.createRow(table);
        // Recorded before the fields are written, mapping the source object to its new row index.
        cache.put(object, rowIndex);
        DeviceInfoRealmProxyInterface objectSource = (DeviceInfoRealmProxyInterface) object;
        String realmGet$address = objectSource.realmGet$address();
        // Null values are not written, so the column keeps whatever the freshly created row starts
        // with. insertOrUpdate writes those nulls explicitly instead.
        if (realmGet$address != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.addressIndex, rowIndex, realmGet$address, false);
        }
        String realmGet$localName = objectSource.realmGet$localName();
        if (realmGet$localName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.localNameIndex, rowIndex, realmGet$localName, false);
        }
        String realmGet$completeLocalName = objectSource.realmGet$completeLocalName();
        if (realmGet$completeLocalName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.completeLocalNameIndex, rowIndex, realmGet$completeLocalName, false);
        }
        String realmGet$modelName = objectSource.realmGet$modelName();
        if (realmGet$modelName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modelNameIndex, rowIndex, realmGet$modelName, false);
        }
        String realmGet$deviceCategory = objectSource.realmGet$deviceCategory();
        if (realmGet$deviceCategory != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceCategoryIndex, rowIndex, realmGet$deviceCategory, false);
        }
        String realmGet$protocol = objectSource.realmGet$protocol();
        if (realmGet$protocol != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.protocolIndex, rowIndex, realmGet$protocol, false);
        }
        Integer realmGet$userIndex = objectSource.realmGet$userIndex();
        if (realmGet$userIndex != null) {
            // The Integer is unboxed and widened to long for the native setter.
            Table.nativeSetLong(tableNativePtr, columnInfo.userIndexIndex, rowIndex, realmGet$userIndex, false);
        }
        Integer realmGet$consentCode = objectSource.realmGet$consentCode();
        if (realmGet$consentCode != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.consentCodeIndex, rowIndex, realmGet$consentCode, false);
        }
        Integer realmGet$sequenceNumberOfLatestRecord = objectSource.realmGet$sequenceNumberOfLatestRecord();
        if (realmGet$sequenceNumberOfLatestRecord != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.sequenceNumberOfLatestRecordIndex, rowIndex, realmGet$sequenceNumberOfLatestRecord, false);
        }
        Integer realmGet$numberOfRecords = objectSource.realmGet$numberOfRecords();
        if (realmGet$numberOfRecords != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.numberOfRecordsIndex, rowIndex, realmGet$numberOfRecords, false);
        }
        Long realmGet$databaseChangeIncrement = objectSource.realmGet$databaseChangeIncrement();
        if (realmGet$databaseChangeIncrement != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.databaseChangeIncrementIndex, rowIndex, realmGet$databaseChangeIncrement, false);
        }
        // Always written, because the required flag has no null case to skip.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.userDataUpdateFlagIndex, rowIndex, objectSource.realmGet$userDataUpdateFlag(), false);
        return rowIndex;
    }

    /**
     * Batch version of insert. The table, its native pointer and the column info are fetched once
     * and reused for every object in the iterator.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(DeviceInfo.class);
        long tableNativePtr = table.getNativePtr();
        DeviceInfoColumnInfo columnInfo = (DeviceInfoColumnInfo) realm.getSchema().getColumnInfo(DeviceInfo.class);
        DeviceInfo object = null;
        while (objects.hasNext()) {
            object = (DeviceInfo) objects.next();
            // Objects already in the cache are skipped, so an iterator yielding the same object
            // twice produces one row. For example, iterating [a, a] inserts a single row.
            if(!cache.containsKey(object)) {
               // An object managed by a Realm at this path is recorded with its existing row index
               // and gets no new row.
               if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
               }
               // One new row per object not already seen or managed here.
               long rowIndex = OsObject.createRow(table);
               cache.put(object, rowIndex);
               DeviceInfoRealmProxyInterface objectSource = (DeviceInfoRealmProxyInterface) object;
                String realmGet$address = objectSource.realmGet$address();
                if (realmGet$address != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.addressIndex, rowIndex, realmGet$address, false);
                }
                String realmGet$localName = objectSource.realmGet$localName();
                if (realmGet$localName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.localNameIndex, rowIndex, realmGet$localName, false);
                }
                String realmGet$completeLocalName = objectSource.realmGet$completeLocalName();
                if (realmGet$completeLocalName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.completeLocalNameIndex, rowIndex, realmGet$completeLocalName, false);
                }
                String realmGet$modelName = objectSource.realmGet$modelName();
                if (realmGet$modelName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.modelNameIndex, rowIndex, realmGet$modelName, false);
                }
                String realmGet$deviceCategory = objectSource.realmGet$deviceCategory();
                if (realmGet$deviceCategory != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deviceCategoryIndex, rowIndex, realmGet$deviceCategory, false);
                }
                String realmGet$protocol = objectSource.realmGet$protocol();
                if (realmGet$protocol != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.protocolIndex, rowIndex, realmGet$protocol, false);
                }
                Integer realmGet$userIndex = objectSource.realmGet$userIndex();
                if (realmGet$userIndex != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.userIndexIndex, rowIndex, realmGet$userIndex, false);
                }
                Integer realmGet$consentCode = objectSource.realmGet$consentCode();
                if (realmGet$consentCode != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.consentCodeIndex, rowIndex, realmGet$consentCode, false);
                }
                Integer realmGet$sequenceNumberOfLatestRecord = objectSource.realmGet$sequenceNumberOfLatestRecord();
                if (realmGet$sequenceNumberOfLatestRecord != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.sequenceNumberOfLatestRecordIndex, rowIndex, realmGet$sequenceNumberOfLatestRecord, false);
                }
                Integer realmGet$numberOfRecords = objectSource.realmGet$numberOfRecords();
                if (realmGet$numberOfRecords != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.numberOfRecordsIndex, rowIndex, realmGet$numberOfRecords, false);
                }
                Long realmGet$databaseChangeIncrement = objectSource.realmGet$databaseChangeIncrement();
                if (realmGet$databaseChangeIncrement != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.databaseChangeIncrementIndex, rowIndex, realmGet$databaseChangeIncrement, false);
                }
                // The boolean is written for every new row, just as in the single-object insert.
                Table.nativeSetBoolean(tableNativePtr, columnInfo.userDataUpdateFlagIndex, rowIndex, objectSource.realmGet$userDataUpdateFlag(), false);
            }
        }
    }

    /**
     * Same flow as insert, except that every nullable column is written even when the value is
     * null. A new row is still created for each object, since the schema declares no primary key
     * to update by.
     */
    public static long insertOrUpdate(Realm realm, DeviceInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(DeviceInfo.class);
        long tableNativePtr = table.getNativePtr();
        DeviceInfoColumnInfo columnInfo = (DeviceInfoColumnInfo) realm.getSchema().getColumnInfo(DeviceInfo.class);
        // Appends a row unconditionally, just as insert does. The only difference lies in how
        // nulls are written below.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        DeviceInfoRealmProxyInterface objectSource = (DeviceInfoRealmProxyInterface) object;
        String realmGet$address = objectSource.realmGet$address();
        if (realmGet$address != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.addressIndex, rowIndex, realmGet$address, false);
        } else {
            // An explicit null is written where insert would skip the column. For example, a null
            // address produces a nativeSetNull call on the new row.
            Table.nativeSetNull(tableNativePtr, columnInfo.addressIndex, rowIndex, false);
        }
        String realmGet$localName = objectSource.realmGet$localName();
        if (realmGet$localName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.localNameIndex, rowIndex, realmGet$localName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.localNameIndex, rowIndex, false);
        }
        String realmGet$completeLocalName = objectSource.realmGet$completeLocalName();
        if (realmGet$completeLocalName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.completeLocalNameIndex, rowIndex, realmGet$completeLocalName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.completeLocalNameIndex, rowIndex, false);
        }
        String realmGet$modelName = objectSource.realmGet$modelName();
        if (realmGet$modelName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modelNameIndex, rowIndex, realmGet$modelName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.modelNameIndex, rowIndex, false);
        }
        String realmGet$deviceCategory = objectSource.realmGet$deviceCategory();
        if (realmGet$deviceCategory != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceCategoryIndex, rowIndex, realmGet$deviceCategory, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deviceCategoryIndex, rowIndex, false);
        }
        String realmGet$protocol = objectSource.realmGet$protocol();
        if (realmGet$protocol != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.protocolIndex, rowIndex, realmGet$protocol, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.protocolIndex, rowIndex, false);
        }
        Integer realmGet$userIndex = objectSource.realmGet$userIndex();
        if (realmGet$userIndex != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.userIndexIndex, rowIndex, realmGet$userIndex, false);
        } else {
            // Null Integer fields are also written as explicit nulls, not as 0.
            Table.nativeSetNull(tableNativePtr, columnInfo.userIndexIndex, rowIndex, false);
        }
        Integer realmGet$consentCode = objectSource.realmGet$consentCode();
        if (realmGet$consentCode != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.consentCodeIndex, rowIndex, realmGet$consentCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.consentCodeIndex, rowIndex, false);
        }
        Integer realmGet$sequenceNumberOfLatestRecord = objectSource.realmGet$sequenceNumberOfLatestRecord();
        if (realmGet$sequenceNumberOfLatestRecord != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.sequenceNumberOfLatestRecordIndex, rowIndex, realmGet$sequenceNumberOfLatestRecord, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sequenceNumberOfLatestRecordIndex, rowIndex, false);
        }
        Integer realmGet$numberOfRecords = objectSource.realmGet$numberOfRecords();
        if (realmGet$numberOfRecords != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.numberOfRecordsIndex, rowIndex, realmGet$numberOfRecords, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.numberOfRecordsIndex, rowIndex, false);
        }
        Long realmGet$databaseChangeIncrement = objectSource.realmGet$databaseChangeIncrement();
        if (realmGet$databaseChangeIncrement != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.databaseChangeIncrementIndex, rowIndex, realmGet$databaseChangeIncrement, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.databaseChangeIncrementIndex, rowIndex, false);
        }
        // The required boolean is always written.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.userDataUpdateFlagIndex, rowIndex, objectSource.realmGet$userDataUpdateFlag(), false);
        return rowIndex;
    }

    /**
     * Batch version of insertOrUpdate. It shares one table handle and column info across all
     * objects and writes explicit nulls like the single-object form.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(DeviceInfo.class);
        long tableNativePtr = table.getNativePtr();
        DeviceInfoColumnInfo columnInfo = (DeviceInfoColumnInfo) realm.getSchema().getColumnInfo(DeviceInfo.class);
        DeviceInfo object = null;
        while (objects.hasNext()) {
            object = (DeviceInfo) objects.next();
            // Skips objects already handled in this batch or earlier, using the same row-index
            // cache as the single-object call.
            if(!cache.containsKey(object)) {
               // Objects already managed by this Realm path are only recorded, never rewritten.
               if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
               }
               long rowIndex = OsObject.createRow(table);
               cache.put(object, rowIndex);
               DeviceInfoRealmProxyInterface objectSource = (DeviceInfoRealmProxyInterface) object;
                String realmGet$address = objectSource.realmGet$address();
                if (realmGet$address != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.addressIndex, rowIndex, realmGet$address, false);
                } else {
                    // Explicit null write for each missing value, matching the single-object
                    // insertOrUpdate.
                    Table.nativeSetNull(tableNativePtr, columnInfo.addressIndex, rowIndex, false);
                }
                String realmGet$localName = objectSource.realmGet$localName();
                if (realmGet$localName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.localNameIndex, rowIndex, realmGet$localName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.localNameIndex, rowIndex, false);
                }
                String realmGet$completeLocalName = objectSource.realmGet$completeLocalName();
                if (realmGet$completeLocalName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.completeLocalNameIndex, rowIndex, realmGet$completeLocalName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.completeLocalNameIndex, rowIndex, false);
                }
                String realmGet$modelName = objectSource.realmGet$modelName();
                if (realmGet$modelName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.modelNameIndex, rowIndex, realmGet$modelName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.modelNameIndex, rowIndex, false);
                }
                String realmGet$deviceCategory = objectSource.realmGet$deviceCategory();
                if (realmGet$deviceCategory != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deviceCategoryIndex, rowIndex, realmGet$deviceCategory, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.deviceCategoryIndex, rowIndex, false);
                }
                String realmGet$protocol = objectSource.realmGet$protocol();
                if (realmGet$protocol != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.protocolIndex, rowIndex, realmGet$protocol, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.protocolIndex, rowIndex, false);
                }
                Integer realmGet$userIndex = objectSource.realmGet$userIndex();
                if (realmGet$userIndex != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.userIndexIndex, rowIndex, realmGet$userIndex, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.userIndexIndex, rowIndex, false);
                }
                Integer realmGet$consentCode = objectSource.realmGet$consentCode();
                if (realmGet$consentCode != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.consentCodeIndex, rowIndex, realmGet$consentCode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.consentCodeIndex, rowIndex, false);
                }
                Integer realmGet$sequenceNumberOfLatestRecord = objectSource.realmGet$sequenceNumberOfLatestRecord();
                if (realmGet$sequenceNumberOfLatestRecord != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.sequenceNumberOfLatestRecordIndex, rowIndex, realmGet$sequenceNumberOfLatestRecord, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sequenceNumberOfLatestRecordIndex, rowIndex, false);
                }
                Integer realmGet$numberOfRecords = objectSource.realmGet$numberOfRecords();
                if (realmGet$numberOfRecords != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.numberOfRecordsIndex, rowIndex, realmGet$numberOfRecords, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.numberOfRecordsIndex, rowIndex, false);
                }
                Long realmGet$databaseChangeIncrement = objectSource.realmGet$databaseChangeIncrement();
                if (realmGet$databaseChangeIncrement != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.databaseChangeIncrementIndex, rowIndex, realmGet$databaseChangeIncrement, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.databaseChangeIncrementIndex, rowIndex, false);
                }
                // The boolean column is always set for the new row.
                Table.nativeSetBoolean(tableNativePtr, columnInfo.userDataUpdateFlagIndex, rowIndex, objectSource.realmGet$userDataUpdateFlag(), false);
            }
        }
    }

    /**
     * Builds an unmanaged DeviceInfo holding the current values of a managed one. currentDepth and
     * maxDepth bound how deep the copy goes, and the cache lets each source be reused across one
     * copy operation.
     */
    public static DeviceInfo createDetachedCopy(DeviceInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null when past the depth limit or given no object. With maxDepth 0, a call at
        // depth 0 copies and a call at depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        final CacheData<RealmModel> cachedObject = cache.get(realmObject);
        final DeviceInfo unmanagedObject;
        // First time this source is seen: create the unmanaged object and record the depth it was
        // reached at.
        if (cachedObject == null) {
            unmanagedObject = new DeviceInfo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // An earlier copy made at the same or a shallower depth is already complete enough.
            // For example, if the object was first copied at depth 1, a visit at depth 2 returns
            // that copy.
            if (currentDepth >= cachedObject.minDepth) {
                return (DeviceInfo) cachedObject.object;
            }
            // Reached at a shallower depth than before, so the existing copy is refilled and its
            // recorded depth lowered. A visit at depth 1 after a first copy at depth 3 updates
            // minDepth to 1.
            unmanagedObject = (DeviceInfo) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        final DeviceInfoRealmProxyInterface unmanagedCopy = (DeviceInfoRealmProxyInterface) unmanagedObject;
        final DeviceInfoRealmProxyInterface realmSource = (DeviceInfoRealmProxyInterface) realmObject;
        // Only scalar fields are copied, so depth affects nothing except reuse. The users backlink
        // is not carried into the unmanaged object.
        unmanagedCopy.realmSet$address(realmSource.realmGet$address());
        unmanagedCopy.realmSet$localName(realmSource.realmGet$localName());
        unmanagedCopy.realmSet$completeLocalName(realmSource.realmGet$completeLocalName());
        unmanagedCopy.realmSet$modelName(realmSource.realmGet$modelName());
        unmanagedCopy.realmSet$deviceCategory(realmSource.realmGet$deviceCategory());
        unmanagedCopy.realmSet$protocol(realmSource.realmGet$protocol());
        unmanagedCopy.realmSet$userIndex(realmSource.realmGet$userIndex());
        unmanagedCopy.realmSet$consentCode(realmSource.realmGet$consentCode());
        unmanagedCopy.realmSet$sequenceNumberOfLatestRecord(realmSource.realmGet$sequenceNumberOfLatestRecord());
        unmanagedCopy.realmSet$numberOfRecords(realmSource.realmGet$numberOfRecords());
        unmanagedCopy.realmSet$databaseChangeIncrement(realmSource.realmGet$databaseChangeIncrement());
        unmanagedCopy.realmSet$userDataUpdateFlag(realmSource.realmGet$userDataUpdateFlag());
        return unmanagedObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Null until realm$injectObjectContext has run on this instance.
        return proxyState;
    }

    /**
     * The hash depends on which row this proxy points at (Realm path, table name and row index),
     * not on field values. A field change does not alter the hash, while a different proxy for the
     * same row produces the same hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Standard 17/31 combination. Each component is folded in with multiply-by-31, and a null
        // path or table name contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XORing its high and low halves. A row index of
        // 5 contributes 5, and an index of 2^32 contributes 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table in the same Realm
     * file. Field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so an unmanaged DeviceInfo never equals one of
        // these proxies, even with identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        DeviceInfoRealmProxy aDeviceInfo = (DeviceInfoRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aDeviceInfo.proxyState.getRealm$realm().getPath();
        // Null-safe path comparison: two null paths count as equal, and a null path never equals a
        // non-null one.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDeviceInfo.proxyState.getRow$realm().getTable().getName();
        // Compares table names with the same null-safe rule as the paths.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The last check is the row index. Together with path and table name, it uses the same
        // three components as hashCode, which keeps equals and hashCode consistent.
        return proxyState.getRow$realm().getIndex() == aDeviceInfo.proxyState.getRow$realm().getIndex();
    }
}
