package hr.telleza.android.widget;

import android.text.Editable;
import android.widget.TextView;

import app.codec.DestroyableChars;

public class SecurePasswordText extends FontEditText
{
	/**
	 * True only while the masked value is passed to super.setText. The finally block resets it
	 * even if that call throws.
	 */
	public boolean settingText;
	public DestroyableChars password;
		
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
	public int length() 
	{
		DestroyableChars pwd = password;
		if (pwd == null || pwd.isDestroyed())
			return 0;
		else
			return pwd.length();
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
	 * If {@code text} parameter is a {@link DestroyableChars} only a masked value is shown;
	 * any other text is copied to a {@link DestroyableChars} and shown as is.
	 * <p>  
	 * @param text new text to update, 
	 * @param type ignored if the first argument is a {@link DestroyableChars}
	 */
	@Override
	public void setText(final CharSequence text, final TextView.BufferType type)
	{
		if (text instanceof DestroyableChars)
		{
			// Clear old value
			if (this.password != null && this.password != text)
				this.password.destroy();
			this.password = (DestroyableChars)text;
			
			// Get masked value of the same length
			DestroyableChars masked;
			// A destroyed value leaves both the password and the mask empty. Otherwise the mask is
			// '0' repeated to the same length, e.g. 6 characters give "000000".
			if (this.password.isDestroyed())
			{
				masked = DestroyableChars.empty();
				this.password = DestroyableChars.empty();
			}
			else
				masked = DestroyableChars.empty().padRight('0', text.length());
			
			try
			{
				settingText = true;					
				super.setText(masked, TextView.BufferType.NORMAL);
			}
			finally
			{
				settingText = false;
			}
			
		}
		else
		{
			// Plain text is copied into a new DestroyableChars and is also shown as is, unmasked.
			this.password = DestroyableChars.of(text);
			super.setText(text, type);
		}
	}
	
	@Override
	public Editable getText() 
	{
		return super.getText();
	}
}
