package util

/** A small map: an ArrayMap-like hash map sized for a few entries. */
class CompactMap<K, V>(initialCapacity: Int) : java.util.HashMap<K, V>(initialCapacity)
