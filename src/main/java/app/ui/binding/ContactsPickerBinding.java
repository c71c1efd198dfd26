/*
 * Abstract binding for a contacts picker screen: a toolbar, title and subtitle texts, close and
 * search icons, a search view, a recycler list, an empty placeholder frame, a button and a
 * barrier. The constructor stores each view in a final field and renames two parameters, so
 * frameLayout becomes emptyPlaceHolder and recyclerView becomes list. The dialog fragment and the
 * picker view model are held in public fields and set through abstract setters, so a concrete
 * subclass decides how each one reaches the views.
 */
package app.ui.binding;


import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import hr.telleza.android.muci.ui.actions.contactpicker.ActionContactsSelectorDialogFragment;
import hr.telleza.android.muci.ui.actions.contactpicker.ContactPickerViewModel;

public abstract class ContactsPickerBinding extends ViewDataBinding {

    public final Barrier barrier;

    public final AppCompatButton button;

    public final FrameLayout emptyPlaceHolder;

    public final AppCompatImageView closeImage;

    public final AppCompatImageView searchIcon;

    public final RecyclerView list;

    public final SearchView searchView;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final Toolbar toolbar;
    public ActionContactsSelectorDialogFragment contactsFragment;
    public ContactPickerViewModel contactsModel;

    public ContactsPickerBinding(Object bindingComponent, View root, int localFieldCount
            , Barrier barrier
            , AppCompatButton button
            , FrameLayout frameLayout
            , AppCompatImageView closeImage
            , AppCompatImageView searchIcon
            , RecyclerView recyclerView
            , SearchView searchView
            , AppCompatTextView titleText
            , AppCompatTextView subtitleText
            , Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.barrier = barrier;
        this.button = button;
        // The parameter order is fixed, and swapping same-typed arguments, such as closeImage with
        // searchIcon or titleText with subtitleText, still compiles but wires the wrong views.
        this.emptyPlaceHolder = frameLayout;
        this.closeImage = closeImage;
        this.searchIcon = searchIcon;
        this.list = recyclerView;
        this.searchView = searchView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
    }

    /**
     * Abstract, like setModel below, so the subclass decides whether assigning marks the binding
     * dirty.
     */
    public abstract void setFragment(ActionContactsSelectorDialogFragment contactsFragment);

    public abstract void setModel(ContactPickerViewModel model);

}
