/*
 * Binds a scrolling info card with a close button and a next button to an InfoViewModel. The
 * constructors map an eight-slot view array, pass most views to AbstractInfoBinding, keep the root
 * ScrollView here and request a first rebind. When executeBindings sees bit 0x2, set by
 * invalidateAll, it attaches one ClickHandler to each button. Both handlers land in onClick, which
 * reads viewModel at click time.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.presentation.InfoViewModel;
import app.ui.callback.ClickHandler;

import hr.telleza.android.jimba.mUCI.bg.R;
import app.flags.BindingVariables;

public class ChooseOptionBinding4 extends AbstractInfoBinding implements ClickHandler.ClickCallback {

    /**
     * These IDs fill slots 3 to 7. Slots 0 to 2 (the root and the two buttons) are filled from the
     * views' binding tags.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Created with id 2 and attached to nextButton5.
     */
    public final View.OnClickListener secondaryClickListener;
    /**
     * Created with id 1 and attached to close1.
     */
    public final View.OnClickListener primaryClickListener;
    public final ScrollView scrollView;
    /**
     * Begins with every bit set. Bit 0x1 marks a new view model and bit 0x2 marks pending listener
     * wiring. It is read and written only under the lock on this.
     */
    public long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.titleLayout, 3);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.image, 4);
        viewIds.put(R.id.errorMessage, 5);
        viewIds.put(R.id.chooseOptionText, 6);
        viewIds.put(R.id.divider1, 7);
    }

    public ChooseOptionBinding4(DataBindingComponent bindingComponent, View view) {
        // Eight slots: indices 3 to 7 come from viewIds, and 0 to 2 come from tags.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, viewIds));
    }

    public ChooseOptionBinding4(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments are in the base constructor's order, not slot order. For example, slot 1 (the
        // image button) is second and slot 2 (the button) is sixth; a type mismatch throws
        // ClassCastException.
        super(bindingComponent, view, 0
                , (AppCompatTextView) bindings[6]
                , (AppCompatImageButton) bindings[1]
                , (View) bindings[7]
                , (AppCompatTextView) bindings[5]
                , (CardView) bindings[4]
                , (AppCompatButton) bindings[2]
                , (LinearLayout) bindings[3]
        );
        this.close1.setTag(null);
        this.nextButton5.setTag(null);
        // The base class takes no ScrollView, so the root in slot 0 is stored here.
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(view);
        this.primaryClickListener = new ClickHandler(this, 1);
        this.secondaryClickListener = new ClickHandler(this, 2);
        // Runs after both listeners exist, so the first rebind attaches non-null listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed; a pending 0x1 is lost, and executeBindings would ignore
            // it anyway.
            this.dirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        boolean handled;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((InfoViewModel) object);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setViewModel(InfoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Listeners are reattached only after invalidateAll; setViewModel alone leaves them in
        // place.
        if ((flags & 0x2) != 0) {
            this.close1.setOnClickListener(this.primaryClickListener);
            this.nextButton5.setOnClickListener(this.secondaryClickListener);
        }
    }

    @Override
    public final void onClick(int i, View view) {
        // both buttons trigger the same action
        switch (i) {
            // Id 1 arrives from close1 and id 2 from nextButton5. Any other id matches no case and
            // is ignored.
            case 1: {
                InfoViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onClose();
                }
                return;
            }
            // No return is needed because this is the last case; a null view model again makes the
            // click a no-op.
            case 2: {
                InfoViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onClose();
                }
            }
        }
    }
}
