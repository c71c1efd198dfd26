/*
 * Draws an icon bitmap and then overlays a badge near its top-right corner. The badge's count
 * field picks the style: 1 tints a corner circle and prints the label as a number, 0 draws a
 * bordered dot, and any other value draws the bitmap alone. All paints are set up once from the
 * badge's colors in init and reused on every draw.
 */
package app.ui6

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.text.TextPaint
import app.flags.ColorIds
import app.flags.kFontButton
import app.utils.TypefaceLoader
import androidx.core.content.ContextCompat
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.NotificationBadge

class NotificationBadgeDrawable( context: Context, bitmap: Bitmap?, notificationBadge: NotificationBadge ) : BitmapDrawable( context.resources, bitmap ) {
	
	private val notificationText = notificationBadge.label
	/**
	 * Used only as a style selector in draw, never shown as a number.
	 */
	private val notificationBadgeType = notificationBadge.count
	private val density = context.resources.displayMetrics.density
	private val notificationPaint = Paint(Paint.ANTI_ALIAS_FLAG)
	private val notificationMaskPaint = Paint(Paint.ANTI_ALIAS_FLAG)
	private val notificationTextPaint = TextPaint()
	private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
	
	init {
		// text paint:
		val textFont = TypefaceLoader.loadTypeface(context, kFontButton)
		// Color.parseColor throws IllegalArgumentException if this string or the badge color is
		// not a valid color.
		val textColor = notificationBadge.hint
		notificationTextPaint.color = if (textColor != null) {
			Color.parseColor(textColor)
		} else {
			ContextCompat.getColor(context, ColorIds.badgeText)
		}
		notificationTextPaint.typeface = Typeface.create(textFont, Typeface.NORMAL)
		// drawCount replaces this size on each call; drawDot keeps 12dp.
		notificationTextPaint.textSize = 12 * density
		notificationTextPaint.isAntiAlias = true
		
		// fill color:
		notificationPaint.color = Color.parseColor(notificationBadge.color)
		
		// mask
		notificationMaskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
		// With SRC_IN the circle tints only pixels the bitmap already painted, so transparent
		// areas stay clear.
		notificationMaskPaint.color = Color.parseColor(notificationBadge.color)
		
		// border
		borderPaint.color = Color.TRANSPARENT
		// SRC_OUT with a transparent source clears whatever lies under the shape, cutting a gap
		// around the dot.
		borderPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
	}
	
	override fun draw(canvas: Canvas) {
		super.draw(canvas)
		// draw notification
		when (notificationBadgeType) {
			1 -> drawCount(canvas)
			0 -> drawDot(canvas)
		}
	}
	
	private fun drawCount(canvas: Canvas) {
		val width = 32 * density
		// Centred on the top-right corner with a 32dp radius, so only a quarter of the circle
		// falls inside the bounds.
		canvas.drawCircle(intrinsicWidth.toFloat(), 0F, width, notificationMaskPaint) // notification "circle" mask over image
		if (notificationText != null) {
			var text = notificationText
			var textSize: Float
			var textMargin: Float
			val intText = notificationText.toIntOrNull()
			// Example: "150" becomes "99+" with size 13 and margin 4, "42" gets 14 and 7, "5" gets
			// 16 and 12; a non-numeric label is drawn unchanged with 13 and 4.
			if(intText != null && intText>=99)
				text = "99+"
			
			if(intText!=null && intText < 99) {
				if( intText < 10 ) {
					textSize = 16f
					textMargin = 12f
				} else {
					textSize = 14f
					textMargin = 7f
				}
			} else {
				textSize = 13f
				textMargin = 4f
			}
			
			notificationTextPaint.textSize = textSize * density
			
			val lineHeight = 13 * density
			val bounds = Rect()
			// bounds are measured on the original text, not on the shortened one
			paint.getTextBounds(notificationText, 0, notificationText.length, bounds)
			// The x position is measured back from the right edge by the text width plus the
			// margin, both scaled by density; the baseline sits 13dp down plus half the text
			// height.
			canvas.drawText( text, intrinsicWidth.toFloat() - (bounds.width()*density) - (textMargin * density), lineHeight + ((bounds.height() / 2F) * density), notificationTextPaint )
		}
	}
	
	private fun drawDot(canvas: Canvas) {
		val radius = 5 * density
		val textX = 26.75F * density
		val textY = 7.5F * density
		
		// Drawn first and one density unit wider than the fill, leaving a 1dp cleared ring around
		// the dot.
		canvas.drawCircle(intrinsicWidth.toFloat() - radius, radius, radius + density, borderPaint) // notification border
		canvas.drawCircle(intrinsicWidth.toFloat() - radius, radius, radius, notificationPaint) // notification "circle" image
		
		if (notificationText != null) {
			// The label goes at a fixed offset from the left edge, not relative to the dot.
			canvas.drawText(notificationText, textX, textY, notificationTextPaint)
		}
	}
	
}
