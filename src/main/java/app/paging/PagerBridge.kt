package app.paging

/**
 * Gives different pager widgets one listener API. Each register call keeps the handle from its
 * attach method, so the matching unregister passes that same handle back.
 */
abstract class PagerBridge {

    /**
     * One handle per listener: registering the same listener again replaces the stored handle.
     */
    private val observers = mutableMapOf<DataObserver, Any>()
    private val callbacks = mutableMapOf<Callback, Any>()
    private val pageListeners = mutableMapOf<PageChangeListener, Any>()

    interface Callback {
        fun onEvent()
    }

    abstract fun attachCallback(listener: Callback): Any?
    abstract fun unregisterCallback(handle: Any)

    interface DataObserver {
        fun onChanged()
    }

    abstract fun attachObserver(observer: DataObserver): Any?
    abstract fun unregisterObserver(handle: Any)

    interface PageChangeListener {
        /**
         * This method will be invoked when the current page is scrolled, either as part
         * of a programmatically initiated smooth scroll or a user initiated touch scroll.
         *
         * @param position             Position index of the first page currently being displayed.
         *                             Page position+1 will be visible if positionOffset is nonzero.
         * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
         * @param positionOffsetPixels Value in pixels indicating the offset from position.
         */
        fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)

        /**
         * This method will be invoked when a new page becomes selected. Animation is not
         * necessarily complete.
         *
         * @param position Position index of the new selected page.
         */
        fun onPageSelected(position: Int)

        /**
         * Called when the scroll state changes. Useful for discovering when the user
         * begins dragging, when a fake drag is started, when the pager is automatically
         * settling to the current page, or when it is fully stopped/idle.
         *
         * @param state The new scroll state.
         * @see ViewPager.SCROLL_STATE_IDLE
         *
         * @see ViewPager.SCROLL_STATE_DRAGGING
         *
         * @see ViewPager.SCROLL_STATE_SETTLING
         */
        fun onPageScrollStateChanged(state: Int)
    }

    abstract fun attachPageListener(listener: PageChangeListener): Any?
    abstract fun unregisterPageListener(handle: Any)

    abstract fun setAdapter(adapter: ItemSelector)

    /**
     * A null handle stores nothing, so a later unregister for this observer does nothing.
     */
    fun registerObserver(observer: DataObserver) {
        attachObserver(observer)?.let {
            observers[observer] = it
        }
    }

    fun registerCallback(listener: Callback) {
        attachCallback(listener)?.let {
            callbacks[listener] = it
        }
    }

    fun registerPageListener(listener: PageChangeListener) {
        attachPageListener(listener)?.let {
            pageListeners[listener] = it
        }
    }

    /**
     * Removing the entry first makes a repeated unregister a no-op. Inside let the handle is typed
     * Any, so the call goes to the abstract overload, not back here.
     */
    fun unregisterObserver(observer: DataObserver) {
        observers.remove(observer)?.let {
            unregisterObserver(it)
        }
    }

    fun unregisterCallback(listener: Callback) {
        callbacks.remove(listener)?.let {
            unregisterCallback(it)
        }
    }

    fun unregisterPageListener(listener: PageChangeListener) {
        pageListeners.remove(listener)?.let {
            unregisterPageListener(it)
        }
    }

    abstract fun setCurrentItem(index: Int)

    abstract fun getCurrentItem(): Int

    abstract fun getItemCount(): Int

    abstract fun setOffscreenPageLimit(limit: Int)

    open class ItemHolder(val value: Any?)
}
