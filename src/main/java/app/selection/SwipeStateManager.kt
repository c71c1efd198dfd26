/*
 * Tracks swipeable row layouts so that starting a swipe on one closes the others. bindLayout is
 * called for each bound row and closes that layout. The first time it sees a layout, it attaches a
 * SwipeStateListener and records the layout; on a later bind it only updates the listener's
 * position.
 */
package app.selection

import hr.telleza.android.muci.ui.widget.SwipingLayerLayout

class SwipeStateManager {
    val openLayouts = mutableListOf<SwipingLayerLayout>()

    fun bindLayout(layout: SwipingLayerLayout?, position: Int) {
        layout ?: throw (IllegalStateException("Couldn't find SwipingLayerLayout in target view"))
        // close current layout
        layout.setIsOpen(false, false)
        if (layout.onSwipeStateChangedListener == null) {
            layout.onSwipeStateChangedListener = SwipeStateListener(position)
            // A layout is added only with its first listener, so each appears once and stays in
            // openLayouts whether open or closed.
            openLayouts.add(layout)
        } else {
            layout.onSwipeStateChangedListener?.onStateChanged(position)
        }
    }

    fun closeOtherLayouts(layout: SwipingLayerLayout) { // close all other layouts
        openLayouts.forEach { if (it !== layout) it.setIsOpen(false, true) }
    }

    inner class SwipeStateListener(var position: Int) : SwipingLayerLayout.OnSwipeStateChangedListener {
        override fun onStateChanged(position: Int) {
            this.position = position
        }

        override fun onSwipeStarted(layout: SwipingLayerLayout) {
            closeOtherLayouts(layout)
        }

    }


}
