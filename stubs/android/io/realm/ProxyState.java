/*
 * Stand-in for Realm's io.realm.ProxyState (Realm's core runs only on a device): what a managed
 * proxy object is bound to (its Realm and table row), and whether it is still being constructed,
 * during which setters write only when default values are accepted.
 */
package io.realm;

import java.util.List;

import io.realm.internal.Row;

public final class ProxyState<E extends RealmModel> {
    private final E model;
    private BaseRealm realm;
    private Row row;
    private boolean acceptDefaultValue;
    private List<String> excludeFields;
    private boolean underConstruction = true;

    public ProxyState(E model) {
        this.model = model;
    }

    public BaseRealm getRealm$realm() { return realm; }

    public void setRealm$realm(BaseRealm realm) { this.realm = realm; }

    public Row getRow$realm() { return row; }

    public void setRow$realm(Row row) { this.row = row; }

    public boolean getAcceptDefaultValue$realm() { return acceptDefaultValue; }

    public void setAcceptDefaultValue$realm(boolean acceptDefaultValue) { this.acceptDefaultValue = acceptDefaultValue; }

    public void setExcludeFields$realm(List<String> excludeFields) { this.excludeFields = excludeFields; }

    public boolean isUnderConstruction() { return underConstruction; }

    public void setConstructionFinished() {
        underConstruction = false;
        excludeFields = null;
    }
}
