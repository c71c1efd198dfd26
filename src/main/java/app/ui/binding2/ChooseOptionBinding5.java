/*
 * Binds a scroll-rooted choice screen to an ItemListener model by routing clicks on three views to
 * it. mapBindings collects the views once into a seven-slot array, and the constructor builds the
 * three click listeners. executeBindings attaches them only when invalidateAll has set the
 * full-rebind bit. Clicks reach onClick with the id each ClickHandler was built with, and the
 * model is read at click time, so swapping it needs no rebind.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import hr.telleza.android.jimba.mUCI.bg.R;

import app.ui.callback.ClickHandler;
import app.listener.ItemListener;
import app.flags.BindingVariables;

public class ChooseOptionBinding5 extends AbstractPasswordBinding implements ClickHandler.ClickCallback {

    /**
     * Maps layout ids to slots 4 to 6 of the bindings array; slots 0 to 3 come from views the
     * layout tags for binding, which is why the constructor clears their tags.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public final View.OnClickListener secondOptionClickListener;
    public final View.OnClickListener thirdOptionClickListener;
    public final View.OnClickListener firstOptionClickListener;
    public final ScrollView scrollRoot;
    /**
     * Bit 1 marks a model change and bit 2 a full rebind; it is read and written only under the
     * lock on this.
     */
    public long dirtyFlags;

    static {
        viewIds.put(R.id.title, 4);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.image, 5);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.chooseOptionText, 6);
    }

    public ChooseOptionBinding5(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 7, null, viewIds));
    }

    public ChooseOptionBinding5(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot order must follow the superclass constructor's parameters, not slot numbers: slot 6
        // is passed first and slot 4 last.
        super(bindingComponent, view, 0, (AppCompatTextView) bindings[6], (AppCompatImageButton) bindings[1], (AppCompatTextView) bindings[2], (CardView) bindings[5], (AppCompatButton) bindings[3], (AppCompatTextView) bindings[4]);
        this.dirtyFlags = -1L;
        this.helpButton.setTag(null);
        this.subtitleText.setTag(null);
        this.nextButton.setTag(null);
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        setRootTag(view);
        this.secondOptionClickListener = new ClickHandler(this, 2);
        this.thirdOptionClickListener = new ClickHandler(this, 3);
        this.firstOptionClickListener = new ClickHandler(this, 1);
        // Replaces the -1 set above with 2, so the first executeBindings attaches all three
        // listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int id, View v) {
        // Ids 1 and 2 both call onDismiss and id 3 calls onItemClick; any other id or a null model
        // does nothing. Each branch copies the model to a local before the null check.
        if (id != 1) {
            if (id != 2) {
                if (id == 3) {
                    ItemListener itemListener = this.model;
                    if (itemListener != null) {
                        itemListener.onItemClick();
                    }
                }
            } else {
                ItemListener itemListener2 = this.model;
                if (itemListener2 != null) {
                    itemListener2.onDismiss();
                }
            }
        } else {
            ItemListener itemListener3 = this.model;
            if (itemListener3 != null) {
                itemListener3.onDismiss();
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BindingVariables.viewModel != variableId) {
            return false;
        }
        setModel((ItemListener) variable);
        return true;
    }

    @Override
    public void setModel(ItemListener model) {
        this.model = model;
        synchronized (this) {
            // Bit 1 keeps hasPendingBindings true until the next pass; executeBindings attaches
            // nothing for it alone.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and clear under the lock, so bits set while this pass runs stay for the
            // next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((2 & dirtyFlags) != 0) {
            this.helpButton.setOnClickListener(this.firstOptionClickListener);
            this.subtitleText.setOnClickListener(this.secondOptionClickListener);
            this.nextButton.setOnClickListener(this.thirdOptionClickListener);
        }
    }
}
