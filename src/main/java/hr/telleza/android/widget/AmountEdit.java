/*
 * Shows an amount held in minor units as text with a currency label: setters clamp the value, and
 * formatAmount rebuilds the whole text from amount, decimalPlaces, the separators and the currency
 * side. The string setters reduce input to digits first, onSelectionChanged pins the cursor after
 * the digits, and the paste and copy menu items are replaced. setNrOfDecimalPlaces must run before
 * any formatting, since scale starts at zero and formatAmount takes amount modulo scale.
 */
package hr.telleza.android.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Selection;
import android.view.ContextMenu;
import android.view.MenuItem;

import app.codec.StringUtil;
import app.config.AppConstants;

public class AmountEdit extends FontEditText
{

	public String groupSeparator;
	public char thousandsSeparator;
	public int    decimalPlaces;
	public long   maxAmount;
	
	public long   amount = 0; // in cents

	public String currency;
	public int    currencyGravity;
	public boolean pasting = false;
	public boolean filtering = false;
	
	/**
	 * scale is 10^decimalPlaces as a long for splitting off the fraction; divisor is the same
	 * value as a double for getValue.
	 */
	public long scale;
	public double divisor;
	
	public interface OnChangeAmountListener
	{
	}

	private void formatAmount()
	{
		long value = amount;
		// E.g. amount 123456, 2 places, groupSeparator ".", thousandsSeparator ',' and EUR after:
		// cents 56 and value 1234, giving "1.234,56 EUR".
		long cents = value % scale;
		value /= scale;
		StringBuilder sb = new StringBuilder();
		int centsdigits = 0;
		while (centsdigits < decimalPlaces)
		{
			sb.insert(0, cents % 10);
			cents /= 10;
			centsdigits++;
		}
		if (decimalPlaces > 0) sb.insert(0, thousandsSeparator);
		int valuedigits = 0;
		while (value > 0 || valuedigits == 0)
		{
			// A group separator goes before every third integer digit counted from the right; the
			// loop runs at least once, so zero shows as "0".
			if ((valuedigits % 3) == 0 && valuedigits != 0 && groupSeparator != null && groupSeparator.length() > 0) sb.insert(0, groupSeparator);
			sb.insert(0, (value % 10));
			value /= 10;
			valuedigits++;
		}
		if (currencyGravity == 0 /* AFTER */) { sb.append(' ').append(currency); } else { sb.insert(0, ' ').insert(0, currency); }
		String newText = sb.toString();
		boolean logInfo = AppConstants.logEnabled;
		if (logInfo) new StringBuilder().append("blocking filter: ").append(newText);
		// filtering is true only while this setText call runs.
		filtering = true;
		setText(newText);
		if (logInfo) new StringBuilder().append("unblocking filter: ").append(newText);
		filtering = false;
	}

