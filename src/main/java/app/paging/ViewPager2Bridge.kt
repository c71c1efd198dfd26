/*
 * Puts a ViewPager2 behind PagerBridge. Observers and page listeners become RecyclerView and
 * ViewPager2 callback objects. Each object is returned as the handle that PagerBridge stores and
 * later passes back for unregistering. Adapter-change callbacks are not supported: attachCallback
 * returns null, so none is ever stored.
 */
package app.paging

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

class ViewPager2Bridge(private val viewPager: ViewPager2) : PagerBridge() {

    /**
     * Stored but never read; counts come from viewPager.adapter.
     */
    private var adapter: ListAdapterWrapper? = null

    override fun getCurrentItem() = viewPager.currentItem

    /**
     * This reads whichever RecyclerView adapter the pager holds now, or 0 when it has none.
     */
    override fun getItemCount() = viewPager.adapter?.itemCount ?: 0

    /**
     * Registration goes to the adapter present now. With no adapter the handle is still returned
     * and stored but receives nothing, and a later adapter swap leaves it on the old adapter.
     */
    override fun attachObserver(observer: DataObserver): RecyclerView.AdapterDataObserver {
        return RecyclerObserverAdapter(observer).apply {
            viewPager.adapter?.registerAdapterDataObserver(this)
        }
    }

    override fun unregisterObserver(handle: Any) {
        onObserverRemoved(handle as RecyclerView.AdapterDataObserver)
    }

    fun onObserverRemoved(handle: RecyclerView.AdapterDataObserver) {
        // Unregistering an observer the current adapter does not hold throws
        // IllegalStateException, such as after an adapter swap. That is swallowed here, so
        // removing the handle is harmless.
        try {
            viewPager.adapter?.unregisterAdapterDataObserver(handle)
        } catch (e: IllegalStateException) {
            // Not registered with the current adapter.
        }
    }

    /**
     * Returning null means PagerBridge keeps no handle, so onCallbackRemoved is never reached from
     * there.
     */
    override fun attachCallback(listener: Callback): Unit? {
        return null
    }

    override fun unregisterCallback(handle: Any) {
        onCallbackRemoved(handle as Unit)
    }

    fun onCallbackRemoved(handle: Unit) {

    }

    /**
     * The listener's wrapper is both registered and returned, so unregistering later passes back
     * the same instance.
     */
    override fun attachPageListener(listener: PageChangeListener): ViewPager2.OnPageChangeCallback {
        return ViewPager2PageListener(listener).apply {
            viewPager.registerOnPageChangeCallback(this)
        }
    }

    override fun unregisterPageListener(handle: Any) {
        onPageListenerRemoved(handle as ViewPager2.OnPageChangeCallback)
    }

    fun onPageListenerRemoved(handle: ViewPager2.OnPageChangeCallback) {
        viewPager.unregisterOnPageChangeCallback(handle)
    }

    override fun setAdapter(adapter: ItemSelector) {
        // Any ItemSelector other than ListAdapterWrapper throws ClassCastException.
        setAdapter(adapter as ListAdapterWrapper)
    }

    fun setAdapter(adapter: ListAdapterWrapper) {
        this.adapter = adapter
        // The pager gets the inner RecyclerItemAdapter. Observers attached before this call stay
        // on the previous adapter.
        viewPager.adapter = adapter.adapter
    }

    override fun setCurrentItem(index: Int) {
        viewPager.currentItem = index
    }

    override fun setOffscreenPageLimit(limit: Int) {
        viewPager.offscreenPageLimit = limit
    }

    private class RecyclerObserverAdapter(
        private val observer: DataObserver
    ) : RecyclerView.AdapterDataObserver() {

        /**
         * Only whole-set changes reach the DataObserver. Range notices, such as notifyItemRemoved
         * from ListAdapterWrapper, are not forwarded.
         */
        override fun onChanged() {
            super.onChanged()
            observer.onChanged()
        }
    }

    private class ViewPager2PageListener(
        private val listener: PageChangeListener
    ) : ViewPager2.OnPageChangeCallback() {

        /**
         * Each event calls the base method first, then passes the same arguments to the bridged
         * listener.
         */
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            listener.onPageScrollStateChanged(state)
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            listener.onPageSelected(position)
        }
    }
}
