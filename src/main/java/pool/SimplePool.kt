/*
 * Holds up to a fixed number of reusable instances as a last-in, first-out stack. release pushes
 * an instance on top, and acquire pops the most recently released one and clears its slot.
 * Example: with maxPoolSize 2, releasing a, b and c returns true, true and false, and the next
 * acquire gives b.
 */
package pool

import androidx.core.util.Pools.Pool

open class SimplePool<T : Any>(maxPoolSize: Int) : Pool<T> {
    private val items: Array<Any?>
    private var size: Int = 0

    init {
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        items = arrayOfNulls(maxPoolSize)
    }

    override fun acquire(): T? {
        if (size > 0) {
            val lastPooledIndex = size - 1
            val instance = items[lastPooledIndex] as T

            items[lastPooledIndex] = null
            size--

            return instance
        }

        return null
    }

    /**
     * Releasing an instance that is already held, compared by identity, throws; this check scans
     * every held slot.
     */
    override fun release(instance: T): Boolean {
        if (isInPool(instance)) {
            throw IllegalStateException("Already in the pool!")
        }
        if (size < items.size) {
            items[size] = instance
            size++

            return true
        }

        return false
    }

    private fun isInPool(instance: T): Boolean {
        for (i in 0 until size) {
            if (items[i] === instance) {
                return true
            }
        }

        return false
    }
}
