/*
 * Maps byte, char, int and short values to and from the Long form stored in Realm; kind picks the
 * type, and the four constants cover kinds 0 to 3. Every kind reads and writes realm_value_t
 * through the same long path. Only convertToRealm and convertFromRealm differ: they widen to Long
 * on the way in and use a narrowing cast on the way out. Null passes through as null in both
 * directions.
 */
package realm.bridge;

import app.compat.ProxyAdapter;
import io.realm.kotlin.internal.interop.realm_value_t;
import util.Helpers;

public final class PrimitiveConverter extends ValueConverter {
    public final int kind;
    public static final PrimitiveConverter BYTE = new PrimitiveConverter(0);
    public static final PrimitiveConverter CHAR = new PrimitiveConverter(1);
    public static final PrimitiveConverter INT = new PrimitiveConverter(2);
    public static final PrimitiveConverter SHORT = new PrimitiveConverter(3);

    public PrimitiveConverter(int i) {
        this.kind = i;
    }

    @Override
    public final Object fromRealmValue(realm_value_t v) {
        switch (this.kind) {
            case 0:
                return Helpers.readLong(v);
            case 1:
                return Helpers.readLong(v);
            case 2:
                return Helpers.readLong(v);
            default:
                return Helpers.readLong(v);
        }
    }

    @Override
    public final Object convertToRealm(Object value) {
        switch (this.kind) {
            case 0:
                Byte b = (Byte) value;
                // byteValue sign-extends, so a byte of -1 is stored as Long -1, not 255.
                return b != null ? Long.valueOf(b.byteValue()) : null;
            case 1:
                Character ch = (Character) value;
                return ch != null ? Long.valueOf(ch.charValue()) : null;
            case 2:
                Integer num = (Integer) value;
                return num != null ? Long.valueOf(num.intValue()) : null;
            // Any kind other than 0, 1 or 2 is treated as Short here and in convertFromRealm.
            default:
                Short sh = (Short) value;
                return sh != null ? Long.valueOf(sh.shortValue()) : null;
        }
    }

    @Override
    public final realm_value_t toRealmValue(ProxyAdapter adapter, Object obj) {
        switch (this.kind) {
            case 0:
                // The cast needs a Long, so values must already have gone through convertToRealm.
                return adapter.toRealmLong((Long) obj);
            case 1:
                return adapter.toRealmLong((Long) obj);
            case 2:
                return adapter.toRealmLong((Long) obj);
            default:
                return adapter.toRealmLong((Long) obj);
        }
    }

    @Override
    public final Object convertFromRealm(Object value) {
        switch (this.kind) {
            case 0:
                Long l1 = (Long) value;
                // The cast keeps only the low 8 bits, so a stored 300 reads back as 44 (300 -
                // 256).
                return l1 != null ? Byte.valueOf((byte) l1.longValue()) : null;
            case 1:
                Long l2 = (Long) value;
                return l2 != null ? Character.valueOf((char) l2.longValue()) : null;
            case 2:
                Long l3 = (Long) value;
                return l3 != null ? Integer.valueOf((int) l3.longValue()) : null;
            default:
                Long l4 = (Long) value;
                return l4 != null ? Short.valueOf((short) l4.longValue()) : null;
        }
    }
}
