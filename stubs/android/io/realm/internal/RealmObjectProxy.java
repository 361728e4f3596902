/*
 * Stand-in for Realm's io.realm.internal.RealmObjectProxy (Realm's core runs only on a device):
 * what a generated proxy offers (binding itself to the object context it is created in, its proxy
 * state), and the cache entry used when making detached copies.
 */
package io.realm.internal;

import io.realm.ProxyState;
import io.realm.RealmModel;

public interface RealmObjectProxy extends RealmModel {

    void realm$injectObjectContext();

    ProxyState<?> realmGet$proxyState();

    class CacheData<E extends RealmModel> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
