/*
 * One group of a category tree is represented by two icons, the group container, its name label
 * and a SearchableRadioGroup of children, plus the TreeCategoryGroupView variable whose setter a
 * subclass implements.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import hr.telleza.android.muci.ui.widget.SearchableRadioGroup;
import hr.telleza.android.muci.ui.widget.TreeCategoryGroupView;

/**
 * Goal of this class is providing a reference to the elements for the binder
 *
 */

public abstract class TreeCategoryBinding extends androidx.databinding.ViewDataBinding
{
    public final ImageView icon;
    public final ImageView secondIcon;
    public final ConstraintLayout group;
    public final AppCompatTextView groupName;
    public final SearchableRadioGroup childGroup;

    @Nullable public TreeCategoryGroupView treeGroup;

    /**
     * Arguments are positional and do not follow field order: radioGroup becomes childGroup,
     * container becomes group and label becomes groupName, while secondIcon comes last.
     */
    public TreeCategoryBinding(Object bindinObject, View root, int localFieldCount, ImageView icon
            , SearchableRadioGroup radioGroup, ConstraintLayout container
            , AppCompatTextView label, ImageView secondIcon)
    {

        super(bindinObject, root, localFieldCount);

        this.icon = icon;
        this.secondIcon = secondIcon;    
        this.childGroup = radioGroup;
        this.group = container;
        this.groupName = label;
    }



    public abstract void setTreeGroup(@Nullable TreeCategoryGroupView group);
}
