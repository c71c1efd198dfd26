/*
 * Concrete binding for a scroll-view layout whose only bound behaviour is the action button's
 * click. The constructor maps the layout's views into an array, hands them to the superclass,
 * creates one click handler and calls invalidateAll. setViewModel or setVariable store a
 * NextActionListener and mark the binding dirty. executeBindings later attaches the click
 * listener, which forwards clicks to onNextButtonClick when a listener is set. All pending work
 * lives in the dirtyFlags bit set, guarded by synchronizing on the instance.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callbacks.NextActionListener;
import app.ui.callback.ClickHandler;

import hr.telleza.android.jimba.mUCI.bg.R;
import app.flags.BindingVariables;

public class CountryItemBinding extends BasePhoneNumberBinding implements ClickHandler.ClickCallback {

    /**
     * Maps the ids of untagged views to their slots in the bindings array. Slots 0 and 1 (root and
     * action button) are absent because they are the views whose binding tags the constructor
     * clears.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.title, 2);
        VIEW_IDS.put(hr.telleza.android.jimba.mUCI.bg.R.id.image, 3);
        VIEW_IDS.put(hr.telleza.android.jimba.mUCI.bg.R.id.flagImage, 4);
        VIEW_IDS.put(hr.telleza.android.jimba.mUCI.bg.R.id.countryName, 5);
        VIEW_IDS.put(hr.telleza.android.jimba.mUCI.bg.R.id.subtitle, 6);
        VIEW_IDS.put(hr.telleza.android.jimba.mUCI.bg.R.id.description, 7);
    }

    public final ScrollView rootView;
    public final View.OnClickListener nextClickListener;
    /**
     * Bit 0x1 marks a new view model and 0x2 a full rebind. The value starts at -1, so every bit
     * reads as pending until the constructor's invalidateAll sets it to exactly 0x2.
     */
    public long dirtyFlags = -1;

    public CountryItemBinding(DataBindingComponent bindingComponent, View root) {
        // 8 is the size of the bindings array: slots 0 to 7, as indexed by the other constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, VIEW_IDS));
    }
    public CountryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[7]
            , (ImageView) bindings[4]
            , (CardView) bindings[3]
            , (AppCompatButton) bindings[1]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[2]
            );
        this.rootView = (ScrollView) bindings[0];
        // Clears the binding tag that mapBindings matched on, so the view no longer carries a
        // binding marker.
        this.rootView.setTag(null);
        this.actionButton.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        this.nextClickListener = new ClickHandler(this, 1);
        // This call must come after the listener is created, because the rebind it requests is the
        // one that attaches nextClickListener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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
    public final void onClick(int sourceId, View callbackArg_0) {
        // viewModel
        NextActionListener viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // The field is read once into a local, so the null check and the call use the same
        // reference. With no view model, a click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);

        if (viewModelJavaLangObjectNull) {
            viewModel.onNextButtonClick();
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id other than viewModel returns false, so the caller knows the variable
        // does not belong to this layout.
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((NextActionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(NextActionListener viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // OR rather than assign keeps a pending 0x2 full rebind. For example, right after
            // construction the flags go from 0x2 to 0x3.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigning replaces any pending bits. 0x2 alone is enough because executeBindings
                // tests only that bit.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change made while bindings run
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // click listeners are attached only on a full rebind
        if ((dirtyFlags & 0x2L) != 0) {
            // A later setViewModel sets only 0x1 and does not reattach the listener. The listener
            // reads viewModel at click time, so it still sees the new value.
            this.actionButton.setOnClickListener(nextClickListener);
        }
    }

}
