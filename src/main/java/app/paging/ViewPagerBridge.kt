/*
 * Puts a classic ViewPager behind PagerBridge. Observers, adapter-change callbacks and page
 * listeners are wrapped in ViewPager's own listener types, and each wrapper is returned as the
 * handle PagerBridge stores for later removal. Adapters are ViewAdapterWrapper instances whose
 * PagerViewAdapter is installed on the pager.
 */
package app.paging

import android.database.DataSetObserver
import android.view.View
import androidx.viewpager.widget.ViewPager

class ViewPagerBridge(val viewPager: ViewPager) : PagerBridge() {

    override fun getCurrentItem() = viewPager.currentItem

    /**
     * This reads the installed PagerAdapter's count, or 0 when none is set.
     */
    override fun getItemCount() = viewPager.adapter?.count ?: 0

    /**
     * The observer joins the adapter present at this moment. With no adapter it is stored but
     * never fires, and it does not follow later adapter swaps.
     */
    override fun attachObserver(observer: DataObserver): DataSetObserver {
        return DataSetObserverAdapter(observer).apply {
            viewPager.adapter?.registerDataSetObserver(this)
        }
    }

    override fun unregisterObserver(handle: Any) {
        onObserverRemoved(handle as DataSetObserver)
    }

    fun onObserverRemoved(handle: DataSetObserver) {
        try {
            // DataSetObservable throws IllegalStateException for an observer it does not hold.
            // That is swallowed, so a stale handle is simply dropped.
            viewPager.adapter?.unregisterDataSetObserver(handle)
        } catch (e: IllegalStateException) {
            // Not registered with the current adapter.
        }
    }

    /**
     * Fires onEvent on every adapter swap and ignores the old and new adapters. The lambda is both
     * registered and returned so it can be removed later.
     */
    override fun attachCallback(listener: Callback): ViewPager.OnAdapterChangeListener {
        return ViewPager.OnAdapterChangeListener { _, _, _ ->
            listener.onEvent()
        }.apply {
            viewPager.addOnAdapterChangeListener(this)
        }
    }

    override fun unregisterCallback(handle: Any) {
        onCallbackRemoved(handle as ViewPager.OnAdapterChangeListener)
    }

    fun onCallbackRemoved(handle: ViewPager.OnAdapterChangeListener) {
        viewPager.removeOnAdapterChangeListener(handle)
    }

    override fun attachPageListener(listener: PageChangeListener): ViewPager.OnPageChangeListener {
        return ViewPagerPageListener(listener).apply {
            viewPager.addOnPageChangeListener(this)
        }
    }

    override fun unregisterPageListener(handle: Any) {
        onPageListenerRemoved(handle as ViewPager.OnPageChangeListener)
    }

    fun onPageListenerRemoved(handle: ViewPager.OnPageChangeListener) {
        viewPager.removeOnPageChangeListener(handle)
    }

    override fun setAdapter(adapter: ItemSelector) {
        // Any ItemSelector other than ViewAdapterWrapper throws ClassCastException.
        setAdapter(adapter as ViewAdapterWrapper)
    }

    fun setAdapter(adapter: ViewAdapterWrapper) {
        // The wrapper itself is not kept; item count comes from the pager's adapter.
        viewPager.adapter = adapter.adapter
    }

    override fun setCurrentItem(index: Int) {
        viewPager.currentItem = index
    }

    override fun setOffscreenPageLimit(limit: Int) {
        viewPager.offscreenPageLimit = limit
    }

    /**
     * Pairs the view shown as a page with the value that ItemHolder carries.
     */
    class ViewItem(val view: View, value: Any?) : ItemHolder(value)

    private class DataSetObserverAdapter(
        private val observer: DataObserver
    ) : DataSetObserver() {
        /**
         * Only whole-set changes are forwarded, and notifyDataSetChanged in PagerViewAdapter
         * triggers this.
         */
        override fun onChanged() {
            super.onChanged()
            observer.onChanged()
        }
    }

    /**
     * Forwards every ViewPager page event unchanged to the bridged listener.
     */
    private class ViewPagerPageListener(private val listener: PageChangeListener) : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            listener.onPageSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            listener.onPageScrollStateChanged(state)
        }

    }
}
