/*
 * Puts a PagerViewAdapter behind ItemSelector: setItems adds each item's view, and selectPosition
 * removes the page at that index.
 */
package app.paging

import app.paging.ViewPagerBridge.ViewItem

class ViewAdapterWrapper(val adapter: PagerViewAdapter) : ItemSelector() {

    private var items: List<ViewItem> = emptyList()

    fun setItems(items: List<ViewItem>) {
        this.items = items
        // Views are appended to the adapter, while the items field is replaced.
        adapter.addViews(items.map { it.view })
    }

    override fun selectPosition(index: Int) {
        adapter.removeViewAt(index)
    }
}
