/*
 * A fixed-capacity stack of reusable objects kept in an array: release pushes an object on top,
 * acquire pops the most recent one, and releaseUnchecked pushes without the duplicate check.
 */
package pool

import androidx.core.util.Pools.Pool

open class SimplePool<T : Any>(
    maxPoolSize: Int,
) : Pool<T> {

    @JvmField
    val items = arrayOfNulls<Any>(
        when {
            // Capacity must be positive, and zero or less throws. The no-argument constructor uses
            // 256.
            maxPoolSize > 0 -> maxPoolSize
            else -> throw IllegalArgumentException("The max pool size must be > 0")
        }
    )

    @JvmField
    var size = 0

    constructor() : this(256)

    override fun release(instance: T): Boolean {
        val array = items
        val count = size
        // The duplicate check compares every slot by identity, so each release scans the full
        // capacity.
        if (array.any { it === instance }) {
            throw IllegalStateException("Already in the pool!")
        } else {
            val index = count
            // When the pool is full, the instance is not stored and false is returned.
            return if (index < array.size) {
                array[index] = instance
                size = index + 1
                true
            } else {
                false
            }
        }
    }

    override fun acquire(): T? {
        val count = size
        return if (count > 0) {
            // Pops the top: with size 3, slot 2 is read and cleared, and size drops to 2.
            var index = count
            val array = items
            ((index--).let { array[index].also { array[index] = null } } as T).also {
                size--
            }
        } else {
            null
        }
    }

    /**
     * Has no duplicate check, and a full pool drops the instance without reporting it.
     */
    fun releaseUnchecked(instance: T) {
        val array = items
        var count = size
        if (count < array.size) {
            array[count] = instance
            count++
            size = count
        }
    }
}
