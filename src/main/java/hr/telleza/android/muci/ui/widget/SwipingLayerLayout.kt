/*
 * A FrameLayout that lets the user drag its last child left to uncover its first child, then
 * settles open or closed on release. onMeasure caches the two views, onInterceptTouchEvent claims
 * a suitable down, and onTouchEvent moves the top view by each step's horizontal delta, clamped
 * between minus the back view's width and zero. A press that never turns into a drag is replayed
 * as a click on a clickable child under the finger. The state field moves through closed, pressed,
 * swiping and open, and setIsOpen places the top view directly or with a short animation.
 */
package hr.telleza.android.muci.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener
import app.utils.areNumbersEqual
import kotlin.math.max
import kotlin.math.min

class SwipingLayerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0)
    : FrameLayout(context, attrs, defStyle) {

    /**
     * Holds one of the STATE_ constants; pressed and swiping mean a gesture is in progress and
     * decide whether onTouchEvent keeps consuming moves.
     */
    internal var state = STATE_CLOSED
        set(value) {
            if (field != value) {
                field = value
            }
        }
    // Last position of the gesture
    private var downX = 0f
    private var downY = 0f
    /**
     * Counts leftward steps in the current drag so onSwipeStarted fires only on the first one; it
     * is reset when a drag ends.
     */
    private var swipeStartCount = 0
    private var backView: View? = null
    private var swipeView: View? = null
    private var touchSlop = 0

    /**
     * Turning this off snaps the layout closed without animation; while off, all touch events go
     * straight to FrameLayout.
     */
    var swipeEnabled: Boolean = true
        set(value) {
            field = value
            if (!value) {
                setIsOpen(false, false)
            }
        }
    /**
     * Whether the last swipe movement was towards opening.
     */
    private var mayOpen = true

    var onSwipeStateChangedListener: OnSwipeStateChangedListener? = null

    init {
        // The distance in pixels a finger must travel before a move counts as a drag rather than a
        // tap.
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    /**
     * Start shows the back view so it is visible while sliding; end derives the visibility and
     * state from where the top view actually stopped.
     */
    private inner class SwipeAnimationListener : ViewPropertyAnimatorListener {
        override fun onAnimationCancel(view: View) {
        }

        override fun onAnimationEnd(view: View) {
            val isClosed = isLayoutClosed
            val backView = backView
            backView!!.visibility = if (isClosed) View.INVISIBLE else View.VISIBLE
            state = if (isClosed) STATE_CLOSED else STATE_OPEN
        }

        override fun onAnimationStart(view: View) {
            backView!!.visibility = View.VISIBLE
        }
    }

    /**
     * Claims a down whose x is below the swipe view's width minus its translation (300 wide at
     * -100 gives x < 400), stops the parent list from intercepting, and enters the pressed state;
     * returning true routes the rest of the gesture to onTouchEvent.
     */
    public override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Check if we should intercept touch events
        if (swipeEnabled) {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Only when the touch starts on the visible part of the swiping view
                    if (swipeView != null && backView != null && ev.x < swipeView!!.measuredWidth - swipeView!!.translationX) {
                        // Force touch event requester, generally ListView or RecyclerView, not to intercept touch
                        // events, as we will handle them
                        parent.requestDisallowInterceptTouchEvent(true)
                        state = STATE_PRESSED
                        return true
                    }
                }
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The swipe view is the last child and the back view the first; both are looked up once
        // and cached, so later child changes are not seen. With a single child both refer to the
        // same view.
        if (swipeView == null) {
            swipeView = if (childCount == 0) null else getChildAt(childCount - 1)
        }

        if (backView == null) {
            backView = getChildAt(0)
            // Hidden while closed so the back view cannot show around or through the top view.
            backView!!.visibility = if (isLayoutClosed) View.INVISIBLE else View.VISIBLE
        }
    }

    /**
     * Handles the gesture that onInterceptTouchEvent claimed: records the start on down, drags or
     * abandons on move, and on up or cancel either replays a tap or settles the layout.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (swipeEnabled) {
            val x = event.x
            val y = event.y

            when (event.actionMasked) {
                MotionEvent.ACTION_MOVE -> {
                    if (state == STATE_PRESSED || state == STATE_SWIPING) {
                        val dX = x - downX
                        val oldDistX = Math.abs(dX)
                        val oldDistY = Math.abs(y - downY)
                        // True once movement on either axis passes touch slop; with the next
                        // check, X must also beat Y for the gesture to count as a horizontal drag.
                        val isHorizontalGesture = oldDistX > touchSlop || oldDistY > touchSlop
                        if (isHorizontalGesture && oldDistX > oldDistY || state == STATE_SWIPING) {
                            // We are at gesture which can be horizontal move that can pertain to this view OR we are in
                            // the middle of swiping - go ahead
                            val backViewWidth = backView!!.measuredWidth.toFloat()
                            val oldTranslation = swipeView!!.translationX
                            // Clamps the new position to the range from minus the back view's
                            // width to zero: width 200, old -150 and dX -80 give -230, which
                            // clamps to -200.
                            val translationX = min(
                                0f, max(
                                    -backViewWidth, oldTranslation + dX
                                )
                            )
                            val translationDelta = translationX - oldTranslation

                            // A leftward step sets mayOpen, a rightward step clears it, and a step
                            // stopped by the clamp at zero delta keeps the previous value.
                            mayOpen = translationDelta < 0 ||
                                areNumbersEqual(translationDelta.toDouble(), 0.0) && mayOpen
                            if (translationDelta < 0) {
                                swipeStartCount++
                                if (swipeStartCount == 1) {
                                    onSwipeStateChangedListener?.onSwipeStarted(this)
                                }
                            }

                            backView!!.visibility = if (!areNumbersEqual(translationX.toDouble(), 0.0))
                                View.VISIBLE else View.INVISIBLE
                            swipeView!!.translationX = translationX
                            // The start point follows the finger, so the next dX is the step since
                            // this move rather than since the down.
                            downX = x
                            downY = y
                            state = STATE_SWIPING
                        } else if (isHorizontalGesture) {
                            state = if (isLayoutClosed) STATE_CLOSED else STATE_OPEN
                            // Re-allow controlling event-passing to parents
                            parent.requestDisallowInterceptTouchEvent(false)
                            setIsOpen(false, true)
                        }
                        return state == STATE_PRESSED || state == STATE_SWIPING
                    } else {
                        return super.onTouchEvent(event)
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (state == STATE_PRESSED) {
                        // Let's dispatch the click event to children!
                        state = if (isLayoutClosed) STATE_CLOSED else STATE_OPEN
                        // The press was a tap, so the state returns to rest and the tap point is
                        // replayed as performClick on a clickable child under it.
                        return findClickableAt(this, x.toInt(), y.toInt())
                    } else if (state == STATE_SWIPING) {
                        swipeStartCount = 0
                        // Opens only if the last step was leftward and the view is off zero: width
                        // 200 at -50 after a left step animates to -200, while a right step
                        // animates back to 0.
                        setIsOpen(mayOpen && !isLayoutClosed, true)
                        return false
                    }
                }
                MotionEvent.ACTION_DOWN -> {
                    // Receives the down claimed by onInterceptTouchEvent and records the start
                    // point for the first move's delta.
                    if (state == STATE_PRESSED) {
                        downX = x
                        downY = y
                        return true
                    }
                }
                else -> {
                    return super.onTouchEvent(event)
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Open means a translation of minus the back view's width, closed means zero. Animated moves
     * take 150 ms and leave the state to the animation listener, while direct moves set the
     * visibility and state at once. Nothing happens before the first measure, while swipeView is
     * still null.
     */
    fun setIsOpen(isOpen: Boolean, animate: Boolean) {
        val swipeView = swipeView
        if (swipeView != null) {
            val translationX = (if (isOpen) -backView!!.measuredWidth else 0).toFloat()
            if (animate) {
                ViewCompat.animate(swipeView).translationX(translationX).setListener(SwipeAnimationListener())
                        .setDuration(150).start()
            } else {
                swipeView.translationX = translationX
                backView!!.visibility = if (!isOpen) View.INVISIBLE else View.VISIBLE
                state = if (!isOpen) STATE_CLOSED else STATE_OPEN
            }
        }
    }

    // The layout is closed while the swiping view is not translated
    private val isLayoutClosed: Boolean
        get() = swipeView?.translationX == 0f

    interface OnSwipeStateChangedListener {
        /**
         * From any state to swiping to left started
         */
        fun onSwipeStarted(layout: SwipingLayerLayout)

        /**
         * From left opened to closed and reverse
         */
        fun onStateChanged(newState: Int)
    }

    companion object {
        internal const val STATE_CLOSED = 1
        private const val STATE_PRESSED = 2
        private const val STATE_SWIPING = 3
        private const val STATE_OPEN = 4

        /**
         * Searches from the last (top-most) child down to the first. A clickable child whose hit
         * rectangle contains the point gets performClick; a non-clickable ViewGroup is searched
         * recursively with the point shifted by the hit rectangle's left and top. Returns false
         * when nothing clickable is hit.
         */
        private fun findClickableAt(parent: ViewGroup, pointX: Int, pointY: Int): Boolean {
            val childCount = parent.childCount
            var localX = pointX
            var localY = pointY
            val hitRect = Rect()

            for (i in childCount - 1 downTo 0) {
                val child = parent.getChildAt(i)
                child.getHitRect(hitRect)
                if (hitRect.contains(localX, localY)) {
                    if (child.isClickable) {
                        child.performClick()
                        return true
                    } else if (child is ViewGroup) {
                        localX -= hitRect.left
                        localY -= hitRect.top
                        if (findClickableAt(child, localX, localY)) {
                            return true
                        }
                    }
                }
            }

            return false
        }
    }
}
