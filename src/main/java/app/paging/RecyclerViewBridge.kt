/*
 * Wraps a RecyclerView as a PagerBridge with almost no pager behaviour. Each attach method returns
 * null, so the PagerBridge register methods store nothing and never call the matching unregister.
 */
package app.paging

import androidx.recyclerview.widget.RecyclerView

class RecyclerViewBridge(private val recyclerView: RecyclerView) : PagerBridge() {

    private var adapter: ListAdapterWrapper? = null

    /**
     * A RecyclerView has no current page here, so this is always 0.
     */
    override fun getCurrentItem() = 0
    /**
     * Item count is 0 until an adapter has been set.
     */
    override fun getItemCount() = adapter?.itemCount ?: 0

    override fun setCurrentItem(index: Int) {

    }

    override fun attachObserver(observer: DataObserver): Unit? {
        return null
    }

    override fun unregisterObserver(handle: Any) {
        onObserverRemoved(handle as Unit)
    }

    override fun attachCallback(listener: Callback): Unit? {
        return null
    }

    override fun unregisterCallback(handle: Any) {
        onCallbackRemoved(handle as Unit)
    }

    override fun attachPageListener(listener: PageChangeListener): Unit? {
        return null
    }

    override fun unregisterPageListener(handle: Any) {
        onPageListenerRemoved(handle as Unit)
    }

    fun onObserverRemoved(handle: Unit) {

    }

    fun onCallbackRemoved(handle: Unit) {

    }

    fun onPageListenerRemoved(handle: Unit) {

    }

    override fun setAdapter(adapter: ItemSelector) {
        // Any ItemSelector other than ListAdapterWrapper throws ClassCastException.
        setAdapter(adapter as ListAdapterWrapper)
    }

    fun setAdapter(adapter: ListAdapterWrapper) {
        this.adapter = adapter
        // The wrapper is kept for getItemCount, while the RecyclerView gets the inner adapter.
        recyclerView.adapter = adapter.adapter
    }

    override fun setOffscreenPageLimit(limit: Int) {

    }

}
