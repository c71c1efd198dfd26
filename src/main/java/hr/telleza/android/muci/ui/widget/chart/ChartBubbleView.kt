package hr.telleza.android.muci.ui.widget.chart

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.Layout
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView

import app.extensions.loadTypefaceFromAttr
import app.flags.AttrIds2
import androidx.core.math.MathUtils

import hr.telleza.android.muci.ui.utils.Circle
import hr.telleza.android.muci.ui.utils.DocumentItem
import app.utils.distance
import app.utils.solveQuadratic
import app.utils.square
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartBubbleData
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ChartBubbleItemData

import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Custom chart view for displaying bubbles.
 *
 */
class ChartBubbleView @SuppressLint("Recycle") constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
) :
    RelativeLayout(
        context,
        attrs,
        defStyleAttr
    ) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Bubble 'TextView' representation.
     */
    inner class BubbleView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : AppCompatTextView(
        context,
        attrs,
        defStyleAttr
    ) {

        /**
         * Unique ID for the current 'BubbleView' instance.
         */
        var bubbleId: String? = null
            private set

        /**
         * Circle bound to the current bubble view.
         */
        private var circle: Circle? = null

        /**
         * Maximum touch distance from the circle's central point during the current gesture.
         */
        private var maxTouchDistance: Float = 0.0f

        /**
         * Binds the specified ID to the 'BubbleView' object.
         *
         * @param[circle] Circle which will be shown on UI.
         * @param[id] Bubble view unique ID.
         */
        fun bind(circle: Circle, id: String) {
            this.circle = circle
            this.bubbleId = id
        }

        /**
         * Calculates the distance from the specified coordinate to the central point of the circle which is bound to the
         * current 'BubbleView'.
         *
         * @param[x] X coordinate.
         * @param[y] Y coordinate.
         * @return Distance from the specified coordinate to the central point.
         */
        fun distanceToCircle(x: Float, y: Float): Float {
            val circle = this.circle
            if (circle != null) {
                // Event coordinates are local to this view. Adding the view's position moves them
                // into parent coordinates, where the circle center is kept.
                return distance(
                    DocumentItem(x = x + this.x, y = y + this.y),
                    DocumentItem(x = circle.x, y = circle.y)
                )
            } else {
                // With no bound circle, every radius comparison fails, so no touch is accepted.
                return Float.MAX_VALUE
            }
        }

        /**
         * Custom view's touch handler.
         */
        override fun onTouchEvent(event: MotionEvent?): Boolean {
            if (event != null) {
                when (event.action) {

                    // Down event resets the maximum move distance
                    MotionEvent.ACTION_DOWN -> {
                        maxTouchDistance = 0.0f
                        val circleRadius = circle?.radius ?: 0.0f
                        val distance = distanceToCircle(event.x, event.y)
                        // Only touches inside the round shape are accepted. Returning false for
                        // the square corners lets the down event go elsewhere, and this view then
                        // gets no further events of that gesture.
                        return distance <= circleRadius
                    }

                    // Move event which focuses on maximum move distance
                    MotionEvent.ACTION_MOVE -> {
                        val circleRadius = circle?.radius ?: 0.0f
                        val distance = distanceToCircle(event.x, event.y)
                        maxTouchDistance = max(maxTouchDistance, distance)
                        return distance <= circleRadius
                    }

                    // Up event which makes sure that move distance was small enough to perform action
                    MotionEvent.ACTION_UP -> {
                        val circleRadius = circle?.radius ?: 0.0f
                        // A click fires only if the finger never moved farther than the radius
                        // from the center during the gesture. A drag out and back in is not a
                        // click.
                        if (maxTouchDistance <= circleRadius) {
                            return performClick()
                        }
                    }
                    else -> return false
                }
            }
            return false
        }
    }

    /**
     * Bubbles layout helper object required for positioning the bubbles on a valid location in the view.
     */
    inner class BubbleLayout {

        /**
         * Determines if there are no large enough empty spots for placing of small circles.
         */
        var clustered: Boolean = false

        /**
         * Computes biggest possible radius such that spaces between big and small bubbles are valid.
         *
         * @param[areaSizes] Sorted sizes of bubbles in descending order.
         * @return Largest possible size.
         */
        fun computeRadius(areaSizes: List<Float>): Float {
            // Height left after both vertical margins and one bubbleSpacing at the top and bottom.
            val maxHeight = height - verticalMargin * 2f - bubbleSpacing * 2f
            // With fewer than three sizes there is no stacking check, and the largest circle fills
            // the available height.
            if (areaSizes.size < 3) {
                return maxHeight / 2f
            }
            // Worked numbers with maxHeight 400, bubbleSpacing 4 and sizes [0.5, 0.3, 0.2]:
            // partialHeight = 0.5 * 400 / 0.5 / 2 = 200, the same as the half height. In a wide
            // view radiusX clamps to 200 and radiusY = 120, so the layout is not clustered (120 ≥
            // 100). Then radiusZ = 80 and the result is 200 + min(0, 400 − 408) / 2 = 196.
            val partialHeight = areaSizes[0] * maxHeight / (areaSizes[1] + areaSizes[2]) / 2f
            val halfHeight = maxHeight / 2f
            val largestRadius = min(partialHeight, halfHeight)
            val radiusX =
                MathUtils.clamp(areaSizes[0] * (width - horizontalMargin * 2f), minBubbleSize, largestRadius)
            val radiusY = MathUtils.clamp(areaSizes[1] * radiusX / areaSizes[0], minBubbleSize, radiusX)
            // Clustered case: the largest normalized radius is at least the sum of the next two,
            // and the second circle would be under a quarter of the available height. The largest
            // circle then takes the full half height, and placeAbove and placeBelow stack the
            // others against the center line. The flag must be set before those two run.
            return if (areaSizes[0] >= areaSizes[1] + areaSizes[2] && radiusY < maxHeight / 4f) {
                clustered = true
                halfHeight
            } else {
                val radiusZ = MathUtils.clamp(areaSizes[2] * radiusX / areaSizes[0], minBubbleSize, radiusX)
                // If the second and third circles stacked vertically with spacing need more than
                // maxHeight, the largest radius shrinks by half of the overflow. Otherwise min(0,
                // …) leaves it unchanged.
                largestRadius + min(0f, maxHeight - (radiusY + radiusZ + bubbleSpacing) * 2f) / 2f
            }
        }

        /**
         * Check if two 'Circle' objects are overlapping each other.
         *
         * @param a Area #1.
         * @param b Area #2.
         * @return True if two areas are overlapping, otherwise false.
         */
        fun overlaps(a: Circle, b: Circle): Boolean =
            distance(
                DocumentItem(a.x, a.y),
                DocumentItem(b.x, b.y)
            ) < (a.radius + b.radius)

        /**
         * Computes circle properties for specified area sizes.
         *
         * @param[areaSizes] Given area sizes.
         * @return Computed circle properties.
         **/
        fun computeCircles(areaSizes: List<Float>): List<Circle> {
            // Normalize the radii derived from the area sizes
            val s = areaSizes.map { sqrt(it) }
            val sum = s.sum()
            // Area grows with the square of the radius, so radii come from square roots and are
            // then normalized to sum to 1. Example: values [100, 36, 16] give [10, 6, 4] and r =
            // [0.5, 0.3, 0.2].
            val r = s.map { it / sum }
            // Compute circle constructions
            val circles = buildList {
                // Order matters. firstCircle sets clustered before placeAbove and placeBelow read
                // it, and get(0..2) refer to circles already added. Input must be sorted
                // descending so that r[0] is the largest.
                add(firstCircle(r))
                if (r.size >= 2) add(
                    placeAbove(
                        r[1],
                        r[0],
                        get(0)
                    )
                )
                if (r.size >= 3) add(
                    placeBelow(
                        r[2],
                        r[0],
                        get(0)
                    )
                )
                if (r.size >= 4) add(
                    placeTangentCircle(
                        r[3],
                        r[0],
                        get(0),
                        get(1),
                        get(2)
                    )
                )
            }
            // Center the constructed circles horizontally
            shiftToCenter(circles)
            return circles
        }

        /**
         * Shifts placed circles horizontally such that their bounding box is centered in the view.
         *
         * @param[circles] Computed circles.
         */
        fun shiftToCenter(circles: List<Circle>) {
            // computeCircles always passes at least the first circle. Circle x values are changed
            // in place.
            val xLeft = circles.minByOrNull { circle -> circle.x - circle.radius } as Circle
            val xRight = circles.maxByOrNull { circle -> circle.x + circle.radius } as Circle
            val left = xLeft.x - xLeft.radius
            val right = xRight.x + xRight.radius
            // Example: width 1080 and a group spanning 0..800 give an offset of 140, leaving 140
            // px on each side.
            val offset = (width - (right - left)) / 2
            circles.forEach { circle -> circle.x = circle.x + offset }
        }

        /**
         * Positions the root circle at the left edge and the vertical center of the view.
         *
         * @param[r] List of normalized circle radius values.
         * @return Positioned root circle.
         */
        fun firstCircle(r: List<Float>): Circle {
            val bubbleRadius = computeRadius(r)
            val radiusX = MathUtils.clamp(r[0] * (width - horizontalMargin * 2f), minBubbleSize, bubbleRadius)
            // x equals the radius, so the left edge starts at 0 until shiftToCenter moves the
            // group. The radius stays between minBubbleSize and the value from computeRadius.
            return Circle(
                radiusX,
                (height / 2f),
                radiusX
            )
        }

        /**
         * Positions the smallest circle. Solution for the circle placement is represented as a system of quadratic equations.
         *
         * @param[r4] Normalized radius of the smallest circle.
         * @param[r] Normalized radius of the largest circle.
         * @param[c1] First circle placed in the view.
         * @param[c2] Second circle placed in the view.
         * @param[c3] Third circle placed in the view.
         * @return Located smallest circle considering space left with already placed bubbles.
         */
        fun placeTangentCircle(
            r4: Float,
            r: Float,
            c1: Circle,
            c2: Circle,
            c3: Circle
        ): Circle {
            val r1 = c1.radius
            val a1x = c2.x
            val a1y = c2.y
            val a2x = c3.x
            val a2y = c3.y
            val d1 = c2.radius + bubbleSpacing
            val d2 = c3.radius + bubbleSpacing
            // r3 includes bubbleSpacing so the distance sums contain the gap, and it is subtracted
            // again for the returned radius. The pixel radius scales r4 by the largest circle's r1
            // / r and stays between minBubbleSize and r1.
            val r3 = MathUtils.clamp(r4 * r1 / r, minBubbleSize, r1) + bubbleSpacing
            val o1 = square(a2x) + square(a2y) -
                    square(d2 + r3)
            val o2 = d1 + r3
            val o1a1x = o1 + square(o2) + square(a1x) -
                    square(a1y) - 2f * a1x * a2x
            val b1 = (a1y - a2y) * 2f
            val b2 = (a2x - a1x) * 2f
            val g = square(o1a1x) - square(b2) * square(o2) +
                    square(b2) * square(a1y)
            // Finds the y of a point that is o2 from c2's center and d2 + r3 from c3's center, so
            // the new circle sits bubbleSpacing away from both. Subtracting the two circle
            // equations gives a line, and putting that line back in gives this quadratic in y.
            // Only the first root is used.
            val y1 = solveQuadratic(
                square(b1) + square(b2),
                o1a1x * 2f * b1 - 2f * square(b2) * a1y,
                g,
                false
            ).first
            // dy is the vertical offset from c2's center. The two x candidates are c2's x plus and
            // minus sqrt(o2² − dy²), mirrored about c2's vertical axis. They are real only while
            // |dy| ≤ o2.
            val dy = a1y - y1
            return Circle(
                chooseXPosition(
                    c1 = c1,
                    c2 = c2,
                    c3 = c3,
                    leftCoords = DocumentItem(
                        x = sqrt(square(o2) - square(dy)) + a1x,
                        y = y1
                    ),
                    rightCoords = DocumentItem(
                        x = a1x - sqrt(square(o2) - square(dy)),
                        y = y1
                    ),
                    radius = r3 - bubbleSpacing
                ),
                y1,
                r3 - bubbleSpacing
            )
        }

        /**
         * Positions the second largest circle. Solution for the circle placement is represented as a quadratic equation.
         *
         * @param[r2] Normalized radius of the second largest circle.
         * @param[r] Normalized radius of the first largest circle.
         * @param[c1] Largest circle.
         * @return Located second largest circle.
         */
        fun placeAbove(r2: Float, r: Float, c1: Circle): Circle {
            // Converts the normalized ratio to pixels relative to the largest circle, and never
            // exceeds that circle's radius.
            val radius = MathUtils.clamp(r2 * c1.radius / r, minBubbleSize, c1.radius)
            val c2r = bubbleSpacing + radius
            val d1 = c1.radius + bubbleSpacing
            val cx = c1.x
            val cy = c1.y
            // When clustered, the bottom edge sits bubbleSpacing above the vertical center.
            // Otherwise the top edge touches verticalMargin.
            val c2y =
                if (clustered) (height / 2 - c2r)
                else (verticalMargin + radius)
            // Solves (x − cx)² + (cy − c2y)² = (d1 + c2r)² for x, so the centers end up c1.radius
            // + radius + 2 * bubbleSpacing apart. A real root needs |cy − c2y| ≤ d1 + c2r.
            val c2x = solveQuadratic(
                1f,
                -2 * cx,
                square(cx) + square(cy) - 2 * cy * c2y +
                        square(c2y) - square(d1 + c2r),
                false
            ).first
            return Circle(c2x, c2y, radius)
        }

        /**
         * Positions the third largest circle. Solution for the circle placement is represented as a quadratic equation.
         *
         * @param[r3] Normalized radius of the third largest circle.
         * @param[r] Normalized radius of the first largest circle.
         * @param[c1] Largest circle.
         * @return Located third largest circle.
         */
        fun placeBelow(r3: Float, r: Float, c1: Circle): Circle {
            val radius = MathUtils.clamp(r3 * c1.radius / r, minBubbleSize, c1.radius)
            val c2r = bubbleSpacing + radius
            val d1 = c1.radius + bubbleSpacing
            val cx = c1.x
            val cy = c1.y
            // Mirrors placeAbove. When clustered, the top edge sits bubbleSpacing below the
            // center. Otherwise the bottom edge touches height − verticalMargin.
            val c2y =
                if (clustered) (height / 2 + c2r)
                else (height - (verticalMargin + radius))
            val c2x = solveQuadratic(
                1f,
                -2 * cx,
                square(cx) + square(cy) - 2 * cy * c2y +
                        square(c2y) - square(d1 + c2r),
                false
            ).first
            return Circle(c2x, c2y, radius)
        }

        /**
         * Chooses between two x-coordinates for the smallest circle placement.
         *
         * @param[c1] Largest circle.
         * @param[c2] Second largest circle.
         * @param[c3] Third largest circle.
         * @param[leftCoords] First candidate position of the small circle.
         * @param[rightCoords] Second candidate position of the small circle.
         * @param[radius] Radius of the smallest circle in the group.
         * @return X-coordinate chosen as a valid solution for placement of the smallest circle in group.
         */
        fun chooseXPosition(
            c1: Circle,
            c2: Circle,
            c3: Circle,
            leftCoords: DocumentItem,
            rightCoords: DocumentItem,
            radius: Float
        ): Float {
            val a1 = DocumentItem(c2.x, c2.y)
            val a2 = DocumentItem(c3.x, c3.y)
            val s = Circle(
                leftCoords.x,
                leftCoords.y,
                radius
            )
            val b = Circle(
                rightCoords.x,
                rightCoords.y,
                radius
            )
            // A candidate is free when it overlaps none of the three placed circles. Overlap is a
            // strict center-distance test that ignores bubbleSpacing, so exact touching is
            // allowed. If both candidates are free, the one with the smaller summed distance to
            // the centers of c2 and c3 wins, which keeps the small bubble between them. If
            // leftCoords is blocked, rightCoords is returned without being checked.
            return if (!overlaps(c1, s) && !overlaps(c2, s) && !overlaps(c3, s)) {
                if (!overlaps(c1, b) && !overlaps(c2, b) && !overlaps(c3, b)) {
                    if (distance(a1, leftCoords) +
                        distance(a2, leftCoords) <= distance(
                            a1,
                            rightCoords
                        ) +
                        distance(a2, rightCoords)
                    ) leftCoords.x else rightCoords.x
                } else {
                    leftCoords.x
                }
            } else {
                rightCoords.x
            }
        }
    }

    /**
     * Custom typeface used for the bubble view.
     */
    var typeface: Typeface? = null

    /**
     * Horizontal margin between the active UI view and the bubble views.
     */
    private var horizontalMargin: Float = 0f

    /**
     * Vertical margin between the active UI view and the bubble views.
     */
    private var verticalMargin: Float = 0f

    /**
     * Spacing between bubble views.
     */
    private var bubbleSpacing: Float = 0f

    /**
     * Minimum size of the smallest bubble view.
     */
    private var minBubbleSize: Float = 0f

    /**
     * Elevation of the bubble view.
     */
    var bubbleElevation: Float = 0f

    /**
     * Maximum size of the text.
     */
    var maxTextSize: Float = 0f

    /**
     * Minimum size of the text.
     */
    var minTextSize: Float = 0f

    /**
     * A step-size value for autosizing.
     */
    var textSizeStep: Float = 0f

    /**
     * Definition of the event which is called when a certain bubble was pressed.
     */
    var onBubblePressedCallback: ((bubbleId: String, isSelected: Boolean) -> Unit)? = null

    /**
     * Data which are used for the chart initialization.
     */
    var chartData: ChartBubbleData? = null

        /**
         * Chart data property setter. Initiates sorting of the chart data items, and triggers 'layoutBubbles' logic.
         */
        set(value) {
            field = value
            if (value != null) {
                // Sorted by value, descending, because the layout treats index 0 as the largest
                // bubble. The sorted list is written back into the passed data.
                value.items = value.items.sortedByDescending { it.value }
                layoutBubbles(value)
            }
            requestLayout()
        }


    /**
     * Reads the view's styled attributes.
     */
    init {
        attrs?.let { attributeSet ->
            val a = context.obtainStyledAttributes(attributeSet, AttrIds2.CHART_BUBBLE_VIEW, 0, 0)
            a?.let {
                // Defaults are given in dp (density) or sp (scaledDensity) and converted to px,
                // the unit getDimension returns.
                val textSizeFactor = a.resources.displayMetrics.density
                val scaleFactor = a.resources.displayMetrics.scaledDensity
                typeface =
                    loadTypefaceFromAttr(
                        a,
                        context,
                        AttrIds2.CHART_BUBBLE_VIEW_FONT_FAMILY
                    )
                horizontalMargin = a.getDimension(
                    AttrIds2.CHART_BUBBLE_VIEW_HORIZONTAL_MARGIN,
                    24 * textSizeFactor
                )
                verticalMargin = a.getDimension(
                    AttrIds2.CHART_BUBBLE_VIEW_VERTICAL_MARGIN,
                    20 * textSizeFactor
                )
                bubbleSpacing = a.getDimension(
                    AttrIds2.CHART_BUBBLE_VIEW_BUBBLE_SPACING,
                    4 * textSizeFactor
                )
                minBubbleSize = a.getDimension(
                    AttrIds2.CHART_BUBBLE_VIEW_MIN_BUBBLE_SIZE,
                    30 * textSizeFactor
                )
                bubbleElevation = a.getDimension(
                    AttrIds2.CHART_BUBBLE_VIEW_BUBBLE_ELEVATION,
                    10 * textSizeFactor
                )
                maxTextSize = a.getDimension(
                    AttrIds2.CHART_BUBBLE_VIEW_MAX_TEXT_SIZE,
                    15 * scaleFactor
                )
                minTextSize = a.getDimension(
                    AttrIds2.CHART_BUBBLE_VIEW_MIN_TEXT_SIZE,
                    8 * scaleFactor
                )
                textSizeStep = a.getDimension(
                    AttrIds2.CHART_BUBBLE_VIEW_TEXT_SIZE_STEP,
                    1 * scaleFactor
                )
                a.recycle()
            }
        }
    }

    /**
     * Calculates the number of selected bubbles.
     */
    private val numberOfSelectedBubbles: Int
        get() {
            var numSelected = 0
            for (c in 0..childCount) {
                val child = getChildAt(c)
                val bubbleView = if (child is BubbleView) child else null
                if (bubbleView != null && bubbleView.isSelected) numSelected++
            }
            return numSelected
        }

    /**
     * Changes the selection state of the bubble view and notifies the pressed callback.
     *
     * @param[bubbleView] Individual bubble view.
     * @param[isSelected] True if bubble view is selected, otherwise false.
     */
    fun selectBubble(bubbleView: BubbleView, isSelected: Boolean) {
        bubbleView.isSelected = isSelected
        val bubbleId = bubbleView.bubbleId
        if (bubbleId != null) {
            // addBubble always binds an id, so bubbles created there always report.
            onBubblePressedCallback?.invoke(
                bubbleId,
                isSelected
            )
        }
    }

    /**
     * Adds a single bubble view to this chart.
     *
     * @param[circle] Circle object, which defines size of the bubble and its location.
     * @param[data] Chart item data which is used to be displayed on the bubble view.
     */
    fun addBubble(circle: Circle, data: ChartBubbleItemData) {
        val textSizeFactor = this.resources.displayMetrics.density
        val context = this.context

        // Initialize bubble view with size parameters
        val bubbleView = BubbleView(context)
        // Holds the diameter in px, used for both width and height.
        val radius = Math.round(circle.radius * 2f)
        val marginX = Math.round(circle.x - circle.radius)
        val marginY = Math.round(circle.y - circle.radius)
        val layoutParams = LayoutParams(radius, radius)
        // The margins put the view's top-left corner at the circle's bounding-box corner, which
        // makes circle coordinates parent pixels.
        layoutParams.setMargins(marginX, marginY, 0, 0)
        bubbleView.layoutParams = layoutParams

        // Initialize bubble shape & color
        val selectedDrawable = GradientDrawable()
        // parseColor throws IllegalArgumentException on a color string it cannot parse.
        selectedDrawable.setColor(Color.parseColor(data.selectedBgColor))
        selectedDrawable.shape = GradientDrawable.OVAL
        // The drawable is one density unit smaller than the view. toInt truncates, so density 2.75
        // gives 2 px.
        selectedDrawable.setSize(
            radius - textSizeFactor.toInt(),
            radius - textSizeFactor.toInt()
        )
        val unselectedDrawable = GradientDrawable()
        unselectedDrawable.setColor(Color.parseColor(data.unselectedBgColor))
        unselectedDrawable.shape = GradientDrawable.OVAL
        unselectedDrawable.setSize(
            radius - textSizeFactor.toInt(),
            radius - textSizeFactor.toInt()
        )

        // Assign selected and unselected state to the bubble view
        val stateListDrawable = StateListDrawable()
        stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), selectedDrawable)
        stateListDrawable.addState(
            intArrayOf(-android.R.attr.state_selected),
            unselectedDrawable
        )
        bubbleView.background = stateListDrawable

        // Initialize break and hyphenation strategy for the current bubble view
        bubbleView.breakStrategy = Layout.BREAK_STRATEGY_HIGH_QUALITY
        bubbleView.hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NONE

        // Initialize text color state
        val colorStates = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf(-android.R.attr.state_selected)
        )
        val colors = intArrayOf(
            Color.parseColor(data.selectedFgColor),
            Color.parseColor(data.unselectedFgColor)
        )
        val colorList = ColorStateList(colorStates, colors)
        bubbleView.setTextColor(colorList)
        bubbleView.text = data.label
        // One line per word, at most two, so a single-word label stays on one line.
        bubbleView.maxLines = min(data.label.count { chr -> chr == ' ' } + 1, 2)
        // Sizes are already in px, hence COMPLEX_UNIT_PX. Values are rounded to whole pixels.
        bubbleView.setAutoSizeTextTypeUniformWithConfiguration(
            Math.round(minTextSize),
            Math.round(
                maxTextSize
            ),
            Math.round(textSizeStep),
            TypedValue.COMPLEX_UNIT_PX
        )
        bubbleView.typeface = typeface
        bubbleView.ellipsize = TextUtils.TruncateAt.END

        // Initialize break and hyphenation strategy for the current bubble view
        bubbleView.breakStrategy = Layout.BREAK_STRATEGY_SIMPLE
        bubbleView.hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NORMAL
        bubbleView.gravity = Gravity.CENTER
        // Insets the text into the square inscribed in the circle. That square has side r√2, so
        // each inset is r(2 − √2)/2 ≈ 0.293r. Example: radius 100 gives 29 px of padding.
        val textPadding = Math.round(
            circle.radius * (2f - sqrt(
                2f
            )) / 2f
        )
        bubbleView.setPadding(textPadding, textPadding, textPadding, textPadding)
        bubbleView.elevation = bubbleElevation

        // Setup click listener which will change the selection state of the bubble view
        bubbleView.setOnClickListener(OnClickListener { view -> handleBubbleClick(view) })

        // Bind bubble view data and add to the parent view object
        bubbleView.bind(
            circle,
            data.id
        )
        this.addView(bubbleView)
    }

    /**
     * Handles click behaviour on specified 'View' object.
     *
     * @param[view] Clicked 'BubbleView' object.
     */
    fun handleBubbleClick(view: View) {
        // Loop through bubble views and handle selection state on each of the views
        for (c in 0..childCount) {
            val child = getChildAt(c)
            val bubbleView = if (child is BubbleView) child else null
            bubbleView?.let {
                // Clicking an unselected bubble always selects it. A selected bubble is deselected
                // only while more than bubbleSize bubbles are selected (1 without data). When
                // chartData.enabled is not true, every other bubble is cleared directly, without
                // the callback.
                if (it == view && !it.isSelected) {
                    selectBubble(it, true)
                } else if (it == view && numberOfSelectedBubbles > (chartData?.bubbleSize ?: 1)) {
                    selectBubble(it, false)
                } else if (it != view && !(chartData?.enabled ?: false)) {
                    it.isSelected = false
                }
            }
        }
    }

    /**
     * Places and positions all bubbles in this view.
     *
     * @param[chartData] Chart bubble view data.
     */
    fun layoutBubbles(chartData: ChartBubbleData) {
        // Remove all previously added child views
        removeAllViews()
        val count = chartData.items.size
        // With no items the view stays empty, because the children were removed above.
        if (count == 0) {
            return
        }

        // Initialize bubble layout helper object
        val layout = BubbleLayout()
        val values = mutableListOf<Float>()
        for (x in 0 until count) {
            values.add(chartData.items[x].value.toFloat())
        }

        // Place and initialize bubbles based on computed circle data
        val circles = layout.computeCircles(values)
        // circles[c] belongs to items[c]; both are in descending value order.
        for (c in 0 until min(count, circles.size)) {
            addBubble(
                circles[c],
                chartData.items[c]
            )
        }
    }

    /**
     * Sets selected state of the bubble determined with a specified ID. In case when multiple bubbles need to be selected, this
     * method needs to be invoked several times for each bubble need to be selected.
     *
     * @param[bubbleId] ID of the bubble which state needs to be changed.
     * @param[isSelected] True if bubble's state should be changed to 'selected', otherwise false.
     */
    fun setBubbleSelected(bubbleId: String, isSelected: Boolean) {
        for (c in 0..childCount) {
            val child = getChildAt(c)
            if (child is BubbleView && child.bubbleId == bubbleId) {
                // Updates only the first bubble with this id, and does not invoke
                // onBubblePressedCallback.
                child.isSelected = isSelected
                return
            }
        }
    }
}
