/*
 * Exposes the views of an empty-search layout (title, icon, message, divider and a submit search
 * view) as final fields that a subclass fills through the constructor. No data is bound here.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.muci.ui.widget.EmptySubmitSearchView;

public abstract class EmptySearchBinding extends ViewDataBinding
{

    public final AppCompatTextView titleText;

    public final AppCompatImageView iconImage;

    public final AppCompatTextView messageText;

    public final View divider;

    public final EmptySubmitSearchView emptySearchView;

    public EmptySearchBinding( Object bindingComponent, View root, int localFieldCount,
                               AppCompatTextView titleView,
                               AppCompatImageView appCompatImageView,
                               AppCompatTextView messageView, View dividerView,
                               EmptySubmitSearchView emptySubmitSearchView )
    {
        // Each view is stored as given; the constructor neither checks for null nor clears tags,
        // leaving that to the caller.
        super( bindingComponent, root, localFieldCount );
        this.titleText = titleView;
        this.iconImage = appCompatImageView;
        this.messageText = messageView;
        this.divider = dividerView;
        this.emptySearchView = emptySubmitSearchView;
    }
}
