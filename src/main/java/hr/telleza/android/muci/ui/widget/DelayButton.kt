package hr.telleza.android.muci.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import hr.telleza.android.jimba.mUCI.bg.R

/**
 * A trivial subclass of [Button] that ensures a certain delay
 * before it responds to further clicks to avoid double clicks
 */
open class DelayButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatButton(context, attrs, defStyleAttr) {

    private var lastClickTime: Long = 0

    /**
     * Amount of time the view must wait before reacting
     * to a further click
     */
    @Suppress("MemberVisibilityCanBePrivate")
    var delayMillis: Long = 0

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.DelayButton, defStyleAttr, 0)
        // With no delay attribute, clicks are ignored for 1001 ms.
        delayMillis = a.getInteger(R.styleable.DelayButton_delay, 1001).toLong()
        a.recycle()
    }

    override fun performClick(): Boolean {
        try {
            // Strictly greater elapsed time is required. With a delay of 1001, a click exactly
            // 1001 ms after the last attempt is still ignored.
            val shouldReactToClick = lastClickTime + delayMillis < System.currentTimeMillis()
            return if (shouldReactToClick) super.performClick() else false
        } finally {
            // Ignored clicks also reset the timer, so steady tapping keeps the button unresponsive
            // until tapping pauses for the full delay.
            lastClickTime = System.currentTimeMillis()
        }
    }

}
