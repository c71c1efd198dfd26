/*
 * A single chart bar category label is held here: the label view is fixed at construction, and
 * setCategory, which receives the bound category, is left to a subclass.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEChartBarCategory;

public abstract class ChartCategoryBinding extends androidx.databinding.ViewDataBinding
{
    public final AppCompatTextView label;
    public AEChartBarCategory category;

    public ChartCategoryBinding(Object bindingObject, View root, int localFieldCount, AppCompatTextView label)
    {
        super(bindingObject, root, localFieldCount);

        this.label = label;
    }

    public abstract void setCategory(AEChartBarCategory category);
}
