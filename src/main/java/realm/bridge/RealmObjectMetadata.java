/*
 * Per-class model metadata: the class reference, kind, name, field map, schema, primary key
 * property, and a way to create a new instance.
 */
package realm.bridge;

import kinds.ModelKind;
import meta.ModelProperty;
import meta.ModelType;
import schema.ClassSchema;

import java.util.Map;

public interface RealmObjectMetadata {
    ModelType getIo_realm_kotlin_class();

    ModelKind getIo_realm_kotlin_classKind();

    String getIo_realm_kotlin_className();

    Map getIo_realm_kotlin_fields();

    Object io_realm_kotlin_newInstance();

    ClassSchema io_realm_kotlin_schema();

    ModelProperty getIo_realm_kotlin_primaryKey();
}
