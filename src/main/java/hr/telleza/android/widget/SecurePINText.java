package hr.telleza.android.widget;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import app.codec.DestroyableChars;

import java.util.Arrays;

/**
 * An edit text control for secure passwords that doesn't allow
 * editing passwords in this control and allows only navigation (raise focus)
 * to other controls; other key press events are consumed.
 */
public class SecurePINText extends FontEditText
{
	/**
	 * Holds the real secret. The widget's own text only ever holds asterisks of the same length.
	 */
	public DestroyableChars password;
	
	/**
	 * Determine whether specified keyCode is a navigation key.
	 * @param keyCode
	 * @return true if yes.
	 */
	public final boolean isNavigationKey(final int keyCode)
	{
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_LEFT:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return true;
		}
		return false;
	}
	
	/**
	 * Return {@link DestroyableChars} assigned to this control;
	 * see {@link #setPassword(DestroyableChars) setPassword()}
	 * @return one of supplied values to
	 * {@link #setPassword(DestroyableChars) setPassword()} method.
	 * @see #setPassword(DestroyableChars)
	 */
	public DestroyableChars getPassword()
	{
		return password;
	}
	
	@Override
	public boolean checkInputConnectionProxy(final View view)
	{
		return false;
	}
	
	@Override
	public int length() 
	{
		// The field is read once into a local, so the null check, the destroyed check and the
		// length all use the same instance. This reports the secret's length, and 0 when there is
		// none or it is destroyed.
		DestroyableChars pwd = password;
		if (pwd == null || pwd.isDestroyed())
			return 0;
		else
			return pwd.length();
	}

	@Override
	/**
	 * Since edit of this control is disabled, there is no need for
	 * input connection.
	 * @return null
	 */
	public InputConnection onCreateInputConnection(EditorInfo outAttrs)
	{
		return null;
	}
	
	@Override
	public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) 
	{
		// The superclass always sees an unfocused state. On gaining focus, the same password is
		// set again, which redraws the mask and puts the cursor at the end.
		super.onFocusChanged(false, direction, previouslyFocusedRect);
		if (focused)
			setPassword(getPassword());
	}
	
	@Override
	public boolean isTextSelectable()
	{
		return false;
	}
	
	/**
	 * Disable processing of key down event except if it is a system or navigation key.
	 * @param keyCode {@link KeyEvent} value.
	 * @param event {@link KeyEvent} reference
	 * @return true if event should be consumed; for system and navigation keys false,
	 * true for all others 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Returning false lets system and D-pad keys reach default handling, so focus can still
		// move. Every other key is reported as handled.
		return !(event.isSystem() || isNavigationKey(keyCode));
	}
	
	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event)  
	{
		// Every other key callback goes through onKeyDown, so the same filter applies to all of
		// them.
		return onKeyDown(keyCode, event);
	}
		
	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event)  
	{
		return onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event)  
	{
		return onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyShortcut(int keyCode, KeyEvent event)  
	{
		return onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)   
	{
		return onKeyDown(keyCode, event);
	}
	
	@Override 
	public void onSelectionChanged(int selStart, int selEnd)
	{
		try 
		{
			setSelection(length());
			if (System.currentTimeMillis() == 0)
				throw new Exception("Proguard fix :)");
		}
		catch (java.lang.Throwable ignore) {}
	}
	
	/**
	 * Assign secure password to this control.
	 * @param password reference to some {@link DestroyableChars}.
	 * To clear actual password in this control, call this method with null.
	 */
	public void setPassword(final DestroyableChars password)
	{
		// Null becomes an empty value, so setText always takes the DestroyableChars branch.
		setText((password == null ? DestroyableChars.empty() : password), TextView.BufferType.NORMAL);
		setSelection(length());
	}
	
	/**
	 * This will update the secure text view.
	 * <p>
	 * Ensure that {@code text} parameter is a {@link DestroyableChars} otherwise secure text can not be assigned to this control.
	 * <p>  
	 * @param text new text to update, 
	 * @param type ignored, this methods first argument must be a {@link DestroyableChars}
	 */
	@Override
	public void setText(final CharSequence text, final TextView.BufferType type)
	{
		// The old value is destroyed only when a different instance arrives. Passing the same
		// instance, as onFocusChanged does, keeps it alive.
		if (text instanceof DestroyableChars)
		{
			// Clear old value
			if (this.password != null && this.password != text)
				this.password.destroy();
			this.password = (DestroyableChars)text;
			
			// Get amount of asterisks
			char[] chars;
			// A destroyed value is replaced by an empty one, so length() and the mask both become
			// 0. Otherwise a 4-character secret shows as "****".
			if (this.password.isDestroyed())
			{
				chars = new char[0];
				this.password = DestroyableChars.empty();
			}
			else
			{
				chars = new char[this.password.length()];
				Arrays.fill(chars, '*');
			}
			
			super.setText(new String(chars), TextView.BufferType.NORMAL);
		}
		else
		{			
			// Any other CharSequence clears the shown text to empty.
			if (this.password != null)
				this.password.destroy();
			super.setText("", type);
		}
	}
}
