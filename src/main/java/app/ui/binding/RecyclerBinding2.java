/*
 * Abstract binding that holds a single RecyclerView. inflate passes a null component to
 * inflateWithComponent, which inflates the layout named by StringIds.recyclerLayout and casts it
 * to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.flags.StringIds;

public abstract class RecyclerBinding2 extends ViewDataBinding {
    public final RecyclerView mRecyclerView;

    /**
     * The recycler view comes from the subclass and is the only view reference kept.
     */
    public RecyclerBinding2(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.mRecyclerView = recyclerView;
    }

    @NonNull
    public static RecyclerBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        // The default component fetched here is not used, and null is passed instead.
        DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(inflater, root, attachToParent, (Object) null);
    }

    @NonNull
    public static RecyclerBinding2 inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object bindingComponent) {
        // The cast fails if the layout under StringIds.recyclerLayout yields another binding type.
        return (RecyclerBinding2) ViewDataBinding.inflateInternal(inflater, StringIds.recyclerLayout, root, attachToParent, bindingComponent);
    }
}
