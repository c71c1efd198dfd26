package hr.telleza.android.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Arrays;

import app.codec.DestroyableChars;

/**
 * A text view control with support for displaying secure text value.
 * <p>
 * Secure text is expected to be a {@link DestroyableChars}.
 * <p>
 * The standard override of {@link #setText(CharSequence, BufferType)} ignores the passed char sequence.
 * Pass a valid instance of {@link DestroyableChars} to
 * {@link #setCharArray(DestroyableChars)} or {@link #setCharArray(DestroyableChars, boolean)} instead.
 */
public class SecureTextView extends FontTextView
{
	/**
	 * The secret is drawn directly in onDraw. The TextView's own content holds only its newline
	 * characters, so the line count and height follow the secret.
	 */
	public DestroyableChars text;
	
	public boolean dirty;
		
	public Rect gravityRect = new Rect();
	public Rect lineRect = new Rect();
	
	/**
	 * For each layout line, this measures the matching secret line and places it by the view's
	 * gravity within the line bounds. It draws at the baseline returned by getLineBounds.
	 */
	public static void drawText(final TextView view, final Canvas canvas, final DestroyableChars text, final Rect lineRect, final Rect gravityRect)
	{
    	final int lc = view.getLineCount();
    	final Paint pt = view.getPaint();
    	for (int i = 0; i < lc; i++) 
    	{
    		//Obtain line's bounding box    		 
			int b = view.getLineBounds(i, lineRect);

			//Get its text
        	DestroyableChars ds = getLine(text, i);			
			
    		// Width comes from the secret line, because the plain content holds only newlines.
    		int w = (int)pt.measureText(ds, 0, ds.length());
    		int h = (int)pt.getFontSpacing();

    		Gravity.apply(view.getGravity(), w, h, lineRect, gravityRect);
    		canvas.drawText(ds.getValue(), 0, ds.length(), gravityRect.left, b, pt);
    		
    		// Only per-line copies are destroyed. When getLine returns the whole text itself, it
    		// must stay alive.
    		if (ds != text)
    			ds.destroy();
    	}
	}

	/**
	 * Lines are counted by '\n'. Null or destroyed input gives an empty value. Text without a
	 * newline is returned as the same instance, not a copy. An index past the last newline yields
	 * the final segment.
	 */
	public static DestroyableChars getLine(final DestroyableChars text, final int line)
	{
		if (text == null || text.isDestroyed())
			return DestroyableChars.empty();
		
		char[] dsv = text.getValue();
    	int st = 0;
    	int cl = 0;
    	for (int i = 0; i < dsv.length; i++)
    	{
			if (dsv[i] == '\n')
			{
				if (line == cl)
				{
					int end = i;
					DestroyableChars ds = DestroyableChars.of(Arrays.copyOfRange(dsv, st, end));
					return ds;
				}
				else
				{
					st = i + 1;
					cl++;
				}
			}
    	}
    	// st > 0 means at least one newline was passed.
    	if (st > 0)
    		return DestroyableChars.of(Arrays.copyOfRange(dsv, st, dsv.length));
    	else
    		return text;				
	}

	public static int measureWidth(final DestroyableChars text, final Paint pt, final int measureSpec, final int paddingLeft, final int paddingRight)
	{
		int result;    		
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		
		if (mode == MeasureSpec.EXACTLY)
			result = size;
		else
		{
			// Width is the paddings plus the secret's measured width, with 0 text width when it is
			// missing or destroyed. For example, padding 8 + 8 with text width 100 gives 116,
			// which AT_MOST then caps at size.
			result = paddingLeft + paddingRight + ((text != null && (!text.isDestroyed())) ? (int)pt.measureText(text, 0, text.length()) : 0);
			if (mode == MeasureSpec.AT_MOST) 
				result = Math.min(result, size); 
		}
		return result;
	}

	// Sets a plain text holding only the line breaks so the line count matches the secure text
	public final void updateLineBreaks()
	{
		StringBuilder sb = new StringBuilder(256);
		if (text != null && (!text.isDestroyed()))
		{
			for (char c : text.getValue())
				if (c == '\n')
					sb.append(c);
		}
		// For example, "ab\ncd" sets "\n", which gives two layout lines.
		super.setText(sb.toString(), TextView.BufferType.NORMAL);
	}

	@Override
	public void onDraw(Canvas canvas) 
    {
	    super.onDraw(canvas);
	    drawText(this, canvas, text, lineRect, gravityRect);
    }
	
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height measured by the superclass is kept, and only the width is replaced with the
        // secret's width.
        setMeasuredDimension(measureWidth(text, getPaint(), widthMeasureSpec, getPaddingLeft(), getPaddingRight()), getMeasuredHeight());
    }
    
	/**
	 * Set text for this control in a secure manner. The previously assigned text is
	 * {@link DestroyableChars#destroy() destroyed}.
	 * @param src 
	 */
	public void setCharArray(DestroyableChars src)
	{
		// The previous text is destroyed by default.
		setCharArray(src, true);
	}
	
	/**
	 * Set text for this control in a secure manner. The previously assigned text is
	 * {@link DestroyableChars#destroy() destroyed} if requested.
	 * @param src Source to be used as a content text for this control. 
	 * @param destroy whether to destroy the previously assigned text
	 * @see #setCharArray(DestroyableChars)
	 */
	public void setCharArray(DestroyableChars src, final boolean destroy)
	{						
		//Delete all references to old text
		if (text != null && destroy)
			text.destroy();
		
		//Set text
		if (src == null)
			text = DestroyableChars.EMPTY;
		else
			text = src;
		
		//Clear dirty flag
		dirty = false;
		
		//Update line breaks
		updateLineBreaks();
	}

	/**
	 * <p>The passed text is ignored; only the line breaks of the secure text are set again.
	 * 
	 * <p>This is security driven deprecation of this method because secure label needs a
	 * <code>DestroyableChars</code> reference. Use {@link #setCharArray(DestroyableChars)} instead.
	 * 
	 * @see #setCharArray(DestroyableChars)
	 */
    @Override
    @Deprecated
    public void setText(CharSequence text, BufferType type) 
    {
    	//Keep the plain content in sync with the secure text instead of the passed value
    	updateLineBreaks();
    }
}
