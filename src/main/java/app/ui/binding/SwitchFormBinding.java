/*
 * Concrete binding for the switch settings form that wires views to SettingsToolbarBinding and
 * binds no data. mapBindings fills eight slots, the LinearLayout container at 0 and the seven
 * mapped views at 1 to 7. The flag methods only track whether invalidateAll has run since the last
 * executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import app.flags.ViewIds2;

public class SwitchFormBinding extends SettingsToolbarBinding 
{
	public static final SparseIntArray viewIdMap;
	
	static
	{
        viewIdMap = new SparseIntArray();
        viewIdMap.put(ViewIds2.switchFormToolbar, 1);

        viewIdMap.put(ViewIds2.switchFormValue, 2);
        viewIdMap.put(ViewIds2.switchFormTitle, 3);
        viewIdMap.put(ViewIds2.switchAutoPay, 4);
        viewIdMap.put(ViewIds2.switchFormAction, 5);
        viewIdMap.put(ViewIds2.switchFormSubtitle, 6);
        viewIdMap.put(ViewIds2.switchNotify, 7);
	}

	public long dirtyFlags = -1L;
	
	@NonNull
	public final LinearLayout container;
	
	public SwitchFormBinding(androidx.databinding.DataBindingComponent component, View root)
	{
        this(component, root, mapBindings(component, root, 8, null, viewIdMap));
    }

	public SwitchFormBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings)
	{
        // Slots go in the parent's order: 4 and 7 are the switches, 3 the title, 6 the subtitle, 2
        // the value, 5 the action and 1 the toolbar, matching viewIdMap.
        super(component, root, 0, (SwitchCompat) bindings[4], (SwitchCompat) bindings[7], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[6]
        , (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[5], (Toolbar) bindings[1]);

		this.container = (LinearLayout) bindings[0];
		this.container.setTag(null);

		setRootTag(root);
		invalidateAll();
	}
	
	@Override
	public boolean setVariable(int fieldId, Object value) {
		// Every id is reported as handled and its value is dropped; the form has no variable
		// fields.
		return true;
	}

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            else {
                return false;
            }
        }
	}

    @Override
    public void executeBindings() {
        synchronized (this) {
	        dirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
	    synchronized (this) {
	        // Bit 0x1 is the only flag; it stays set until executeBindings clears it, so
	        // hasPendingBindings returns true in between.
	        dirtyFlags = 0x1L;
	    }
	    requestRebind();
    }

}
