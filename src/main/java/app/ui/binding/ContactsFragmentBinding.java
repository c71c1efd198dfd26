/*
 * Abstract binding for the contacts screen layout. It holds two linear layouts, an icon, a scroll
 * view and an empty-state text as final fields, and a nullable ContactsFragment that subclasses
 * set through setFragment.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.muci.ui.contacts.ContactsFragment;

public abstract class ContactsFragmentBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout mTopLayout;
    @Nullable
    public ContactsFragment mFragment;
    @NonNull
    public final LinearLayout mBottomLayout;
    @NonNull
    public final AppCompatImageView mIcon;
    @NonNull
    public final NestedScrollView mScrollView;
    @NonNull
    public final AppCompatTextView mEmptyText;

    /**
     * The two LinearLayout arguments go to mTopLayout and then mBottomLayout, so their order in a
     * subclass call decides which is top and which is bottom.
     */
    public ContactsFragmentBinding(Object object, View aView, int i, LinearLayout linearLayout, LinearLayout linearLayout2, AppCompatImageView appCompatImageView, NestedScrollView nestedScrollView, AppCompatTextView appCompatTextView) {
        super(object, aView, i);
        this.mTopLayout = linearLayout;
        this.mBottomLayout = linearLayout2;
        this.mIcon = appCompatImageView;
        this.mScrollView = nestedScrollView;
        this.mEmptyText = appCompatTextView;
    }

    /**
     * Implemented by subclasses; nothing in this class reads mFragment.
     */
    public abstract void setFragment(@Nullable ContactsFragment fragment);
}
