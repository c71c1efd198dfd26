/*
 * Binds a currency picker dialog layout to a CurrencyPickerDialog. The dialog's title, subtitle
 * and selected currency code fill the text views, its selectionMade observable enables the action
 * button, and clicks on the icon and the action button go back to the dialog. setDialog, the
 * observable callback and invalidateAll each record a bit in dirtyFlags and request a rebind.
 * executeBindings then copies and clears the bits and updates only the views tied to the bits that
 * were set. The constructor must end with invalidateAll, because only that flag makes a pass
 * attach the click listeners.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ViewBindings;
import app.flags.BindingVariables;
import app.flags.ViewIds2;
import hr.telleza.android.muci.ui.adaptive.elements.input.aeinputamount.CurrencyPickerDialog;
import hr.telleza.android.muci.ui.widget.DelayButton;
import hr.telleza.android.muci.ui.widget.FloatingFooterView;
import listeners.ClickListener;

public class CurrencyPickerDialogBinding extends CurrencyPickerBinding  implements ClickListener.ClickCallback {

    /**
     * Maps the layout ids of the untagged views to their slots, 6 to 9, in the binds array; slots
     * 0 to 5 are located through their binding tags.
     */
    public static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(ViewIds2.headerLayout, 6);
        VIEW_IDS.put(ViewIds2.searchView, 7);
        VIEW_IDS.put(ViewIds2.currencyList, 8);
        VIEW_IDS.put(ViewIds2.floatingFooter, 9);
    }

    public final ConstraintLayout root;
    public final AppCompatTextView titleView;
    public final View.OnClickListener onSubmitClickListener;
    public final View.OnClickListener onCancelClickListener;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 4 before any
     * pass runs.
     */
    public long dirtyFlags = -1L;

    public CurrencyPickerDialogBinding(DataBindingComponent component, View view) {
        // 10 is the size of the binds array, slots 0 to 9, which the second constructor reads by
        // index.
        this(component, view, ViewDataBinding.mapBindings(component, view, 10, null, VIEW_IDS));
    }

    public CurrencyPickerDialogBinding(DataBindingComponent component, View view, Object[] binds) {
        // 1 matches the single tracked slot, 0, that executeBindings uses for selectionMade.
        super(component, view, 1, (View) binds[4], (FloatingFooterView) binds[9],
                (LinearLayout) binds[6], (RecyclerView) binds[8], (SearchView) binds[7], (DelayButton) binds[5], (AppCompatTextView) binds[3],
                (ImageView) binds[2]);
        // The tagged views have their binding tags cleared once mapBindings has used them; the
        // id-mapped views in slots 6 to 9 keep theirs.
        this.backgroundView.setTag(null);
        this.root = (ConstraintLayout) binds[0];
        this.root.setTag(null);
        this.titleView = (AppCompatTextView) binds[1];
        this.titleView.setTag(null);
        this.actionButton.setTag(null);
        this.titleText.setTag(null);
        this.iconImage.setTag(null);
        // Tags the root view with this binding so the binding can later be looked up from the
        // view.
        setRootTag(view);
        // Assigned before markDirty. executeBindings attaches them only when flag 4 is set.
        this.onSubmitClickListener = new ClickListener(this, 1);
        this.onCancelClickListener = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
             if (dirtyFlags == 0L) return false;
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int id, Object object, int variable) {
        // Slot 0, the dialog's selectionMade, is the only registered observable; any other id
        // returns false.
        switch (id) {
            case 0 :
                return onEnabledChanged((ObservableBoolean) object, variable);
        }
        return false;
    }

    /**
     * Only a whole-object change, BindingVariables._all, marks flag 1; any other field id marks
     * nothing and returns false.
     */
    public final boolean onEnabledChanged(ObservableBoolean selectionMade, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onViewClicked(int id, View view) {
        final CurrencyPickerDialog viewModel;
        switch (id) {
            case 1 :
                viewModel = dialog;
                if (viewModel != null) {
                    viewModel.close();
                }
                break;
            case 2 :
                viewModel = dialog;
                if (viewModel != null) {
                    viewModel.confirmSelection();
                }
                break;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setDialog((CurrencyPickerDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDialog(CurrencyPickerDialog dialog) {
        // Null is accepted: the next pass sets null texts, passes false to setVisibleOrGone for
        // the background and subtitle, disables the action button and leaves slot 0 with no
        // observable.
        this.dialog = dialog;
        synchronized(this) {
            // Flag 2 makes executeBindings reread all dialog texts and the selection observable.
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        // requestRebind schedules executeBindings instead of running it at once, so several setter
        // calls in a row share one pass.
        super.requestRebind();
    }

    // Flag 1: selection state changed, 2: dialog changed, 4: full rebind
    public void invalidateAll() {
        // Assignment replaces any pending bits, yet flag 4 alone still updates every view, because
        // each branch in executeBindings tests a mask that includes 4.
        synchronized (this) { dirtyFlags = 4L; }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String subtitleText = null;
        boolean backVisible = false;
        boolean actionEnabled = false;
        CurrencyPickerDialog dialog = null;
        ObservableBoolean selectionMade = null;
        String actionButtonText = null;
        String titleString = null;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so bits set while executeBindings runs wait for the
            // next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        dialog = this.dialog;
        // Mask 7 matches any flag, so selectionMade is read again on every pass; after a dialog
        // swap the observer moves from the old observable to the new one.
        if ((dirtyFlags & 7L) != 0L) {
            // Texts are read only for flag 2 or 4. A pass with only flag 1 skips them and the
            // mask-6 branch below, so the texts on screen stay as they were.
            if ((dirtyFlags & 6L) != 0L) {
                if (dialog != null) {
                    subtitleText = dialog.getSubtitleText();
                    actionButtonText = dialog.getSelectedCurrencyCode();
                    titleString = dialog.getTitleText();
                }
                // Any non-null subtitle, even an empty one, makes backVisible true; that value
                // drives both backgroundView and titleText.
                if (subtitleText != null) {
                    backVisible = true;
                } else {
                    backVisible = false;
                }
            }

            if (dialog != null) {
                selectionMade = dialog.getSelectionMade();
            }
            // Registers selectionMade in slot 0 so its changes arrive in onFieldChange with id 0.
            updateRegistration(0, selectionMade);


            if (selectionMade != null) {
                actionEnabled = selectionMade.get();
            }
        }
        // Example: setDialog right after construction leaves 4|2 = 6, so this pass sets texts,
        // visibility, the enabled state and the listeners. A later selectionMade change leaves
        // only 1, which reaches just setEnabled.
        if ((dirtyFlags & 6L) != 0L) {
            ViewBindings.setVisibleOrGone(this.backgroundView, backVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, actionButtonText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, subtitleText);
            ViewBindings.setVisibleOrGone(this.titleText, backVisible);
        }
        if ((dirtyFlags & 7L) != 0L) {
            this.actionButton.setEnabled(actionEnabled);
        }
        // Listeners are attached only on a full rebind; a dialog change needs no reattach because
        // onViewClicked reads the dialog at click time.
        if ((dirtyFlags & 4L) != 0L) {
            this.actionButton.setOnClickListener(this.onCancelClickListener);
            this.iconImage.setOnClickListener(this.onSubmitClickListener);
        }
    }
}
