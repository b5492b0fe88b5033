/*
 * Supplies a snapshot of one of a RealmContext's roots on demand: kind 0 uses the class root and
 * any other kind uses the list root. Each branch checks the lazy root first and returns null if it
 * has not been initialized, so the root is only read once it already exists.
 */
package realm.bridge;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

public final class DeferredAccessor implements Function0 {
    public final int kind;
    public final RealmContext owner;

    public DeferredAccessor(RealmContext owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ClassRoot classRoot = owner.classRoot;
                if (((Lazy) classRoot.getLazyRoot()).isInitialized()) {
                    return classRoot.getRoot().snapshot();
                }
                return null;
            default:
                ListRoot listRoot = owner.listRoot;
                if (((Lazy) listRoot.getLazyRoot()).isInitialized()) {
                    return listRoot.getRoot().snapshot();
                }
                return null;
        }
    }
}
