/*
 * Insertion order is kept, and a null key counts like any other, so only the first item whose key
 * is null stays.
 */
package app.cache

/** A list that keeps only the first item for each key the selector gives. */
class DistinctList<T>(private val keySelector: (T) -> Any?) {
    private val keys = HashSet<Any?>()
    private val items = ArrayList<T>()

    /** Adds the item unless one with the same key is already in; returns whether it was added. */
    fun add(item: T): Boolean {
        if (!keys.add(keySelector(item))) return false
        items.add(item)
        return true
    }

    fun toList(): List<T> = ArrayList(items)
}
