/*
 * Change notifier for a ListRoot: on each realm change it updates the snapshot, then emits the
 * current realm version into the root's versions, throwing if tryEmit refuses it.
 */
package realm.bridge;

public final class SnapshotVersionEmitter extends RealmNotifier {
    public final ListRoot root;

    public SnapshotVersionEmitter(ListRoot listRoot) {
        super(listRoot.context, (com.bumptech.glide.f_2) listRoot.context.delegate, listRoot.dispatcher);
        this.root = listRoot;
    }

    @Override
    public final void onRealmChanged() {
        updateSnapshot();
        if (!this.root.versions.tryEmit(currentRealm().version())) {
            throw new RuntimeException("Failed to emit snapshot version");
        }
    }
}
