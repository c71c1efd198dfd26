/*
 * Keeps KeyValuePair entries in an ArrayList while treating the list like a map keyed by key. add
 * and addAll go through putPair, which finds an entry with the same key through the overridden
 * indexOf and then replaces or removes it. contains and indexOf match by key only. lastIndexOf and
 * remove use KeyValuePair's own equality instead. Inserting at a position throws.
 */
package app.event

import hr.telleza.services.ae.core.android.model.KeyValuePair

// List keyed by KeyValuePair.key: adding an existing key replaces it, a null value removes it
class KeyValuePairList : ArrayList<KeyValuePair> {

    constructor(): super()

    /**
     * A null collection gives an empty list; copied elements do not pass through putPair, so
     * duplicate keys or null values in the source are kept.
     */
    constructor(collection: Collection<KeyValuePair>?): super(collection ?: arrayListOf<KeyValuePair>())

    /**
     * Always throws; add(index, element) routes here, so inserting by position is rejected.
     */
    fun insertAt(index: Int, element: KeyValuePair) {
        throw RuntimeException("Not supported")
    }

    override fun add(index: Int, element: KeyValuePair) {
        insertAt(index, element)
    }

    override fun addAll(elements: Collection<KeyValuePair>): Boolean {
        ensureCapacity(size + elements.size)
        // putPair runs before the || test, so every pair is applied. Example: [a=1, a=null] adds
        // a, then removes it, and returns true.
        return elements.fold(false) { result, pair -> putPair(pair) || result }
    }

    override fun addAll(index: Int, elements: Collection<KeyValuePair>): Boolean {
        throw RuntimeException("Not supported")
    }

    override val size: Int
        get() {
            return count()
        }

    override fun add(element: KeyValuePair): Boolean {
        return putPair(element)
    }

    override fun remove(element: KeyValuePair): Boolean {
        return removePair(element)
    }

    override fun containsAll(elements: Collection<KeyValuePair>): Boolean {
        for (element in elements) {
            if (!contains(element)) return false
        }
        return true
    }

    override fun lastIndexOf(element: KeyValuePair): Int {
        return lastIndexOfPair(element)
    }

    override fun indexOf(element: KeyValuePair): Int {
        return indexOfPair(element)
    }

    override fun contains(element: KeyValuePair): Boolean {
        return containsPair(element)
    }

    fun containsPair(element: KeyValuePair): Boolean {
        return indexOf(element) >= 0
    }

    fun containsKey(key: String): Boolean {
        return any { item ->
            key == item.getKey()
        }
    }

    fun count(): Int {
        return super.size
    }

    /**
     * Returns the first entry's value for the key, and defaultValue only when no key matches.
     */
    fun getValue(key: String, defaultValue: String?): String? {
        for (element in this) {
            if (key == element.getKey()) {
                return element.value
            }
        }
        return defaultValue
    }

    fun indexOfPair(element: KeyValuePair): Int {
        forEachIndexed { index, keyValuePair ->
            if (isSamePair(keyValuePair, element)) {
                return index
            }
        }
        return -1
    }

    /**
     * Values are ignored: a=1 and a=2 count as the same pair.
     */
    fun isSamePair(lhs: KeyValuePair, rhs: KeyValuePair): Boolean {
        return (lhs === rhs) || (lhs.getKey() == rhs.getKey())
    }

    fun lastIndexOfPair(element: KeyValuePair): Int {
        for (i in size - 1 downTo 0) {
            if (element == this[i]) return i
        }
        return -1
    }

    fun put(key: String, value: String?): Boolean {
        val pair = KeyValuePair(key, value)
        return putPair(pair)
    }

    fun putPair(element: KeyValuePair): Boolean {
        // Example: with [a=1], put("a","2") replaces index 0 and put("a",null) removes it, both
        // returning true. put("b",null) stores nothing and returns false.
        val index = indexOf(element)
        return if (index >= 0) {
            if (element.value != null) {
                set(index, element)
            } else {
                removeAt(index)
            }
            return true
        } else {
            if (element.value != null) {
                super.add(element)
            } else {
                false
            }
        }
    }

    fun removePair(pair: KeyValuePair): Boolean {
        return super.remove(pair)
    }
}
