/*
 * Concrete binding that forwards next-button clicks to a NextActionListener. The constructor maps
 * 17 view slots from the root, clears the tags on the two views it addresses directly, creates one
 * ClickHandler and calls invalidateAll, so the following executeBindings attaches the handler to
 * the button. The listener is read at click time, so setting it later only marks a flag.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.jimba.mUCI.bg.R;

import app.callbacks.NextActionListener;

import app.ui.callback.ClickHandler;
import app.flags.BindingVariables;

public class PersonalIdBindingImpl extends PersonalIdBinding implements ClickHandler.ClickCallback {

    /**
     * Maps layout ids to slots 2 through 16. Slots 0 and 1 have no entry here, and the constructor
     * reads them as the container and the next button.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.title, 2);
        sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.image, 3);
        sViewsWithIds.put(R.id.subtitle, 4);
        sViewsWithIds.put(R.id.personal_id_box, 5);
        sViewsWithIds.put(R.id.enter_personal_id, 6);
        sViewsWithIds.put(R.id.enter_personal_id_title, 7);
        sViewsWithIds.put(R.id.enter_personal_id_subtitle, 8);
        sViewsWithIds.put(R.id.enter_ac_box, 9);
        sViewsWithIds.put(R.id.enter_ac_id, 10);
        sViewsWithIds.put(R.id.enter_ac_title, 11);
        sViewsWithIds.put(R.id.enter_ac_subtitle, 12);
        sViewsWithIds.put(R.id.enter_pin_box, 13);
        sViewsWithIds.put(R.id.enter_pin_id, 14);
        sViewsWithIds.put(R.id.enter_pin_title, 15);
        sViewsWithIds.put(R.id.enter_pin_subtitle, 16);
    }

    public final View.OnClickListener nextListener;
    public long dirtyFlags = -1L;

    public PersonalIdBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 17 slots cover indices 0 to 16, the highest index in the table; raising an index above
        // 16 requires raising this count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    public PersonalIdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read out of index order to fit the superclass parameter order; for example,
        // slot 9 goes to headerLayout and slot 2 to pinValue. When a view moves, both the table
        // and this list must change.
        super(bindingComponent, root, 0, (RelativeLayout) bindings[0]
                , (RelativeLayout) bindings[9]
                , (ImageView) bindings[10]
                , (AppCompatTextView) bindings[12]
                , (AppCompatTextView) bindings[11]
                , (ImageView) bindings[6]
                , (AppCompatTextView) bindings[8]
                , (AppCompatTextView) bindings[7]
                , (RelativeLayout) bindings[13]
                , (ImageView) bindings[14]
                , (AppCompatTextView) bindings[16]
                , (AppCompatTextView) bindings[15]
                , (ImageView) bindings[3]
                , (RelativeLayout) bindings[5]
                , (AppCompatButton) bindings[1]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[2]
        );
        // Clears the view tags on the root container and the next button, the two slots that have
        // no id entry in the table.
        this.container.setTag(null);
        this.nextButton.setTag(null);
        setRootTag(root);
        // listeners
        this.nextListener = new ClickHandler(this, 1);
        // invalidate target binding to populate views
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // The local copy keeps the checked reference and the called one the same; with a null
        // listener, a click does nothing.
        NextActionListener listener = this.listener;
        // listener == null
        boolean listenerJavaLangObjectNull = (listener) == (null);


        if (!listenerJavaLangObjectNull) {
            listener.onNextButtonClick();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 24 is the binding id of the listener variable
        if (BindingVariables.viewModel == variableId) {
            setListener((NextActionListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListener(NextActionListener listener) {
        this.listener = listener;
        synchronized (this) {
            // Only bit 0x1 is set, and executeBindings ignores it because the ClickHandler already
            // reads the new field on the next click.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The handler is attached only on a full invalidation (bit 0x2), which the constructor
        // triggers. The flags are swapped to zero under the lock, so updates that arrive during
        // this pass are kept for the next one.
        if ((dirtyFlags & 0x2L) != 0) {

            this.nextButton.setOnClickListener(nextListener);
        }
    }

}
