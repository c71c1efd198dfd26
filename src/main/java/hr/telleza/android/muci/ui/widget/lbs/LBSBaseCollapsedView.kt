/*
 * Base type for the panels: subclasses expose their scrolling, collapsed and anchored child views,
 * plus a flag for whether opening is allowed.
 */
package hr.telleza.android.muci.ui.widget.lbs

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

abstract class LBSBaseCollapsedView : LinearLayout {
    constructor(context : Context, attrs : AttributeSet?, defStyle : Int)
            : super(context, attrs, defStyle)

    var isOpeningEnabled = true

    abstract fun getScrollView() : View
    abstract fun getCollapsedView() : View?
    abstract fun getAnchoredView() : View
}
