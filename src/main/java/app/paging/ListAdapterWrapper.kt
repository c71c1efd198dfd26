/*
 * Puts RecyclerItemAdapter behind ItemSelector: setItems appends each holder's value, and
 * selectPosition removes that row.
 */
package app.paging

class ListAdapterWrapper(internal val adapter: RecyclerItemAdapter) : ItemSelector() {

    val itemCount: Int
        get() = adapter.itemCount

    fun setItems(items: List<PagerBridge.ItemHolder>) {
        adapter.addItems(items.map { it.value })
    }

    override fun selectPosition(index: Int) {
        adapter.items.removeAt(index)
        // The targeted notification lets RecyclerView animate just the one removed row.
        adapter.notifyItemRemoved(index)
    }
}
