/*
 * Concrete binding that routes two clicks to a SettlementTypeSelectorListener: the image triggers
 * close and the next button triggers onNextButtonClick. The constructor maps eight view slots,
 * creates one ClickHandler per source id and calls invalidateAll, and the following
 * executeBindings attaches both handlers. Listener changes set only a flag, since onClick reads
 * the field when the click happens.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.jimba.mUCI.bg.R;
import hr.telleza.android.jimba.mUCI.bg.prelogin.onboarding.SettlementTypeSelectorListener;

import app.ui.callback.ClickHandler;
import app.flags.BindingVariables;

public class SettlementTypeBindingImpl extends SettlementTypeBinding implements ClickHandler.ClickCallback {

    /**
     * Maps layout ids to slots 3 through 7. Slots 0, 1 and 2 have no entry here, and the
     * constructor reads them as the root layout, the image and the next button.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.header, 3);
        sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.title, 4);
        sViewsWithIds.put(R.id.optionsGroup, 5);
        sViewsWithIds.put(R.id.city, 6);
        sViewsWithIds.put(R.id.village, 7);
    }

    public final ConstraintLayout rootLayout;
    public final View.OnClickListener closeListener;
    public final View.OnClickListener nextListener;
    public long dirtyFlags = -1L;

    public SettlementTypeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots cover indices 0 to 7, the highest index in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    public SettlementTypeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6 (city) becomes firstRadioButton and slot 7 (village) becomes secondRadioButton.
        // The other slots follow the superclass parameter order rather than index order.
        super(bindingComponent, root, 0, (AppCompatRadioButton) bindings[6]
                , (LinearLayout) bindings[3]
                , (AppCompatButton) bindings[2]
                , (RadioGroup) bindings[5]
                , (AppCompatTextView) bindings[4]
                , (ImageView) bindings[1]
                , (AppCompatRadioButton) bindings[7]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tags on the three views that have no id entry: the root, the next button and
        // the image.
        this.rootLayout.setTag(null);
        this.nextButton.setTag(null);
        this.imageView.setTag(null);
        setRootTag(root);
        // listeners
        this.closeListener = new ClickHandler(this, 1);
        this.nextListener = new ClickHandler(this, 2);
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
        // Any other source id does nothing. Each case reads the listener into a local and skips
        // the call when it is null.
        switch (sourceId) {
            case 1: {
                SettlementTypeSelectorListener listener = this.listener;
                // listener == null
                boolean listenerJavaLangObjectNull = (listener) == (null);


                if (!listenerJavaLangObjectNull) {
                    listener.close();
                }
                break;
            }
            case 2: {
                SettlementTypeSelectorListener listener = this.listener;
                // listener == null
                boolean listenerJavaLangObjectNull = (listener) == (null);


                if (!listenerJavaLangObjectNull) {
                    listener.onNextButtonClick();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 24 is the binding id of the listener variable
        if (BindingVariables.viewModel == variableId) {
            setListener((SettlementTypeSelectorListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setListener(SettlementTypeSelectorListener listener) {
        this.listener = listener;
        synchronized (this) {
            // Sets only bit 0x1, which executeBindings never tests, so no view is rewired when the
            // listener changes.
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
        // Both handlers are attached only when bit 0x2 is set, which invalidateAll does and the
        // initial -1 already includes; flags of 0x1 alone leave the views untouched.
        if ((dirtyFlags & 0x2L) != 0) {

            this.nextButton.setOnClickListener(nextListener);
            this.imageView.setOnClickListener(closeListener);
        }
    }

}
