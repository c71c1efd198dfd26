package hr.telleza.android.muci.ui.widget.lbs

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * A panel that slides up over the map: collapsed (only its top shows), anchored (up to the anchor
 * point) or expanded (all of it). A drag or fling that starts on its visible top (collapsedHeight
 * high) moves it; on release it takes the nearest state, or the next one in the fling's direction.
 * An open panel lies over a collapsed one. Its listener hears each change of state: when it
 * starts, the slide, when it ends and when it has settled. A change asked for by the app reports
 * userInitiated = true unless the matching ignoreAnalyticsForNext* flag was set for it.
 */
class LBSPanelLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class PanelState { EXPANDED, COLLAPSED, ANCHORED }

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
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val minimumFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity
    private var dragStartY = Float.NaN
    private var dragStartTranslation = 0f
    private var dragging = false
    private var lastY = 0f
    private var lastTime = 0L
    private var velocity = 0f

    /**
     * The panel's top part that stays visible when collapsed, in pixels: the search panel's handle
     * and search bar (72 dp) and its list's first row (64 dp).
     */
    val collapsedHeight = (144 * density).toInt()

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
        translationZ = if (state == PanelState.COLLAPSED) 0f else 1f
        listener?.onPanelSlide(this, translationY.toInt())
        listener?.onStateChangeEnd(this, report, previous)
        listener?.onStateChangeSettled(report, previous)
    }

    /** Collapses the panel, reporting no user change. */
    fun collapseFully() = setPanelState(PanelState.COLLAPSED, false)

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
        translationY = positionOf(panelState)
    }

    private fun positionOf(state: PanelState) = when (state) {
        PanelState.EXPANDED -> 0f
        PanelState.ANCHORED -> (height - anchoredHeight).toFloat()
        PanelState.COLLAPSED -> (height - collapsedHeight).coerceAtLeast(0).toFloat()
    }

    /** Takes the drag from a child once it has moved past the touch slop. */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        onTouchEvent(event)
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Y in the parent's frame, which stays put while the panel moves.
        val y = event.y + translationY
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            dragStartY = if (event.y < collapsedHeight) y else Float.NaN
            dragStartTranslation = translationY
            dragging = false
            velocity = 0f
        }
        if (dragStartY.isNaN()) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                if (abs(y - dragStartY) > touchSlop) dragging = true
                if (dragging) {
                    velocity = (y - lastY) * 1000 / (event.eventTime - lastTime).coerceAtLeast(1)
                    translationY = (dragStartTranslation + y - dragStartY).coerceIn(0f, positionOf(PanelState.COLLAPSED))
                    listener?.onPanelSlide(this, translationY.toInt())
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) settle()
                dragStartY = Float.NaN
                dragging = false
            }
        }
        lastY = y
        lastTime = event.eventTime
        return true
    }

    /** Takes the nearest state, or the next one in the direction of a fling (pixels a second). */
    private fun settle() {
        val states = listOf(PanelState.EXPANDED, PanelState.ANCHORED, PanelState.COLLAPSED)
        val target = when {
            velocity < -minimumFlingVelocity -> states.lastOrNull { positionOf(it) < translationY } ?: PanelState.EXPANDED
            velocity > minimumFlingVelocity -> states.firstOrNull { positionOf(it) > translationY } ?: PanelState.COLLAPSED
            else -> states.minByOrNull { abs(positionOf(it) - translationY) }!!
        }
        setPanelState(target, true)
        applyState()
    }
}
