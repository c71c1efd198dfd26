/*
 * Binds an AELabel, reached through a LabelModel's getModel, to one ellipsizing text view inside a
 * frame. setViewModel stores the model, sets bit 1 and requests a rebind. executeBindings reads
 * the label's color, text and max-lines values and writes them to the text view. Local flag bits 4
 * and 8 choose which branch of the color value is computed in the same pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import app.binding.ViewBindings;
import app.base.AbstractAdaptiveElement;
import app.flags.BindingVariables;
import app.ui.components.LabelModel;
import hr.telleza.android.muci.ui.widget.EllipsizeTextView;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AELabel;

public class LabelBinding2 extends EllipsizeTextBinding {

    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = null;
    }

    public final FrameLayout frame;
    public long dirtyFlags;

    public LabelBinding2(DataBindingComponent _bindingComponent, View root) {
        // There is no id map, so both slots are found by tag: slot 0 is the frame and slot 1 the
        // text view.
        this(_bindingComponent, root, mapBindings(_bindingComponent, root, 2, null, viewIdMap));
    }

    public LabelBinding2(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
        super(_bindingComponent, root, 0, (EllipsizeTextView) bindings[1]);
        dirtyFlags = -1L;
        ellipsizeText.setTag(null);
        this.frame = (FrameLayout) bindings[0];
        this.frame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-rebind flag; together with bit 1 it makes up the 0x3 mask used in
            // executeBindings.
            dirtyFlags = 2;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((LabelModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(LabelModel ViewModel) {
        this.textData = ViewModel;
        synchronized (this) {
            dirtyFlags |= 1;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AbstractAdaptiveElement ViewModel = textData;
        int viewModel1 = 0;
        boolean textColorViewModelHasTextColor = false;
        Integer viewModelTextColor = null;
        StyledString viewModelText = null;
        AELabel viewModel = null;

        int agg2 = 0;
        int agg3 = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            if (ViewModel != null) {
                // A model whose getModel is not an AELabel throws ClassCastException at this cast.
                viewModel = (AELabel) ViewModel.getModel();
            }
            if (viewModel != null) {
                viewModelTextColor = viewModel.getColor();
                viewModelText = viewModel.getText();
                // This stays 0 when there is no label.
                viewModel1 = viewModel.getMaxLines();
            }
            textColorViewModelHasTextColor = viewModelTextColor != null;

            if ((dirtyFlags & 0x3L) != 0) {
                if (textColorViewModelHasTextColor) {
                    // Bits 8 and 4 are set only on the local copy, never on the field, so they
                    // last for this pass only: bit 8 when a color exists, bit 4 when it does not.
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

        }
        if ((dirtyFlags & 0x8L) != 0) {
            // safeUnbox turns the Integer into an int; it runs only under bit 8, so a null color
            // is never unboxed here.
            agg3 = safeUnbox(viewModelTextColor);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: a color of 5 sets bit 8, so agg3 becomes 5 and agg2 is 5; a null color
            // leaves agg3 at 0 and makes agg2 Integer.MAX_VALUE.
            agg2 = textColorViewModelHasTextColor ? agg3 : Integer.MAX_VALUE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            EllipsizeTextView local_v_0_widget = this.ellipsizeText;
            local_v_0_widget.setMaxLines(agg2);
            EllipsizeTextView local_v_1 = this.ellipsizeText;
            // A null text from a missing label is passed on to bindStyledText.
            ViewBindings.bindStyledText(local_v_1, viewModelText);
            EllipsizeTextView local_v_2 = this.ellipsizeText;
            ViewExtensionsKt.setLayoutGravity(local_v_2, viewModel1);
            EllipsizeTextView local_v_3 = this.ellipsizeText;
            ViewExtensionsKt.setTextGravity(local_v_3, viewModel1);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
