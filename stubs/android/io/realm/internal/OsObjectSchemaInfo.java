/*
 * Stand-in for Realm's io.realm.internal.OsObjectSchemaInfo (Realm's core runs only on a device):
 * a model class's persisted properties in column order. Computed (backlink) properties get no
 * column.
 */
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmFieldType;

public class OsObjectSchemaInfo {
    private final String className;
    private final List<String> properties;

    private OsObjectSchemaInfo(String className, List<String> properties) {
        this.className = className;
        this.properties = properties;
    }

    public String getClassName() {
        return className;
    }

    public int getPropertyCount() {
        return properties.size();
    }

    long getPropertyIndex(String name) {
        return properties.indexOf(name);
    }

    public static class Builder {
        private final String className;
        private final List<String> properties;

        public Builder(String className, int persistedPropertyCapacity, int computedPropertyCapacity) {
            this.className = className;
            this.properties = new ArrayList<>(persistedPropertyCapacity);
        }

        /**
         * Type and flags are ignored here; Realm builds the column from them.
         */
        public Builder addPersistedProperty(String name, RealmFieldType type, boolean isPrimaryKey, boolean isIndexed,
                                            boolean isRequired) {
            properties.add(name);
            return this;
        }

        /**
         * Ignored here; Realm adds the backlink to the schema.
         */
        public Builder addComputedLinkProperty(String name, String targetClassName, String targetFieldName) {
            return this;
        }

        public OsObjectSchemaInfo build() {
            return new OsObjectSchemaInfo(className, properties);
        }
    }
}
