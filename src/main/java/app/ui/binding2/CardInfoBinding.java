/*
 * Binds a scrolling card screen whose only changing behaviour is its action button. A click goes
 * through a ClickHandler to onClick, which calls onNextButtonClick() on whatever
 * NextActionListener is stored at that moment. The two-argument constructor has mapBindings
 * collect the views into a five-slot array and passes them to CardStepBinding. invalidateAll()
 * then schedules one executeBindings() that attaches the listener. pendingFlags is shared by the
 * setter, hasPendingBindings() and executeBindings(), and each of them reads or writes it under
 * the object's lock.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import hr.telleza.android.jimba.mUCI.bg.R;

import app.callbacks.NextActionListener;
import app.flags.BindingVariables;

public class CardInfoBinding extends CardStepBinding implements app.ui.callback.ClickHandler.ClickCallback {

    /**
     * Maps view ids to slots 2 to 4 of the bindings array. Slots 0 and 1, the ScrollView and the
     * button, are filled by mapBindings from the views' binding tags instead.
     */
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.image, 3);
        sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.info, 4);
    }

    // bit 1: bound variable changed, bit 2: listeners need to be attached
    public long pendingFlags = -1L;

    public final android.widget.ScrollView scrollView;

    public final View.OnClickListener clickListener;

    public CardInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View component) {
        this(bindingComponent, component, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, component, 5, null, sViewsWithIds));
    }

    public CardInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View component, Object[] bindings) {
        // Slot 1 is the button and slot 2 the title. Passing 0 local fields means no observables
        // are tracked, which is why onFieldChange() always returns false.
        super(bindingComponent, component, 0
                , (CardView) bindings[3]
                , (AppCompatTextView) bindings[4]
                , (AppCompatButton) bindings[1]
                , (AppCompatTextView) bindings[2]
        );

        // Clears the binding tag now that mapBindings has used it.
        this.actionButton.setTag(null);

        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);

        setRootTag(component);
        // listeners
        clickListener = new app.ui.callback.ClickHandler(this, 1);

        // Replaces the initial -1 with 2, so the first executeBindings() attaches the click listener.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because executeBindings() checks only bit 2.
            pendingFlags = 2;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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

        // Only bit 2 changes the views. A later setListener() sets bit 1 alone, giving flags 1,
        // and 1 & 2 is 0, so nothing is rewired. onClick reads the listener at click time, so the
        // new one still takes effect.
        if ((dirtyFlags & 2) != 0) {
            this.actionButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false. A value that is not a NextActionListener throws
        // ClassCastException.
        if (BindingVariables.viewModel == variableId) {
            setListener((NextActionListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListener(NextActionListener Listener) {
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
