/*
 * Converter that passes values through unchanged in both directions, to and from Realm form.
 */
package realm.bridge;

public abstract class IdentityConverter extends ValueConverter {
    @Override
    public final Object convertToRealm(Object value) {
        return value;
    }

    @Override
    public final Object convertFromRealm(Object value) {
        return value;
    }

}
