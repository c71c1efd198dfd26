/*
 * Links edit fields into a chain through their focus ids: the previous field is the left id or
 * else the up id, and the next field is the right id or else the down id. Reaching maxLength moves
 * focus to the next field, and getCompleteRelatedText joins the texts of the whole chain in order.
 */
package hr.telleza.android.widget;

import android.graphics.Rect;
import android.text.Editable;
import android.text.method.KeyListener;
import android.view.View;

public class AutoJumpFocusEdit extends FontEditText 
{
	public final int prevFocusId(View self)
	{
		int retVal = -1;
		retVal = self.getNextFocusLeftId() != -1 ? self.getNextFocusLeftId() : self.getNextFocusUpId();				
		return retVal;
	}
	
	public final int nextFocusId(View self)
	{
		int retVal = -1;
		retVal = self.getNextFocusRightId() != -1 ? self.getNextFocusRightId() : self.getNextFocusDownId();				
		return retVal;
	}
	
	private int getPrevFocusId(){ return prevFocusId(this); }
		
	private int getNextFocusId(){ return nextFocusId(this); }
		
	public int maxLength;
	public boolean empty;
	public boolean selectAllOnFocus;
	public KeyListener currentKeyListener;
	public KeyListener defaultKeyListener;
	
	public CharSequence getCompleteRelatedText()
	{
		Editable retVal = Editable.Factory.getInstance().newEditable(getText());
		View root = getRootView();
		View v;
		int id = getPrevFocusId();
		// The walk stops at id -1 or at a view that is not one of these fields; e.g. fields "12",
		// "34" and "56" read from the middle one give "123456".
		while(id != -1 && (v = root.findViewById(id)) instanceof AutoJumpFocusEdit)
		{
			retVal.insert(0, ((AutoJumpFocusEdit)v).getText());
			id = prevFocusId(v);
		}
		id = getNextFocusId();
		while(id != -1 && (v = root.findViewById(id)) instanceof AutoJumpFocusEdit)
		{
			retVal.append(((AutoJumpFocusEdit)v).getText());
			id = nextFocusId(v);
		}
		return retVal;
	}
	
	@Override
	public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) 
	{
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if(focused && !selectAllOnFocus)
		{
			// Unless select-all is on, gaining focus places the cursor after the last character.
			setSelection(getText().length());
		}
	}
	
	@Override
	public void onTextChanged(CharSequence text, int start, int before,
			int lengthAfter) {
		super.onTextChanged(text, start, before, lengthAfter);
		empty = text.length() == 0;
		if(maxLength == text.length())
		{
			View v = getRootView();
			int nextFocusId = getNextFocusId();
			// The target can be any view type, unlike the views in the chain walk.
			v = nextFocusId != -1 ? v.findViewById(nextFocusId) : null;
			if(v != null)
			{
				v.requestFocus();
			}
		}
	}	
		
	@Override
	public void setKeyListener(KeyListener input) {
		super.setKeyListener(input);
		// getKeyListener is read after super has stored input, so currentKeyListener holds it
		// while defaultKeyListener is the one installed.
		currentKeyListener = getKeyListener();
		super.setKeyListener(defaultKeyListener);
	}
	
	@Override
	public void setSelectAllOnFocus(boolean selectAllOnFocus) {
		this.selectAllOnFocus = selectAllOnFocus;
		super.setSelectAllOnFocus(selectAllOnFocus);
	}
		
	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		empty = getText().length() == 0;
		new StringBuilder().append("setText empty=").append(empty);
	}
}
