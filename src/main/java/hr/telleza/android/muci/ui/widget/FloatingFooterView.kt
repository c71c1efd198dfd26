/*
 * Lets the footer add its own measured height to the bottom padding of another view. Setting
 * bottomView registers a one-shot layout listener, which applies the padding after the next layout
 * pass, once the footer's height is known.
 */
package hr.telleza.android.muci.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

class FloatingFooterView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private class BottomPaddingListener(private val footer: View, private val bottomView: View?) :
        ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            // Removed first, so this registration adds the padding only once.
            footer.viewTreeObserver.removeOnGlobalLayoutListener(this)
            val f = footer as FloatingFooterView
            if (bottomView != null) {
                bottomView.setPaddingRelative(
                    bottomView.paddingStart,
                    bottomView.paddingTop,
                    bottomView.paddingEnd,
                    bottomView.paddingBottom + f.measuredHeight
                )
            }
        }
    }

    var bottomView: View? = null
        set(value) {
            field = value
            viewTreeObserver.addOnGlobalLayoutListener(BottomPaddingListener(this, value))
        }

}
