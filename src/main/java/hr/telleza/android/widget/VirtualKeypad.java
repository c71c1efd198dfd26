/*
 * A relative layout for a keypad with a left key that callers can relabel, enable or hide. When
 * haptic feedback is on, each click gives a keyboard tap. During measurement it caps its height at
 * maxHeight. Under an exact height spec, the extra height goes into the top margin and the first
 * child is remeasured. Otherwise the spec itself is shrunk.
 */
package hr.telleza.android.widget;

import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.config.AppConstants;

public class VirtualKeypad extends RelativeLayout implements View.OnClickListener
{
	public Button leftKey;
	//Max height allowable; any extra height goes to the top margin
	public int maxHeight;
	public boolean hapticFeedback;
	/**
	 * Smallest top margin computed under an exact height spec. Zero means none is stored yet, so
	 * the next such measure sets it directly.
	 */
	public int topMarginBase;
	
	/**
	 * Gives a readable name for a measure mode when logging is enabled, and null otherwise.
	 */
	public final String measureModeName(int mode) 
	{
		if (AppConstants.logEnabled)
		{
			switch (mode) 
			{
			case MeasureSpec.EXACTLY:
				return "EXACTLY";
			case MeasureSpec.UNSPECIFIED:
				return "UNSPECIFIED";
			case MeasureSpec.AT_MOST:
				return "AT_MOST";
			default:
				return "DEFAULT";
			}
		}
		else
			return null;
	}
	
	public CharSequence getLeftKeyText()
	{
		return leftKey.getText();
	}

	@Override
	public void onClick(final View view)
	{
		if (hapticFeedback)
			view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
	}
	
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    {
    	int mode = MeasureSpec.getMode(heightMeasureSpec);
    	int size = MeasureSpec.getSize(heightMeasureSpec);
    	
    	if (AppConstants.logEnabled)
    	{
        	StringBuilder sb = new StringBuilder();
        	sb.append("onMeasure").append(" width=").append(MeasureSpec.getSize(widthMeasureSpec));
        	sb.append(" wt:").append(measureModeName(MeasureSpec.getMode(widthMeasureSpec)));
        	sb.append(" height=").append(MeasureSpec.getSize(heightMeasureSpec));
        	sb.append(" ht:").append(measureModeName(MeasureSpec.getMode(heightMeasureSpec)));
    	}
    	
    	    	
    	View view = null; 
    	// A negative maxHeight turns the cap off. The cap applies only when the offered height is
    	// larger than maxHeight.
    	if (this.maxHeight >= 0 && size > this.maxHeight)
    	{
    		if (mode == MeasureSpec.EXACTLY)
    		{
    			MarginLayoutParams mlp = (MarginLayoutParams)getLayoutParams();
    			
    			// Example: size 900 and maxHeight 600 leave 300 extra pixels, which are added to
    			// the current top margin. Later exact passes keep the smaller of the stored and
    			// new values.
    			int marginUsed = size - this.maxHeight;
        		if (this.topMarginBase == 0)
        			this.topMarginBase = mlp.topMargin + marginUsed;
        		else
        			this.topMarginBase = Math.min(this.topMarginBase, (mlp.topMargin + marginUsed));
        		mlp.topMargin = this.topMarginBase;
        		// The layout still accepts the full exact size, so only the first child is
        		// remeasured later at maxHeight.
        		view = getChildAt(0);
    		}
    		else
    		{
				// For AT_MOST or UNSPECIFIED specs, the height is forced to exactly maxHeight
				// instead.
				mode = MeasureSpec.EXACTLY;
				size = this.maxHeight;
    		}
    	}
    	
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(size, mode));
        
        // Runs after super.onMeasure, so the child's maxHeight measurement replaces the one made
        // at the full size.
        if (view != null)
        	measureChild(view, widthMeasureSpec, MeasureSpec.makeMeasureSpec(this.maxHeight, MeasureSpec.EXACTLY));
    }

	public void setLeftKeyEnabled(boolean enabled)
    {
		leftKey.setEnabled(enabled);
    }

    public void setLeftKeyText(final CharSequence text)
    {
		leftKey.setText(text);
    }

    public void setLeftKeyVisible(boolean visible)
    {
    	// INVISIBLE keeps the key's space in the layout, so the other keys do not shift when it is
    	// hidden.
    	leftKey.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }
    
    public void setLeftKeyText(int resourceId)
    {
    	leftKey.setText(resourceId);
    }
    
	/**
	 * Sets a listener for this virtual keypad.
	 * @param listener
	 */
	public void setOnVirtualKeypadListener(OnVirtualKeypadListener listener)
	{
	}

	protected VirtualKeypad()
	{
		super(null);
	}

    /**
     * Interface definition for {@link VirtualKeypad#setOnVirtualKeypadListener(OnVirtualKeypadListener)
     * setOnVirtualKeypadListener()}.
     * @see {@link VirtualKeypad#setOnVirtualKeypadListener(OnVirtualKeypadListener) setOnVirtualKeypadListener()}.
     */
    public interface OnVirtualKeypadListener
    {
    }
}
