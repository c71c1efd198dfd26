/*
 * Draws a filled rounded rectangle behind the part of each text line that this span covers. For
 * each line, drawBackground clips the span range to the line. It then measures character widths
 * with each character's CharacterStyle spans applied, shifts the box for an AlignmentSpan, and
 * fills the rectangle with fillPaint. Color, radius, density and the cached span range can be
 * written to and read back from a Parcel.
 */
package hr.telleza.android.ae.core.styledstring.node

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import android.text.Layout
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.AlignmentSpan
import android.text.style.CharacterStyle
import android.text.style.LineBackgroundSpan
import androidx.annotation.ColorInt
import kotlin.math.max
import kotlin.math.min

class RoundedBackgroundSpan(@ColorInt val color: Int, val radius: Int, val density: Float) : LineBackgroundSpan, Parcelable {

	private val textPaint = TextPaint().also { it.density = density }
	private val fillPaint = Paint()
	private val bounds = RectF()

	/**
	 * A value of -1 means the span range has not yet been read from the text.
	 */
	private var spanStart = -1
	private var spanEnd = -1
	private var needsRefresh = true

	init {
		fillPaint.isAntiAlias = true
		fillPaint.color = color

		needsRefresh = spanStart == -1 || spanEnd == -1
	}

	override fun drawBackground(canvas: Canvas, paint: Paint, left: Int, right: Int, top: Int, baseline: Int, bottom: Int, text: CharSequence, start: Int, end: Int, lineNumber: Int) {
		// Span positions can only be looked up on a SpannedString, so any other text gets no
		// background.
		if (text !is SpannedString)
			return

		if (needsRefresh) {
			spanStart = text.getSpanStart(this)
			spanEnd = text.getSpanEnd(this)
		}

		// Start the drawing position.
		val drawingStart = max(start, min(spanStart, end))

		//End the drawing
		val drawingEnd = min(end, max(spanEnd, start))

		// Don't draw if there's nothing to draw.
		if (drawingStart == end || drawingEnd == start || drawingEnd - drawingStart == 1 && text[drawingStart] == ' ')
			return

		var l = 0f
		var c = 0f
		var r = 0f

		var index = start
		while (index < end) {
			val characterStyles = text.getSpans(index, index + 1, CharacterStyle::class.java)
			// The paint is reset from the line paint before each character, so one character's
			// style never carries over to the next.
			textPaint.set(paint)
			for (characterStyle in characterStyles)
				characterStyle.updateDrawState(textPaint)

			if (index < drawingStart)
				l += textPaint.measureText(text, index, index + 1)
			else if (index < drawingEnd)
				c += textPaint.measureText(text, index, index + 1)
			else
				r += textPaint.measureText(text, index, index + 1)

			index++
		}

		val alignmentSpans = (text as SpannedString).getSpans(start, end, AlignmentSpan::class.java)
		if (alignmentSpans.isNotEmpty()) {
			// Only the last AlignmentSpan found counts. Centered text shifts the box by half the
			// free width, and opposite alignment shifts it by all of the free width.
			l += when (alignmentSpans.last().alignment) {
				Layout.Alignment.ALIGN_CENTER -> ((right - left).toFloat() - l - r - c) / 2
				Layout.Alignment.ALIGN_OPPOSITE -> (right - left).toFloat() - l - r - c
				else -> left.toFloat()
			}
		}

		// The box always fills the full line height, from top to bottom.
		bounds.set(left + l, top.toFloat(), left + l + c, bottom.toFloat())
		canvas.drawRoundRect(bounds, radius.toFloat(), radius.toFloat(), fillPaint)
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		// These fields must be written in the same order that the Parcel constructor below reads
		// them.
		dest.writeInt(fillPaint.color)
		dest.writeInt(radius)
		dest.writeFloat(density)

		dest.writeInt(spanStart)
		dest.writeInt(spanEnd)
	}

	constructor(src: Parcel) : this(src.readInt(), src.readInt(), src.readFloat()) {
		spanStart = src.readInt()
		spanEnd = src.readInt()
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<RoundedBackgroundSpan> = object : Parcelable.Creator<RoundedBackgroundSpan> {
			override fun createFromParcel(parcel: Parcel): RoundedBackgroundSpan {
				return RoundedBackgroundSpan(parcel)
			}

			override fun newArray(size: Int): Array<RoundedBackgroundSpan?> {
				return arrayOfNulls(size)
			}
		}
	}
}
