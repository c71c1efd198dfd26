/*
 * An edit field whose context menu offers only a copy-all action and whose drawables never see the
 * enabled state. When disabled, its text is recolored.
 */
package hr.telleza.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @class CopyOnlyEditText
 * This class serves as a subclass of FontEditText which allows only text selection and context menu in read only mode.
 */
public class CopyOnlyEditText extends FontEditText{

	public CopyOnlyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void createContextMenu(ContextMenu menu){
		super.createContextMenu(menu);
		// Clearing the menu removes whatever the parent added, so copy is the only entry. An empty
		// field gets no entries at all.
		menu.clear();

		if (this.getText().length() > 0) {
			MenuItem copy = menu.add(0, android.R.id.copy, 0,
					android.R.string.copy).setOnMenuItemClickListener(
					new MenuItem.OnMenuItemClickListener() {
						@Override
						public boolean onMenuItemClick(MenuItem item) {
							// Selects the whole text so the copy action copies all of it, then
							// collapses the selection to the start.
							CopyOnlyEditText.this
									.setSelection(0, CopyOnlyEditText.this
											.getText().length());
							CopyOnlyEditText.this.onTextContextMenuItem(item
									.getItemId());
							CopyOnlyEditText.this.setSelection(0);
							return false;
						}
					});

			copy.setAlphabeticShortcut('c');
		}
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		int[] drawableState = super.onCreateDrawableState(extraSpace);
		int[] dsFilter;
		List<Integer> dsList = new ArrayList<Integer>();
		for (int i = 0; i < (drawableState != null ? drawableState.length : 0); i++) {
			// Removing state_enabled means state-based drawables always match their not-enabled
			// look. The array is rebuilt only when something was actually removed.
			if (drawableState[i] != android.R.attr.state_enabled) {
				dsList.add(drawableState[i]);
			}
		}

		if ((drawableState != null ? drawableState.length : 0) != dsList.size()) {
			dsFilter = new int[dsList.size()];

			for (int k = 0; k < dsFilter.length; k++) {
				dsFilter[k] = dsList.get(k);
			}

			drawableState = dsFilter;
		}

		return drawableState;
	}

	// to align text color and hint color
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);

		// Enabling the field again does not restore its earlier text color.
		if (!this.isEnabled()) {
			this.setTextColor(this.getHintTextColors());
		}
	}
}
