/*
 * Iterates a ViewGroup's children lazily by index. Each step rereads childCount, and remove steps
 * the index back so the next child is not skipped.
 */
package view.iter

import android.view.View
import android.view.ViewGroup

fun ViewGroup.children(): Sequence<View> = object : Sequence<View> {
    override fun iterator(): Iterator<View> {
        return childIterator()
    }
}

fun ViewGroup.childIterator(): Iterator<View> = object : MutableIterator<View> {
    var index = 0
    override fun hasNext() = index < childCount
    override fun next(): View = getChildAt(index++) ?: throw IndexOutOfBoundsException()
    override fun remove() = removeViewAt(--index)
}
