/*
 * Abstract binding for a search row. It holds its container and SearchView as final fields, plus a
 * TreePickerRow model that stays null until assigned elsewhere.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;

import ae.tormerix.TreePickerRow;

public abstract class SearchBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout mContainer;
    @NonNull
    public final SearchView mSearchView;
    @Nullable
    public TreePickerRow mModel;

    /**
     * The container comes first and the SearchView second; both are stored as given.
     */
    public SearchBinding(Object object, View aView, int i, LinearLayout linearLayout, SearchView searchView) {
        super(object, aView, i);
        this.mContainer = linearLayout;
        this.mSearchView = searchView;
    }
}
