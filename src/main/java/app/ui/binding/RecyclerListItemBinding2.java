/*
 * Declares the views of a split-category list row, made up of a title, an icon, three texts, a
 * nested RecyclerView and two dividers, together with two variables: the row's SplitCategoryData
 * and its SplitTransactionView. The constructor stores the eight views in its parameter order, and
 * setItemModel is abstract for the concrete binding to implement. The inflate overloads cast the
 * inflateInternal result for StringIds.splitCategoryLayout to this type, so that layout's binding
 * must extend it.
 */
package app.ui.binding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ae.tormerix.SplitTransactionView;
import app.flags.StringIds;

public abstract class RecyclerListItemBinding2 extends ViewDataBinding {

    public final AppCompatTextView titleText;
    public final View topDivider;
    public final AppCompatImageView iconImage;
    public final AppCompatTextView primaryText;
    public final AppCompatTextView secondaryText;
    public final AppCompatTextView tertiaryText;
    public final RecyclerView itemsList;
    public final View bottomDivider;
    /**
     * Null until a concrete binding assigns it. This class never reads it.
     */
    @Nullable
    public SplitTransactionView.SplitCategoryData itemModel;
    /**
     * Declared alongside itemModel, but this class declares no setter for it.
     */
    @Nullable
    public SplitTransactionView viewModel;

    public RecyclerListItemBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatTextView titleText
            , View topDivider
            , View bottomDivider
            , AppCompatImageView iconImage
            , RecyclerView itemsList
            , AppCompatTextView primaryText
            , AppCompatTextView secondaryText
            , AppCompatTextView tertiaryText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.iconImage = iconImage;
        this.itemsList = itemsList;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }

    /**
     * The only declared way to supply the row data. Storing it and scheduling a rebind belong to
     * the implementing class.
     */
    public abstract void setItemModel(@Nullable SplitTransactionView.SplitCategoryData itemModel);

    /**
     * Forwards to the four-argument overload with a null component.
     */
    public static RecyclerListItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static RecyclerListItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot
            , @Nullable Object component) {
        return (RecyclerListItemBinding2) inflateInternal(inflater, StringIds.splitCategoryLayout, root, attachToRoot, component);
    }
}
