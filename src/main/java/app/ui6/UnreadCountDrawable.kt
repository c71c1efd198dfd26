/*
 * Draws a bitmap and then overlays an unread-message count in a filled circle at its top-right
 * corner. The count is read from ScreenFragmentFactory.cache on every draw, so the badge shows
 * whatever the cache holds when the drawable is drawn.
 */
package app.ui6

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.text.TextPaint
import app.flags.ColorIds
import app.flags.kFontButton
import app.utils.TypefaceLoader
import app.utils.parseColorOrDefault
import androidx.core.content.ContextCompat
import hr.telleza.android.muci.ui.adaptive.screens.ScreenFragmentFactory

class UnreadCountDrawable( private val context: Context, bitmap:Bitmap?, backgroundColor: String?) : BitmapDrawable( context.resources, bitmap ) {
	private val density = context.resources.displayMetrics.density
	
	private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
	private val textPaint = TextPaint()
	
	init {
		// text paint:
		val textFont = TypefaceLoader.loadTypeface(context, kFontButton)
		textPaint.color = ContextCompat.getColor(context, ColorIds.badgeText)
		textPaint.typeface = Typeface.create(textFont, Typeface.NORMAL)
		textPaint.textAlign = Paint.Align.CENTER
		textPaint.isAntiAlias = true
		
		// background
		backgroundPaint.color = backgroundColor.parseColorOrDefault(getTextColor())
	}
	
	fun getTextColor(): Int {
		return ContextCompat.getColor(context, ColorIds.badgeBackground)
	}
	
	override fun draw(canvas: Canvas) {
		super.draw(canvas)
		
		// A missing entry counts as zero; a value that is not a String or not numeric makes the
		// cast or toInt throw.
		val unreadCount = ((ScreenFragmentFactory.cache["unreadMsgCount"] ?: "0") as String).toInt()
		// Counts over 99 are shown as "99+", so the text shrinks to 10dp to fit three characters.
		val textSize = when (unreadCount > 99) {
			true -> {  10 }
			else -> 14
		}
		textPaint.textSize = textSize * density
		val textMargin = 9 * density
		
		// Zero or a negative count draws nothing beyond the bitmap.
		if (unreadCount > 0) {
			val text = if (unreadCount <= 99) "$unreadCount" else "99+"
			val bounds = Rect()
			paint.getTextBounds(text, 0, text.length, bounds)
			val textHeight = bounds.height()
			
			val textX = intrinsicWidth.toFloat() - textMargin
			val textY = textMargin + (textHeight / 2F) * density
			
			// Centre and radius are both 9dp, so the circle touches the top and right edges; the
			// centre-aligned text shares its x.
			canvas.drawCircle(intrinsicWidth.toFloat() - textMargin, textMargin, textMargin, backgroundPaint)
			canvas.drawText(text, textX, textY, textPaint)
		}
	}
}
