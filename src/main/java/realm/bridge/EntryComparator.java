/*
 * Orders values in one of two modes chosen by kind. Kind 0 compares the m field of both arguments
 * cast to n_2. Any other kind compares the VersionToken held as the second element of two Pairs,
 * with the arguments swapped, which reverses the order that compareValues gives.
 */
package realm.bridge;

import api.VersionToken;
import kotlin.Pair;
import util.Helpers;

import java.util.Comparator;

public final class EntryComparator implements Comparator {
    public final int kind;

    public EntryComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return Helpers.compareValues(((io.realm.kotlin.internal.interop.n_2) obj).m,
                        ((io.realm.kotlin.internal.interop.n_2) obj2).m);
            default:
                return Helpers.compareValues((VersionToken) ((Pair) obj2).getSecond(), (VersionToken) ((Pair) obj).getSecond());
        }
    }
}
