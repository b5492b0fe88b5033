/*
 * Wraps a downstream collector in one of two modes, chosen by which constructor is called. Mode 0
 * pairs each value with a running index taken from the counter. Mode 1 takes indexed values and
 * forwards only those whose index is above the last stored index. The counter is a Ref.IntRef, so
 * its state is shared with whoever created it and persists across emits.
 */
package app.flow

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class IndexedCollector : FlowCollector<Any?> {
    @JvmField val kind: Int
    @JvmField val downstream: FlowCollector<Any?>
    @JvmField val counter: Ref.IntRef

    override suspend fun emit(value: Any?) {
        if (kind == 0) {
            val index = counter.element
            counter.element++
            if (index < 0) {
                throw ArithmeticException("Index overflow has happened")
            }
            downstream.emit(IndexedValue(index, value))
        } else {
            emitIndexed(value as IndexedValue<Any?>)
        }
    }

    constructor(downstream: FlowCollector<Any?>, counter: Ref.IntRef) {
        kind = 0
        this.downstream = downstream
        this.counter = counter
    }

    constructor(counter: Ref.IntRef, downstream: FlowCollector<Any?>) {
        kind = 1
        this.counter = counter
        this.downstream = downstream
    }

    // Forwards a value only when its index is past the last one forwarded.
    suspend fun emitIndexed(value: IndexedValue<Any?>) {
        val index = value.index
        val lastIndex = this.counter.element
        // Example: with the counter at 3, index 2 is dropped, while index 5 is forwarded and the
        // counter becomes 5.
        if (index > lastIndex) {
            this.downstream.emit(value.value)
            this.counter.element = index
        }
    }
}
