/*
 * Presents a MutableMap backed by one atomic reference to a read-only map snapshot. Put, putAll
 * and remove copy the snapshot, apply the change and publish it by compare-and-set, retrying when
 * another writer wins. The entries, keys and values views come from a fresh mutable copy, so
 * editing them does not change this map.
 */
package app.util.atomic

import kotlinx.atomicfu.AtomicRef
import kotlinx.atomicfu.atomic

class AtomicImmutableMap(vararg entries: Pair<Any, Any>) : MutableMap<Any?, Any?> {
    /**
     * When the spread entries repeat a key, the later pair overrides the earlier one.
     */
    private val state: AtomicRef<Map<Any?, Any?>> = atomic(mapOf<Any?, Any?>(*entries))

    // Applies the change to a fresh copy of the current map and publishes it, retrying if another writer got in first.
    private inline fun <R> AtomicRef<Map<Any?, Any?>>.update(block: MutableMap<Any?, Any?>.() -> R): R {
        while (true) {
            val current = value
            var result: R
            val updated = buildMap<Any?, Any?> {
                putAll(current)
                result = block()
            }
            if (compareAndSet(current, updated)) return result
        }
    }

    override fun clear() {
        do {
            val current = state.value
        } while (!state.compareAndSet(current, emptyMap()))
    }

    override fun containsKey(key: Any?): Boolean = state.value.containsKey(key)

    override fun containsValue(value: Any?): Boolean = state.value.containsValue(value)

    override val entries: MutableSet<MutableMap.MutableEntry<Any?, Any?>>
        get() = state.value.toMutableMap().entries

    override fun get(key: Any?): Any? = state.value[key]

    override fun isEmpty(): Boolean = state.value.isEmpty()

    override val keys: MutableSet<Any?>
        get() = state.value.toMutableMap().keys

    override fun put(key: Any?, value: Any?): Any? {
        // The previous value that is returned comes from the same snapshot that this update
        // publishes.
        return state.update {
            put(key, value)
        }
    }

    override fun putAll(from: Map<out Any?, Any?>) {
        state.update {
            putAll(from)
        }
    }

    override fun remove(key: Any?): Any? {
        return state.update {
            remove(key)
        }
    }

    override val size: Int
        get() = state.value.size

    override val values: MutableCollection<Any?>
        get() = state.value.toMutableMap().values
}
