/*
 * A 16-byte UUID value: the constructor rejects any other length, equality and hash come from the
 * byte contents, and toString prints the bytes as hex in groups of 4, 2, 2, 2 and 6 bytes joined
 * by dashes.
 */
package realm.bridge;

import factories.IndexedFactory;
import support.Deferred;
import text.Hex;
import types.UuidType;

import java.util.Arrays;

public final class UuidValue implements UuidType {

    public final byte[] bytes;

    static {
        Deferred.of(new IndexedFactory(18));
    }

    public UuidValue(byte[] bytes) {
        if (bytes.length != 16) {
            throw new IllegalArgumentException(androidx.compose.foundation.text.b_2.r(new StringBuilder("Invalid 'bytes' size "),
                    bytes.length, ", byte array size must be 16"));
        }
        // The caller's array is kept by reference, so later writes to it change this value's
        // equality, hash and text.
        this.bytes = bytes;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof UuidType)
                ? Arrays.equals(((UuidValue) obj).bytes, this.bytes)
                : false;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.bytes);
    }

    @Override
    public final String toString() {
        byte[] bArr = this.bytes;
        return Hex.encodeRange(0, bArr, 4) + "-" + Hex.encodeRange(4, bArr, 6) + "-" + Hex.encodeRange(6, bArr, 8) + "-" + Hex.encodeRange(8, bArr, 10) + "-" + Hex.encodeRange(10, bArr, 16);
    }
}
