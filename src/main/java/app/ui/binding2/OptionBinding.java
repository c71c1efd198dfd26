/*
 * Binds an option card layout to an ItemViewModel. Slots 2 to 5 of the mapBindings array go to the
 * SimpleCardBinding superclass, while the scroll view and optionText stay in this class. Two
 * ClickHandler listeners forward taps through onClick to the model. setItemModel and invalidateAll
 * raise dirtyFlags bits and request a rebind. executeBindings consumes them under the lock, and
 * only the 0x2 bit from invalidateAll attaches the listeners, since the model is read when a tap
 * happens.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.callback.ClickHandler;
import hr.telleza.android.jimba.mUCI.bg.R;
import app.flags.BindingVariables;

public class OptionBinding extends SimpleCardBinding implements ClickHandler.ClickCallback {

    /**
     * Slots 3 to 5 are resolved by layout id; slots 0 to 2 are resolved by their binding tags.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    /**
     * The initial all-bits value is replaced by 0x2 when the constructor calls invalidateAll.
     */
    public long dirtyFlags = -1L;

    public final ScrollView scrollView;
    public final AppCompatTextView optionText;

    public final View.OnClickListener secondaryClickListener;
    public final View.OnClickListener primaryClickListener;

    static {
        viewIds.put(R.id.titleLayout, 3);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.image, 4);
        viewIds.put(R.id.chooseOptionText, 5);
    }

    public OptionBinding(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
        super(_bindingComponent, root, 0,
                (AppCompatTextView) bindings[5],
                (CardView) bindings[4],
                (AppCompatButton) bindings[2],
                (LinearLayout) bindings[3]);

        // Slot 1 goes to optionText in this class, while slot 5 is the text view handed to the
        // superclass.
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.optionText = (AppCompatTextView) bindings[1];
        this.optionText.setTag(null);
        // Only the tag-located views (slots 0, 1 and 2) have their binding tags cleared.
        this.actionButton.setTag(null);
        setRootTag(root);

        // Ids 2 and 1 are the sourceId values matched in onClick.
        secondaryClickListener = new ClickHandler(this, 2);
        primaryClickListener = new ClickHandler(this, 1);

        invalidateAll();
    }

    public OptionBinding(DataBindingComponent _bindingComponent, View root) {
        // Six slots cover indices 0 to 5.
        this(_bindingComponent, root, ViewDataBinding.mapBindings(_bindingComponent, root, 6, null, viewIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId,
                                 Object object,
                                 int fieldId) {
        // There are no observable fields to watch, so a field change never schedules a rebind.
        return false;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Id 1, the listener put on optionText, calls onContactUsClick. Id 2, on actionButton,
        // calls onTryAgainClick. With no model set the tap does nothing, and unknown ids are
        // ignored.
        switch (sourceId) {
            case 1: {
                app.ui2.ItemViewModel itemModel = this.itemModel;
                if (itemModel != null) {
                    itemModel.onContactUsClick();
                }
                break;
            }
            case 2: {
                app.ui2.ItemViewModel itemModel = this.itemModel;
                if (itemModel != null) {
                    itemModel.onTryAgainClick();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean dataChanged = true;
        // Only BindingVariables.viewModel is handled; other ids return false.
        if (BindingVariables.viewModel == variableId) {
            setItemModel((app.ui2.ItemViewModel) variable);
        } else {
            dataChanged = false;
        }
        return dataChanged;
    }

    @Override
    public void setItemModel(app.ui2.ItemViewModel itemModel) {
        this.itemModel = itemModel;
        synchronized (this) {
            // executeBindings never tests bit 0x1, so a new model by itself leaves the views
            // unchanged.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with 0x2, the bit that makes executeBindings attach both
            // listeners.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Takes and resets the flags atomically with respect to the synchronized setters, so a bit
        // set mid-pass survives for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        if ((dirtyFlags & 0x2L) != 0) {
            this.optionText.setOnClickListener(primaryClickListener);
            this.actionButton.setOnClickListener(secondaryClickListener);
        }
    }
}
