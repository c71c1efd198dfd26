/*
 * Binds one split category row together with the data of its split transaction presenter. Two
 * variables feed it: setItemModel stores the category data and sets bit 0x1, setPresenter stores
 * the SplitTransactionView and sets 0x2, and invalidateAll sets 0x4. executeBindings tests 0x5 for
 * the category icon and name and 0x6 for the add-split text and currency, so each setter rebinds
 * only its own views. A click on the title text calls the presenter's addEmptySplit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import ae.tormerix.SplitTransactionView;
import app.binding.ViewBindings;
import app.flags.ViewIds2;
import app.flags.BindingVariables;
import app.model.BaseElementView;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AESplitTransaction;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.Category;
import listeners.ClickListener;

public class SplitTransactionBinding extends RecyclerListItemBinding2 implements ClickListener.ClickCallback
{

    public static final SparseIntArray sViewsWithIds;

    static
    {
        final SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        // Slots 5 to 8 are found by id; slots 0 to 4 come from binding tags and are the ones whose
        // tags the constructor clears.
        viewsWithIds.put( ViewIds2.topDivider, 5 );
        viewsWithIds.put( ViewIds2.splitsHeader, 6 );
        viewsWithIds.put( ViewIds2.splitDivider, 7 );
        viewsWithIds.put( ViewIds2.splitsList, 8 );
    }

    @NonNull
    public final NestedScrollView scrollContainer;

    /**
     * Built with number 1 and attached only to the title text in executeBindings.
     */
    public final View.OnClickListener clickListener;

    /**
     * Starts with all bits set, so the binding is pending until its first executeBindings.
     */
    public long mDirtyFlags = -1L;

    public SplitTransactionBinding( @Nullable DataBindingComponent bindingComponent, @NonNull View root )
    {
        this( bindingComponent, root,
                ViewDataBinding.mapBindings( bindingComponent, root, 9, null, sViewsWithIds ) );
    }

    public SplitTransactionBinding( DataBindingComponent bindingComponent, View root, Object[] bindings )
    {
        super( bindingComponent, root, 0
                , ( AppCompatTextView ) bindings[4]
                , ( View ) bindings[7]
                , ( View ) bindings[5]
                , ( AppCompatImageView ) bindings[1]
                , ( RecyclerView ) bindings[8]
                , ( AppCompatTextView ) bindings[6]
                , ( AppCompatTextView ) bindings[2]
                , ( AppCompatTextView ) bindings[3]
        );
        this.titleText.setTag( null );
        this.iconImage.setTag( null );
        this.scrollContainer = ( NestedScrollView ) bindings[0];
        this.scrollContainer.setTag( null );
        this.secondaryText.setTag( null );
        this.tertiaryText.setTag( null );
        setRootTag( root );
        // Created before invalidateAll, so the first executeBindings, which sees 0x4, can attach
        // it.
        this.clickListener = new ClickListener( this, 1 );
        invalidateAll();
    }

    /**
     * Bindings are pending while any dirty flag is set.
     */
    @Override
    public boolean hasPendingBindings()
    {
        synchronized ( this )
        {
            if ( this.mDirtyFlags == 0 )
            {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onFieldChange( int localFieldId, Object object, int fieldId )
    {
        return false;
    }

    /**
     * onViewClicked gets triggered when its corresponding view (in this case view number 1)
     * is clicked. Then it calls "addEmptySplit" from the presenter.
     *
     * @param viewId unique identifier of the view clicked.
     * @param view   the view clicked.
     */
    @Override
    public final void onViewClicked( int viewId, View view )
    {
        // viewId and view are ignored, and a null presenter drops the click.
        SplitTransactionView presenter = this.viewModel;
        if ( presenter != null )
        {
            presenter.addEmptySplit();
        }
    }

    /**
     * Sets the item model or the presenter, depending on the variable id.
     */
    @Override
    public boolean setVariable( int variableId, @Nullable Object variable )
    {
        boolean variableSet = true;
        // The item id is checked first; an id matching neither variable returns false and changes
        // nothing.
        if ( BindingVariables.item == variableId )
        {
            setItemModel( ( SplitTransactionView.SplitCategoryData ) variable );
        }
        else if ( BindingVariables.presenter == variableId )
        {
            setPresenter( ( SplitTransactionView ) variable );
        }
        else
        {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemModel( SplitTransactionView.SplitCategoryData ItemModel )
    {
        this.itemModel = ItemModel;
        synchronized ( this )
        {
            // OR keeps pending 0x2 or 0x4 bits, so setting the item between a presenter change and
            // the rebind loses neither.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged( BindingVariables.item );
        super.requestRebind();
    }

    /**
     * Marks all data as changed and requests a rebind.
     */
    public void invalidateAll()
    {
        synchronized ( this )
        {
            // 0x4 passes both the 0x5 and 0x6 tests in executeBindings. It is also the only bit that sets the
            // click listener.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public void setPresenter( SplitTransactionView Presenter )
    {
        this.viewModel = Presenter;
        synchronized ( this )
        {
            // Bit 0x2 falls only under the 0x6 test, so a presenter change rebinds the add-split
            // text and currency but not the category.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged( BindingVariables.presenter );
        super.requestRebind();
    }

    /**
     * Binds data to class attributes and to actual views.
     *
     * Prevents race conditions by synchronizing flags checks. This method is called on the main UI thread.
     */
    @Override
    public void executeBindings()
    {
        long dirtyFlags;
        synchronized ( this )
        {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Get items from class attributes.
        SplitTransactionView.SplitCategoryData item = this.itemModel;
        BaseElementView presenter = this.viewModel;
        ImageInfo getIcon = null;
        String getName = null;
        // Example: after only setItemModel the flags are 0x1; 0x1 & 0x5 is nonzero and 0x1 & 0x6
        // is zero, so only the icon and name are rebound.
        if ( ( dirtyFlags & 0x5L ) != 0 )
        {
            // A null item or null category leaves icon and name null, and those nulls are still
            // bound below.
            Category getCategory = ( item == null ) ? null : item.getCategory();
            if ( getCategory != null )
            {
                getIcon = getCategory.getIcon();
                getName = getCategory.getName();
            }
        }

        String getCurrency = null;
        String getAddSplitText = null;
        if ( ( dirtyFlags & 0x6L ) != 0 )
        {
            // The cast requires the presenter's model to be an AESplitTransaction; another type
            // throws ClassCastException.
            AESplitTransaction model = ( presenter == null ) ? null : ( AESplitTransaction )
                    presenter.getModel();
            if ( model != null )
            {
                getCurrency = model.getCurrency();
                getAddSplitText = model.getAddSplitText();
            }
        }

        if ( ( dirtyFlags & 0x4L ) != 0 )
        {
            // Only a full invalidation attaches the listener; presenter or item changes leave it
            // as it was.
            this.titleText.setOnClickListener( this.clickListener );
        }

        // set text value.
        if ( ( dirtyFlags & 0x6L ) != 0 )
        {
            // The add-split text goes on the title view and the currency on the tertiary view.
            TextViewBindingAdapter.setText( this.titleText, getAddSplitText );
            TextViewBindingAdapter.setText( this.tertiaryText, getCurrency );
        }

        // Bind the category icon and name.
        if ( ( dirtyFlags & 0x5L ) != 0 )
        {
            // bindImage receives null for its three extra arguments.
            ViewBindings.bindImage( this.iconImage, getIcon, null, null, null );

            TextViewBindingAdapter.setText( this.secondaryText, getName );
        }
    }
}