	@Override
	public void createContextMenu(ContextMenu menu)
	{
		super.createContextMenu(menu);
		MenuItem pasteItem = menu.findItem(android.R.id.paste);
		if (pasteItem != null)
		{
			pasteItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
			{
				@Override
				public boolean onMenuItemClick(MenuItem item)
				{
					ClipboardManager clipboard = (ClipboardManager)getContext().getSystemService("clipboard");
					// The pasted text replaces the whole field content instead of being inserted
					// at the cursor.
					if (clipboard.getText() != null)
					{
						// pasting flag is set while the clipboard text is applied
						pasting = true;
						setText(clipboard.getText());
						pasting = false;
					}
					return true;
				}
			});
		}
		MenuItem copyItem = menu.findItem(android.R.id.copy);
		if (copyItem != null)
		{
			copyItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
			{
				@Override
				public boolean onMenuItemClick(MenuItem item)
				{
					ClipboardManager clipboard = (ClipboardManager)getContext().getSystemService("clipboard");
					CharSequence txt = getText();
					// copies the amount without the currency and its separating space
					clipboard.setText(currencyGravity == 0
							? txt.subSequence(0, txt.length() - currency.length() - 1)
							: txt.subSequence(currency.length() + 1, txt.length()));
					return true;
				}
			});
		}
	}

	@Override
	public void onSelectionChanged(int selStart, int selEnd)
	{
		if (length() <= 0) return;
		Editable txt = getText();
		// Any requested selection is overridden: the cursor goes just before the space and
		// currency when they follow the digits, otherwise to the end of the text.
		if (currencyGravity == 0 && currency != null) Selection.setSelection(txt, txt.length() - currency.length() - 1);
		else Selection.setSelection(txt, txt.length());
	}
	
	@Override
	public void onRestoreInstanceState(Parcelable state)
	{
		if (!(state instanceof SavedState)) {  super.onRestoreInstanceState(state); return; }
		SavedState ss = (SavedState)state;
		super.onRestoreInstanceState(ss.getSuperState());
		// Only the amount is saved; the text is rebuilt from it with the current decimal,
		// separator and currency settings.
		amount = ss.amount;
		formatAmount();
	}
 
	@Override
	public Parcelable onSaveInstanceState()
	{
		Parcelable superState = super.onSaveInstanceState();
		SavedState state = new SavedState(superState);
		state.amount = amount;
		return state;
	}
	
	public static class SavedState extends BaseSavedState
	{
		public long amount;

		public SavedState(Parcelable superState) { super(superState); }
		
		public SavedState(Parcel in)
		{
			super(in);
			amount = in.readLong();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags)
		{
			super.writeToParcel(dest, flags);
			dest.writeLong(amount);
		}

		@Override
		public int describeContents() { return 0; }

		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>()
		{
			public SavedState createFromParcel(Parcel in) { return new SavedState(in); }
			public SavedState[] newArray(int size) { return new SavedState[size]; }
		};
	}
	
	public void setAmountEx(String value)
	{
		if (value == null) return;

		int dotIndex, commaIndex;
		// The later of the last '.' and the last ',' is taken as the decimal point; with neither,
		// the whole string is the integer part.
		if ((dotIndex = value.lastIndexOf('.')) > (commaIndex = value.lastIndexOf(','))) commaIndex = dotIndex;
		else if (dotIndex < commaIndex) dotIndex = commaIndex;
		else dotIndex = value.length();
		
		int i = 0;
		StringBuilder sb = new StringBuilder();
		i = 0;
		for (i = 0; i < dotIndex; i++)
		{
			if (!Character.isDigit(value.charAt(i))) continue;
			sb.append(value.charAt(i));
		}
		// Takes exactly decimalPlaces fraction digits, skipping non-digits, padding with zeros
		// past the end and dropping any further digits; e.g. "1.234,5" with 2 places gives 1234,
		// then 5 and a padded 0, so 123450.
		for (int fc = decimalPlaces; fc > 0; i++)
		{
			if (value.length() <= i) { sb.append("0"); fc--; }
			else if (!Character.isDigit(value.charAt(i))) continue;
			else { sb.append(value.charAt(i)); fc--; }
			if (fc == 0) break;
		}
		if (sb.length() == 0) { sb.append("0"); }
		// A digit string beyond the long range makes Long.valueOf throw NumberFormatException.
		setAmount(Long.valueOf(sb.toString()));
	}

	public final void clampAmount(long amount)
	{
		// maxAmount -1 means no cap; e.g. maxAmount 10000 turns 25000 into 10000.
		this.amount = maxAmount != -1 ? Math.min(maxAmount, amount) : amount;
	}
	
	public void setAmount(long amount)
	{
		clampAmount(amount);
		formatAmount();
	}
	
	/**
	 * @return amount in cents (long type)
	 */
	public long getAmountInCents()
	{
		return amount;
	}
	
	@Deprecated
	public void setAmount(String value)
	{
		if (AppConstants.sdkEnabled) new StringBuilder().append("Value:").append(value).append("<");
		StringBuilder sb = new StringBuilder();
		// Every digit is kept and everything else dropped, so "12,50" becomes 1250 minor units
		// whatever decimalPlaces is.
		if (value != null)
			for (int i = 0; i < value.length(); i++)
			{
				if (Character.isDigit(value.charAt(i)))
				{
					sb.append(value.charAt(i));
				}
			}
		if (sb.length() == 0) sb.append("0");
		setAmount(Long.valueOf(sb.toString()));
	}

	public double getValue()
	{
		// E.g. amount 123450 with divisor 100.0 gives 1234.5.
		return amount / divisor;
	}
	
	public String getCurency()
	{
		return currency;
	}
	
	public void setCurrency(String currency)
	{
		this.currency = StringUtil.emptyIfNull(currency, false);
		formatAmount();
	}
	
	public int getCurrencyGravity()
	{
		return currencyGravity;
	}
	
	public void setCurrencyGravity(int gravity)
	{
		if(gravity != 1 && gravity != 0) throw new IllegalArgumentException("Invalid gravity: " + gravity + ". Availabel gravity: 1 - LEFT, 0 - RIGHT");
		// 0 puts the currency after the digits and 1 before them, as formatAmount reads it; the
		// text changes at the next format.
		this.currencyGravity = gravity;
	}
	
	public int getDecimalPlaces()
	{
		return decimalPlaces;
	}
	
	public void setNrOfDecimalPlaces(int decPlaces)
	{
		decimalPlaces = decPlaces;
		divisor = Math.pow(10.0, decimalPlaces);
		// E.g. 2 places gives divisor 100.0 and scale 100.
		scale = Math.round(divisor);
		formatAmount();
	}
	
	public void setOnChangeAmountListener(OnChangeAmountListener changeAmountListener)
	{
		
	}
}
