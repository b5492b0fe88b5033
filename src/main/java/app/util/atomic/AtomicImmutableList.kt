/*
 * Presents a MutableList whose contents live in one atomic reference to a read-only list snapshot.
 * Each write copies the current snapshot, edits the copy and swaps it in with compare-and-set,
 * retrying on contention, so readers never see a half-done change. Reads use whichever snapshot is
 * current. Iterators and subLists come from a private mutable copy, so changes made through them
 * never reach this list.
 */
package app.util.atomic

import kotlinx.atomicfu.AtomicRef
import kotlinx.atomicfu.atomic

class AtomicImmutableList(vararg elements: Any) : MutableList<Any?> {
    /**
     * Starts as a copy of the vararg elements; the non-null element type applies only at
     * construction, since later writes accept null.
     */
    private val state = atomic<List<Any?>>(elements.toList())

    companion object {
        private fun checkIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }
    }

    // Applies the change to a fresh copy of the current list and publishes it, retrying if another writer got in first.
    private inline fun <R> AtomicRef<List<Any?>>.update(block: MutableList<Any?>.() -> R): R {
        while (true) {
            // The block may run several times if the swap fails, so it must do nothing beyond
            // editing the copy, and result is recomputed on each attempt.
            val current = value
            var result: R
            val updated = buildList<Any?> {
                addAll(current)
                result = block()
            }
            // Comparing by reference fails if any write has been published since current was read.
            if (compareAndSet(current, updated)) return result
        }
    }

    override fun add(index: Int, element: Any?) =
        state.update {
            add(index, element)
        }

    override fun addAll(elements: Collection<Any?>) =
        state.update {
            addAll(elements)
        }

    override fun clear() {
        // Loops until the empty list replaces whichever snapshot was last read.
        do {
            val current = state.value
        } while (!state.compareAndSet(current, buildList<Any?> { }))
    }

    override fun contains(element: Any?) = state.value.contains(element)

    override fun containsAll(elements: Collection<Any?>) = state.value.containsAll(elements)

    override operator fun get(index: Int) = state.value[index]

    override fun indexOf(element: Any?) = state.value.indexOf(element)

    override fun isEmpty() = state.value.isEmpty()

    override fun iterator() = state.value.toMutableList().iterator()

    override fun lastIndexOf(element: Any?) = state.value.lastIndexOf(element)

    override fun listIterator() = state.value.toMutableList().listIterator()

    override fun removeAt(index: Int): Any? {
        // The check and the removal see the same snapshot, so the element returned is the one removed.
        return state.update {
            checkIndex(index, size)
            removeAt(index)
        }
    }

    override fun removeAll(elements: Collection<Any?>) =
        state.update {
            removeAll(elements)
        }

    override fun retainAll(elements: Collection<Any?>) =
        state.update {
            retainAll(elements)
        }

    override operator fun set(index: Int, element: Any?): Any? {
        // The previous value comes from the same snapshot that the update changes.
        return state.update {
            checkIndex(index, size)
            set(index, element)
        }
    }

    /**
     * Like the other reads, size may be out of date by the next call, so pairing size with get is
     * not atomic.
     */
    override val size: Int
        get() = state.value.size

    override fun subList(fromIndex: Int, toIndex: Int) =
        state.value.toMutableList().subList(fromIndex, toIndex)

    override fun listIterator(index: Int) = state.value.toMutableList().listIterator(index)

    override fun add(element: Any?) = state.update {
        add(element)
    }

    override fun addAll(index: Int, elements: Collection<Any?>) = state.update {
        addAll(index, elements)
    }

    override fun remove(element: Any?) = state.update {
        remove(element)
    }
}
