/*
 * Binds an info screen with a title, subtitle, icon and action button, and the button is the only
 * view the binding changes. StepIconBinding receives the views from a six-slot mapBindings array.
 * A click reaches onClick through a ClickHandler and is forwarded to the current
 * NextActionListener, or dropped while none is set. pendingFlags, guarded by the object's lock,
 * records whether the listener still needs attaching. Construction leaves it at 2, so the first
 * executeBindings() wires the button, and later listener changes only set bit 1.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import hr.telleza.android.jimba.mUCI.bg.R;

import app.callbacks.NextActionListener;
import app.flags.BindingVariables;

public class InfoScreenBinding extends StepIconBinding implements app.ui.callback.ClickHandler.ClickCallback {

    /**
     * Ids for slots 2 to 5. Slot 0, the root RelativeLayout, and slot 1, the button, come from
     * binding tags.
     */
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.title, 3);
        sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.image, 4);
        sViewsWithIds.put(R.id.subtitle, 5);
    }

    // bit 1: bound variable changed, bit 2: listeners need to be attached
    public long pendingFlags = -1L;

    public final RelativeLayout rootLayout8;

    public final View.OnClickListener clickListener;

    public InfoScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View component) {
        this(bindingComponent, component, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, component, 6, null, sViewsWithIds));
    }

    public InfoScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View component, Object[] bindings) {
        // Arguments follow StepIconBinding's order (container, icon, button, subtitle, title),
        // which is not the slot order.
        super(bindingComponent, component, 0
                , (ConstraintLayout) bindings[2]
                , (ImageView) bindings[4]
                , (AppCompatButton) bindings[1]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[3]
        );

        this.rootLayout8 = (RelativeLayout) bindings[0];
        this.rootLayout8.setTag(null);
        this.actionButton.setTag(null);

        setRootTag(component);
        // listeners
        clickListener = new app.ui.callback.ClickHandler(this, 1);

        // Replaces the initial -1 with 2, so the first executeBindings() attaches the click listener.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs. Only bit 2 matters in executeBindings(), so a dropped bit 1 has no
            // effect.
            pendingFlags = 2;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction or from any setter until executeBindings() clears the flags.
            if (pendingFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;

        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }

        // Flags 3, from setListener() before the first pass, still attach once, since 3 & 2 is 2.
        // Flags 1 leave the button as it is.
        if ((dirtyFlags & 2) != 0) {
            this.actionButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setListener((NextActionListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListener(NextActionListener Listener) {
        // Sets bit 1 and asks for a rebind even though executeBindings() ignores that bit.
        // notifyPropertyChanged lets observers of this binding see the new value.
        this.listener = Listener;

        synchronized (this) {
            pendingFlags |= 1;
        }

        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // localize variables for thread safety
        app.callbacks.NextActionListener listener = this.listener;

        if (listener != null) {
            listener.onNextButtonClick();
        }
    }
}
