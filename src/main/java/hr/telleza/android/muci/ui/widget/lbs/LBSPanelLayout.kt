package hr.telleza.android.muci.ui.widget.lbs

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A panel that slides up over the map: collapsed (only its top shows), anchored (up to the anchor
 * point) or expanded (all of it), or hidden. Its listener hears each change of state: when it
 * starts, the slide, when it ends and when it has settled. A change asked for by the app reports
 * userInitiated = true unless the matching ignoreAnalyticsForNext* flag was set for it.
 */
class LBSPanelLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class PanelState { EXPANDED, COLLAPSED, ANCHORED, HIDDEN }

    interface PanelSlideListener {
        fun onStateChangeStart(userInitiated: Boolean, previousPanelState: PanelState)
        fun onStateChangeEnd(view: LBSPanelLayout, userInitiated: Boolean, previousPanelState: PanelState)
        fun onPanelSlide(view: LBSPanelLayout, offset: Int)
        fun onStateChangeSettled(userInitiated: Boolean, previousPanelState: PanelState)
    }

    /** A listener of the panel's moves, as the map screens hold them. */
    interface PanelListener

    private var listener: PanelSlideListener? = null
    private val density = resources.displayMetrics.density

    /** The panel's top part that stays visible when collapsed, in pixels. */
    val collapsedHeight = (96 * density).toInt()

    /** The anchor as a fraction of the slide range (0 collapsed, 1 expanded). */
    var anchorPoint = 0.5f
        set(value) {
            field = value.coerceIn(0f, 1f)
            if (panelState == PanelState.ANCHORED) applyState()
        }

    var ignoreAnalyticsForNextCollapse = false
    var ignoreAnalyticsForNextAnchor = false

    /** A state to take once the panel has been laid out (it has no height before). */
    var pendingPanelState: PanelState? = null
        set(value) {
            field = value
            if (value != null && isLaidOut) {
                field = null
                panelState = value
            }
        }

    private var state = PanelState.COLLAPSED

    var panelState: PanelState
        get() = state
        set(value) = setPanelState(value, true)

    fun setPanelSlideListener(listener: PanelSlideListener?) {
        this.listener = listener
    }

    fun setPanelState(state: PanelState, userInitiated: Boolean = true) {
        val previous = panelState
        if (state == previous) return
        val ignore = when (state) {
            PanelState.COLLAPSED -> ignoreAnalyticsForNextCollapse.also { ignoreAnalyticsForNextCollapse = false }
            PanelState.ANCHORED -> ignoreAnalyticsForNextAnchor.also { ignoreAnalyticsForNextAnchor = false }
            else -> false
        }
        val report = userInitiated && !ignore
        listener?.onStateChangeStart(report, previous)
        this.state = state
        applyState()
        listener?.onPanelSlide(this, translationY.toInt())
        listener?.onStateChangeEnd(this, report, previous)
        listener?.onStateChangeSettled(report, previous)
    }

    /** Collapses the panel all the way: out of sight. */
    fun collapseFully() = setPanelState(PanelState.HIDDEN, false)

    val slideRange: Int
        get() = (height - collapsedHeight).coerceAtLeast(1)

    val anchoredHeight: Int
        get() = collapsedHeight + (slideRange * anchorPoint).toInt()

    /** How far the panel is open, as a fraction of the slide range. */
    val slideOffset: Float
        get() = (height - collapsedHeight - translationY) / slideRange

    /** The bottom of the anchored panel's top edge, from the top of this view. */
    val anchoredViewBottom: Int
        get() = height - anchoredHeight

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val pending = pendingPanelState
        if (pending != null) {
            pendingPanelState = null
            setPanelState(pending, true)
        }
        applyState()
    }

    private fun applyState() {
        translationY = when (panelState) {
            PanelState.EXPANDED -> 0f
            PanelState.ANCHORED -> (height - anchoredHeight).toFloat()
            PanelState.COLLAPSED -> (height - collapsedHeight).coerceAtLeast(0).toFloat()
            PanelState.HIDDEN -> height.toFloat()
        }
    }
}
