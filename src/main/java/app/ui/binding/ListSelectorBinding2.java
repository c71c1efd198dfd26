/*
 * Abstract data-binding base for a list selector layout. It holds final references to the
 * container, search field, recycler list, empty-state text, image, floating footer and done
 * button, all handed in by a subclass constructor. The only mutable member is the selector dialog
 * fragment, which the subclass assigns through setListSelector.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import hr.telleza.android.muci.ui.actions.ActionListSelectorDialogFragment;
import hr.telleza.android.muci.ui.widget.DelayButton;
import hr.telleza.android.muci.ui.widget.FloatingFooterView;

public abstract class ListSelectorBinding2 extends ViewDataBinding {

    public final LinearLayout container;

    public final DelayButton doneButton;

    public final AppCompatTextView emptyText;

    public final FloatingFooterView footerView;

    public final ImageView imageView;

    /**
     * Not final, unlike the views: it is filled after construction through setListSelector.
     */
    public ActionListSelectorDialogFragment listSelector;

    public final RecyclerView recyclerView;

    public final SearchView searchView;

    /**
     * The views arrive in a different order from the field declarations; each is stored once in
     * its own field, and the first three arguments go to ViewDataBinding unchanged.
     */
    public ListSelectorBinding2(Object _bindingComponent, View _root, int _localFieldCount, FloatingFooterView footerView2, LinearLayout container2, RecyclerView recyclerView2, SearchView searchView2, DelayButton doneButton2, AppCompatTextView emptyText2, ImageView imageView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.footerView = footerView2;
        this.container = container2;
        this.recyclerView = recyclerView2;
        this.searchView = searchView2;
        this.doneButton = doneButton2;
        this.emptyText = emptyText2;
        this.imageView = imageView2;
    }

    public abstract void setListSelector(ActionListSelectorDialogFragment actionListSelectorDialogFragment);
}
