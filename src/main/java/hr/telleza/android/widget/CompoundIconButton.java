/*
 * A button that reserves a column on its left for an icon, drawn over an optional background
 * drawable. When iconBackground is set, onDraw widens the left padding while the parent draws, so
 * the text starts after the column. It then restores the padding, paints the background in the
 * inset column and centers the icon in it. onMeasure grows the view so the column fits. The inset
 * on every side is outerPadding + 1, and iconBounds is one scratch Rect reused for both drawables.
 */
package hr.telleza.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class CompoundIconButton extends FontButton {

	public int outerPadding;
	public int iconWidth;
	public Rect iconBounds;

	public Drawable icon;

	public Drawable iconBackground;

	{
		iconWidth = 48;
		iconBounds = new Rect();
	}

	public CompoundIconButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CompoundIconButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CompoundIconButton(Context context) {
		super(context);
	}

	private int getIconMinWidth() {
		int iconMinWidth = 0;

		if (icon != null) {
			iconMinWidth = icon.getIntrinsicWidth();
		}

		int backgroundMinWidth = 0;

		if (iconBackground != null) {
			backgroundMinWidth = iconBackground.getIntrinsicWidth();
		}

		return Math.max(iconMinWidth, backgroundMinWidth);
	}

	/**
	 * The setters only store their value. Measuring and drawing pick it up the next time they run.
	 */
	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public void setIconBackground(Drawable iconBackground) {
		this.iconBackground = iconBackground;
	}

	public void setIconWidth(int iconWidth) {
		this.iconWidth = iconWidth;
	}

	public void setOuterPadding(int outerPadding) {
		this.outerPadding = outerPadding;
	}

	@Override
	public void onDraw(Canvas canvas) {
		int working = outerPadding + 1;
		int iw = iconWidth; // icon width
		
		// before draw modification: add padding
		int oldPaddingLeft = this.getPaddingLeft();
		int oldPaddingRight = this.getPaddingRight();
		int oldPaddingTop = this.getPaddingTop();
		int oldPaddingBottom = this.getPaddingBottom();
		
		// The text is shifted only when iconBackground is set. An icon set without a background is
		// still drawn at the left, but the text is not moved aside for it.
		if (iconBackground != null) {
			// add icon width
			this.setPadding(oldPaddingLeft + iw - working, oldPaddingTop, oldPaddingRight, oldPaddingBottom);
		}
		// The padding is restored right after the parent draws, so the widened value exists only
		// during that call.
		super.onDraw(canvas);
		// restore old padding
		if (iconBackground != null) {
			this.setPadding(oldPaddingLeft, oldPaddingTop, oldPaddingRight, oldPaddingBottom);
		}

		int il = working; //icon left
		int height = this.getHeight();

		Rect bounds = iconBounds; // use class field and values for local
									// working
		Drawable background = iconBackground;
		Drawable drawable = icon;

		if (background != null) {
			
			//draw
			bounds.set(working, working, iw + working, height - working);
			// The column spans from the inset to inset + iconWidth across, and from the inset to
			// height - inset down. With outerPadding 4, iconWidth 48 and a height of 60 px, that
			// gives (5, 5, 53, 55).
			background.setBounds(bounds);
			background.draw(canvas);
		}

		if (drawable != null) {
			//calculate icon height/width
			int dw = drawable.getIntrinsicWidth();
			int dh = drawable.getIntrinsicHeight();
			// The icon is centered in the column at its intrinsic size and is not scaled. A 32x32
			// icon in the example above lands at (13, 14, 45, 46). An icon wider than iconWidth
			// gets a negative offset and extends past both sides of the column equally.
			int idx = il + (iw - dw) / 2;
			int idy = working + (height - 2 * working - dh) / 2;
			
			bounds.set(idx, idy, idx + dw, idy + dh);
			drawable.setBounds(bounds);

			// draw
			drawable.draw(canvas);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		final Drawable background = iconBackground;
		// The parent's measurement is adjusted only when iconBackground is set.
		if (background != null) {
			int working = outerPadding + 1;
			int iw = iconWidth;

			int w, h;

			// the mode is read from the specs, the size from the already measured dimensions
			int measuredWidth = this.getMeasuredWidth();
			int measuredHeight = this.getMeasuredHeight();

			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);

			int widthSize = MeasureSpec.getSize(measuredWidth);
			int heightSize = MeasureSpec.getSize(measuredHeight);

			// Unless the height is fixed, it grows to at least the background's intrinsic height
			// plus twice the inset, for example 40 + 2 * 5 = 50.
			if (heightMode != MeasureSpec.EXACTLY) {
				h = Math.max(heightSize, background.getIntrinsicHeight()
						+ working * 2);
			} else {
				h = heightSize;
			}

			
			// Unless the width is fixed, it grows to at least the column plus both insets (48 + 10
			// = 58). The room for the text comes only from the parent's measurement.
			if (widthMode != MeasureSpec.EXACTLY) {
				w = Math.max(widthSize, iw + working * 2);
			} else {
				w = widthSize;
			}

			setMeasuredDimension(w, h);
		}
	}
}
