/*
 * Continuation state for ListRoot.awaitUpdate. On resume it stores the result, sets the top bit of
 * label, and calls awaitUpdate again, passing itself.
 */
package realm.bridge;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public int label;
    public ListRoot root;
    public Object result;
    public final ListRoot owner;

    public ResumeContinuation(ListRoot listRoot, Continuation continuation) {
        super(continuation);
        this.owner = listRoot;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.awaitUpdate(this);
    }
}
