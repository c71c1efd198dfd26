/*
 * Concrete data binding for a header bar layout that only collects view references and binds no
 * data. The static viewIdMap tells mapBindings which slot each view id fills, and the constructor
 * hands those slots to ContentBinding. The dirty-flag methods only track whether invalidateAll has
 * run since the last executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.flags.ViewIds2;

public class HeaderBarBinding extends ContentBinding {

	/**
	 * Maps view ids to slots 1 to 9 of the ten-slot array; slot 0 is absent from the map and is
	 * cast to ConstraintLayout below.
	 */
	public static final SparseIntArray viewIdMap;
	
	static
	{
		viewIdMap = new SparseIntArray();
		viewIdMap.put(ViewIds2.headerBarImage, 1);
        viewIdMap.put(ViewIds2.headerContainer, 2);
        viewIdMap.put(ViewIds2.headerBarIcon, 3);
        viewIdMap.put(ViewIds2.headerDivider, 4);
        viewIdMap.put(ViewIds2.headerBarTitle, 5);
        viewIdMap.put(ViewIds2.headerBarSubtitle, 6);
        viewIdMap.put(ViewIds2.headerBarCaption, 7);
        viewIdMap.put(ViewIds2.headerBarLogo, 8);

        viewIdMap.put(ViewIds2.headerGuideline, 9);
	}

	public long dirtyFlags = -1L;
	
	public HeaderBarBinding(androidx.databinding.DataBindingComponent component, View root) {

		// Ten slots are requested: slot 0 plus the nine mapped views.
		this(component, root, mapBindings(component, root, 10, null, viewIdMap));
	}

	public HeaderBarBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
		
			super(component, root, 0, (View) bindings[4], (LinearLayout) bindings[2], (Guideline) bindings[9], (AppCompatImageView) bindings[3], (ConstraintLayout) bindings[0],
                    (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[8], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[7]);

		    rootLayout.setTag(null);

		    setRootTag(root);
		    invalidateAll();
	}

    @Override
    public boolean setVariable(int fieldId, Object value) {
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
	        dirtyFlags = 0x1L;
	    }
	    requestRebind();
    }

	
}
