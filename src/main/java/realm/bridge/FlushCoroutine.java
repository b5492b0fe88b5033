/*
 * Coroutine body that flushes a ListRoot's root if its lazy root has already been created, then
 * completes with Unit. invoke builds a fresh instance through create, bound to the same root and
 * the given continuation, and runs it at once. The body has no suspension point, so it finishes in
 * a single step.
 */
package realm.bridge;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FlushCoroutine extends SuspendLambda implements Function2 {
    public final ListRoot root;

    public FlushCoroutine(ListRoot listRoot, Continuation continuation) {
        // Arity 2 matches Function2, whose arguments are the coroutine scope and the continuation.
        super(2, continuation);
        this.root = listRoot;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FlushCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FlushCoroutine flushCoroutine = new FlushCoroutine(this.root, continuation);
        return flushCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        android.support.v4.media.session.c_2.Q(obj);
        ListRoot listRoot = this.root;
        if (listRoot.lazyRoot.isInitialized()) {
            listRoot.getRoot().flush();
        }
        return Unit.INSTANCE;
    }
}
