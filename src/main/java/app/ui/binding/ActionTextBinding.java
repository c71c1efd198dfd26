/*
 * Binds a single label view to an ActionAbstract. The action's label becomes the text, its
 * optional colour string becomes the text colour, and its image is handed to
 * ViewBindings.bindImage with GravityCompat.START. setAction records bit 0x1 and asks for a
 * rebind; executeBindings takes the pending bits, works out whether a colour was given, and
 * applies all three values whenever the action changed or a full rebind is pending.
 */
package app.ui.binding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.ViewBindings;
import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import app.flags.BindingVariables;
import app.flags.ColorIds;

public class ActionTextBinding extends ActionBinding {

    /**
     * Null, so the only view, slot 0, is found through the layout's binding tag rather than by id.
     */
    public static final SparseIntArray viewIds = null;
    // bit 0: action, bit 1: full rebind, bits 2-3: text colour source
    public long dirtyFlags = -1L;
    public final AppCompatTextView labelView;

    public ActionTextBinding(final DataBindingComponent component,
                             final View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 1, null, viewIds));
    }

    public ActionTextBinding(final DataBindingComponent component,
                             final View root,
                             final Object[] bindingComponents) {
        super(component, root, 0);
        this.labelView = (AppCompatTextView) bindingComponents[0];
        this.labelView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ActionAbstract value = this.action;
        long changedFlags = dirtyFlags & 0x3L;
        int textColor = 0;
        String valueGetTitle;
        String binderTextColor;
        ImageInfo binderPrefix;
        boolean hasTextColor;
        // With no action the label, colour and image are all null, so the default colour resource
        // is used.
        if (changedFlags != 0L) {
            if (value != null) {
                valueGetTitle = value.getLabel();
                binderTextColor = value.getTextColor();
                binderPrefix = value.getImage();
            } else {
                binderPrefix = null;
                valueGetTitle = null;
                binderTextColor = null;
            }
            hasTextColor = binderTextColor != null;
            // A colour string adds 0x8, which allows parsing below; without one, 0x4 is added and
            // nothing is parsed.
            if (changedFlags != 0L) {
                if (hasTextColor) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
        } else {
            hasTextColor = false;
            binderPrefix = null;
            valueGetTitle = null;
            binderTextColor = null;
        }
        // Color.parseColor takes strings such as "#RRGGBB" and throws IllegalArgumentException on
        // a format it does not know; for example "#FF0000" gives 0xFFFF0000, opaque red.
        int parsedTextColor = (dirtyFlags & 0x8L) != 0L ? Color.parseColor(binderTextColor) : 0;
        long bindFlags = dirtyFlags & 0x3L;
        if (bindFlags != 0L) {
            // A missing colour falls back to ColorIds.defaultTextColor read through the label
            // view, so a previous action's colour is not kept.
            textColor = hasTextColor
                    ? parsedTextColor
                    : ViewDataBinding.getColorFromResource(this.labelView, ColorIds.defaultTextColor);
        }
        // Text, colour and image are always applied together, so the view never mixes the values
        // of two actions.
        if (bindFlags != 0L) {
            TextViewBindingAdapter.setText(this.labelView, valueGetTitle);
            this.labelView.setTextColor(textColor);
            ViewBindings.bindImage(this.labelView, binderPrefix, null, GravityCompat.START, null);
        }
    }

    /**
     * Sets only the full-rebind bit 0x2, which lies in the 0x3 mask that every binding step
     * checks.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Only the action variable is accepted; any other id returns false.
        boolean variableSet = true;
        if (BindingVariables.action == variableId) {
            setAction((ActionAbstract) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAction(final ActionAbstract Value) {
        // Stores the action before marking bit 0x1 so the scheduled pass reads it; null leaves a
        // null label and the default colour.
        this.action = Value;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.action);
        super.requestRebind();
    }
}
