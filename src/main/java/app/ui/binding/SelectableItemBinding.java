/*
 * Binds a selectable list row to a SelectableHolder: the texts, the visibility of detail and
 * footer, the leading icon and four click listeners. setPresenter stores the holder and sets bit
 * 0x1, invalidateAll sets 0x2, and executeBindings takes and clears the bits under the lock and
 * reads the LESelectable element from the holder. Each clickable view gets a ClickListener
 * carrying a number, and onViewClicked uses that number to call the holder's primary, secondary or
 * tertiary action. The listeners are created once in the constructor and attached only when bit
 * 0x2 is present.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindings;
import app.flags.BindingVariables;
import app.flags.ViewIds2;
import app.ui.holder.BaseListViewHolder;
import app.ui.holder.SelectableHolder;
import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.LESelectable;
import listeners.ClickListener;

public class SelectableItemBinding extends CheckableItemBinding implements ClickListener.ClickCallback
{

    public static final SparseIntArray sViewsWithIds;

    static
    {
        final SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        // Only the trailing icon is found by id, in slot 8; slots 0 to 7 come from binding tags
        // and are the ones whose tags the constructor clears.
        viewsWithIds.put( ViewIds2.trailingIcon, 8 );
    }

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * The four listeners are built once in the constructor with numbers 3, 4, 2 and 1 in
     * declaration order, and are attached to the leading icon, check box, radio button and row.
     */
    public final View.OnClickListener dismissClickListener;

    public final View.OnClickListener actionClickListener;

    public final View.OnClickListener expandClickListener;

    public final View.OnClickListener rootClickListener;

    /**
     * Bit 0x1 means the holder changed and 0x2 means a full rebind; executeBindings also ORs 0x4
     * or 0x8 into its local copy to pick the icon source.
     */
    public long mDirtyFlags = -1L;

    public SelectableItemBinding( @Nullable DataBindingComponent bindingComponent, @NonNull View root )
    {
        this( bindingComponent, root,
                ViewDataBinding.mapBindings( bindingComponent, root, 9, null, sViewsWithIds ) );
    }

    public SelectableItemBinding( DataBindingComponent bindingComponent, View root, Object[] bindings )
    {
        super( bindingComponent, root, 0
                , ( AppCompatCheckBox ) bindings[7]
                , ( AppCompatRadioButton ) bindings[2]
                , ( AppCompatImageView ) bindings[6]
                , ( AppCompatImageView ) bindings[8]
                , ( AppCompatTextView ) bindings[5]
                , ( AppCompatTextView ) bindings[3]
                , ( AppCompatTextView ) bindings[4]
                , ( AppCompatTextView ) bindings[1]
        );
        this.checkBox.setTag( null );
        this.radioButton.setTag( null );
        this.leadingIcon.setTag( null );
        this.titleText.setTag( null );
        this.subtitleText.setTag( null );
        this.valueText.setTag( null );
        this.rootLayout = ( LinearLayout ) bindings[0];
        this.rootLayout.setTag( null );
        this.footerText.setTag( null );
        setRootTag( root );
        // Listeners are created after the views are assigned and before invalidateAll, so the
        // first executeBindings, which sees 0x2, has them to attach.
        this.dismissClickListener = new ClickListener( this, 3 );
        this.actionClickListener = new ClickListener( this, 4 );
        this.expandClickListener = new ClickListener( this, 2 );
        this.rootClickListener = new ClickListener( this, 1 );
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
     * Forwards clicks to the holder: 1 is the whole row, 2 the radio button,
     * 3 the leading icon and 4 the check box.
     */
    @Override
    public final void onViewClicked( int viewId, View view )
    {
        // The holder is read once; if it is null the click is dropped.
        SelectableHolder holder = this.viewModel;
        switch ( viewId )
        {
            case 1:
                if ( holder != null )
                {
                    holder.onSecondaryActionClick();
                }
                break;
            case 2:
            // The radio button (2) and the check box (4) both lead to the primary action.
            case 4:
                if ( holder != null )
                {
                    holder.onPrimaryActionClick();
                }
                break;
            case 3:
                if ( holder != null )
                {
                    holder.onTertiaryActionClick();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean setVariable( int variableId, @Nullable Object variable )
    {
        boolean variableSet = true;
        if ( BindingVariables.holder == variableId )
        {
            setPresenter( ( SelectableHolder ) variable );
        }
        else
        {
            // Ids other than holder are reported as not handled and leave the holder unchanged.
            variableSet = false;
        }
        return variableSet;

    }

    /**
     * Marks all data as changed and requests a rebind.
     */
    public void invalidateAll()
    {
        synchronized ( this )
        {
            // 0x2 is the full-rebind bit. Only this bit sets the four click listeners in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public void setPresenter( SelectableHolder Presenter )
    {
        this.viewModel = Presenter;
        synchronized ( this )
        {
            // OR keeps any pending 0x2, so a holder change right after invalidateAll still
            // attaches the listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged( BindingVariables.holder );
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
        long flags;
        synchronized ( this )
        {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Get items from class attributes.
        BaseListViewHolder presenter = this.viewModel;

        boolean hasTextFooter = false;
        StyledString textFooter = null;
        boolean hasTextDetail = false;
        StyledString textDetail = null;
        int iconResource = 0;
        LESelectable presenterGetElement = null;
        ImageInfo presenterGetDeselectOptionGetImage = null;
        StyledString presenterGetSubtitle = null;
        StyledString presenterGetListLabel = null;

        if ( ( flags & 0x3L ) != 0 )
        {
            // The element is cast to LESelectable, and a different element type throws
            // ClassCastException; a null holder leaves every value null or false.
            presenterGetElement = ( presenter == null ) ? null : ( LESelectable ) presenter.getElement();
            ActionAbstract presenterGetDeselectOption = null;
            if ( presenterGetElement != null )
            {
                presenterGetDeselectOption = presenterGetElement.getDeselectAction();
                textDetail = presenterGetElement.getDetail();
                presenterGetSubtitle = presenterGetElement.getSubtitle2();
                presenterGetListLabel = presenterGetElement.getListLabel();
                textFooter = presenterGetElement.getFooter();
            }

            // The deselect action's image, when present, is shown as the leading icon.
            if ( presenterGetDeselectOption != null )
            {
                presenterGetDeselectOptionGetImage = presenterGetDeselectOption.getImage();
            }

            // These booleans drive setVisibleOrGone below: with no detail, for example, the
            // subtitle view gets null text and is hidden.
            hasTextDetail = textDetail != null;
            hasTextFooter = textFooter != null;

            // iconResource is only 0 or 1, marking whether the deselect action supplied an image.
            iconResource = ( presenterGetDeselectOptionGetImage == null ) ? 0 : 1;

            if ( ( flags & 0x3L ) != 0 )
            {
                if ( iconResource != 0 )
                {
                    // 0x4 or 0x8 goes only into this local copy, never into mDirtyFlags, and
                    // records which image source applies.
                    flags |= 0x8L;
                }
                else
                {
                    flags |= 0x4L;
                }
            }
        }

        // Without a deselect image the bottom image is used instead.
        ImageInfo presenterGetBottomImage = null;
        if ( ( flags & 0x4L ) != 0 )
        {
            // With no element there is no bottom image, so the leading icon ends up bound to null.
            if ( presenterGetElement != null )
            {
                presenterGetBottomImage = presenterGetElement.getBottomImage();
            }
        }

        ImageInfo getImage = null;
        if ( ( flags & 0x3L ) != 0 )
        {
            // Example: a deselect action with an image gives iconResource 1, so that image is
            // used; a deselect action without one gives 0, and the bottom image is used.
            if ( iconResource != 0 )
            {
                getImage = presenterGetDeselectOptionGetImage;
            }
            else
            {
                getImage = presenterGetBottomImage;
            }
        }

        if ( ( flags & 0x2L ) != 0 )
        {
            // Only bit 0x2 reaches here, so a plain setPresenter (0x1) rebinds the texts and image
            // but leaves the listeners as they were.
            this.checkBox.setOnClickListener( this.actionClickListener );
            this.radioButton.setOnClickListener( this.expandClickListener );
            this.leadingIcon.setOnClickListener( this.dismissClickListener );
            this.rootLayout.setOnClickListener( this.rootClickListener );
        }

        if ( ( flags & 0x3L ) != 0 )
        {
            // bindImage gets null for its three extra arguments; a null image reaches it when
            // neither source has one.
            ViewBindings.bindImage( this.leadingIcon, getImage, null, null, null );
            ViewBindings.bindStyledText(
                    this.titleText, presenterGetSubtitle );
            ViewBindings.bindStyledText(
                    this.subtitleText, textDetail );
            // Text is bound before visibility, so a hidden view still has its text replaced.
            ViewBindings.setVisibleOrGone( this.subtitleText, hasTextDetail );

            ViewBindings.bindStyledText(
                    this.valueText, presenterGetListLabel );

            ViewBindings.bindStyledText(
                    this.footerText, textFooter );
            ViewBindings.setVisibleOrGone( this.footerText, hasTextFooter );
        }
    }
}
