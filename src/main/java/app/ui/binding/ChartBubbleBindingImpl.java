/*
 * Concrete binding whose whole layout is one ChartBubbleView at slot 0 of the bindings array.
 * setVariable routes the model variable id to setModel, which only stores the widget. No dirty bit
 * is set, and executeBindings applies nothing to the view, only clearing the flags that
 * invalidateAll raised in the constructor.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import app.chart.ChartBubbleWidget;
import app.flags.BindingVariables;

public class ChartBubbleBindingImpl extends ChartBubbleBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        // No id table, because the only view is the root at slot 0.
        sViewsWithIds = null;
    }

    public long mDirtyFlags = -1;

    public ChartBubbleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // One slot, holding the chart bubble view as root.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    public ChartBubbleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (hr.telleza.android.muci.ui.widget.chart.ChartBubbleView) bindings[0]
        );
        // Clears the view's binding lookup tag before setRootTag tags the root with this binding.
        this.chartBubble.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, telling the caller the variable was not taken.
        if (BindingVariables.model == variableId) {
            setModel((ChartBubbleWidget) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    public void setModel(ChartBubbleWidget model) {
        // Only the field changes; no dirty bit or rebind request follows.
        this.model = model;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
