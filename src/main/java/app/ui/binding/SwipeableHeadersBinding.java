/*
 * Binds a swipeable-headers screen's toolbar and background to the screen model held by its
 * fragment. setFragment stores the fragment and sets bit 0x1, invalidateAll sets 0x2, and
 * executeBindings, seeing either, reads the AEScreenSwipeableHeaders from fragment.getScreen().
 * From it come the coordinator background colour, a toolbar dimension chosen by whether right
 * actions exist, and the collapsing toolbar's content scrim colour. The views arrive from a
 * nine-slot array built by mapBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import adapters.FloatBindingAdapters;
import app.flags.BindingVariables;
import app.flags.DimenIds2;
import app.flags.ViewIds2;
import hr.telleza.android.muci.ui.adaptive.screens.AEScreenBaseFragment;
import hr.telleza.android.muci.ui.adaptive.screens.AEScreenSwipeableHeadersFragment;
import hr.telleza.android.muci.ui.widget.CirclePageIndicator;
import hr.telleza.android.muci.ui.widget.adaptive.AEToolbarView;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEScreenSwipeableHeaders;

import java.util.List;

public class SwipeableHeadersBinding extends AEScreenSwipeableHeadersBinding
{

    public static final SparseIntArray sViewsWithIds;

    static
    {
        final SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        // Slots 3 to 8 are found by id; slots 0 to 2 come from binding tags and are the ones whose
        // tags the constructor clears.
        viewsWithIds.put( ViewIds2.appBar, 3 );
        viewsWithIds.put( ViewIds2.headerLayout, 4 );
        viewsWithIds.put( ViewIds2.headerPager, 5 );
        viewsWithIds.put( ViewIds2.pageIndicator, 6 );
        viewsWithIds.put( ViewIds2.headerImage, 7 );
        viewsWithIds.put( ViewIds2.contentFrame, 8 );
    }

    /**
     * Starts with all bits set, so the binding counts as pending until the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    public SwipeableHeadersBinding( @Nullable DataBindingComponent bindingComponent, @NonNull View root )
    {
        this( bindingComponent, root,
              ViewDataBinding.mapBindings( bindingComponent, root, 9, null, sViewsWithIds ) );
    }

    public SwipeableHeadersBinding( DataBindingComponent bindingComponent, View root, Object[] bindings )
    {
        super( bindingComponent, root, 0
                , ( AppBarLayout )               bindings[3]
                , ( FrameLayout )         bindings[8]
                , ( CoordinatorLayout ) bindings[0]
                , ( ConstraintLayout )             bindings[4]
                , ( AppCompatImageView )  bindings[7]
                , ( ViewPager2 )       bindings[5]
                , ( CirclePageIndicator )            bindings[6]
                , ( AEToolbarView )            bindings[2]
                , ( CollapsingToolbarLayout )            bindings[1]
                );
        // The coordinator, toolbar and collapsing toolbar are the only views executeBindings
        // writes to, and the only ones with tags to clear.
        this.coordinator.setTag( null );
        this.toolbar.setTag( null );
        this.collapsingToolbar.setTag( null );
        setRootTag( root );
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized ( this )
        {
            if ( this.mDirtyFlags == 0 )
                return false;
        }
        return true;
    }

    @Override
    public boolean onFieldChange( int localFieldId, Object object, int fieldId )
    {
        return false;
    }

    @Override
    public boolean setVariable( int variableId, @Nullable Object variable )
    {
        boolean variableSet = true;
        if ( BindingVariables.presenter == variableId )
        {
            setFragment( ( AEScreenSwipeableHeadersFragment ) variable );
        }
        else
        {
            // Ids other than presenter return false and leave the fragment unchanged.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment( AEScreenSwipeableHeadersFragment Fragment )
    {
        this.fragment = Fragment;
        synchronized ( this )
        {
            // OR keeps a pending 0x2, so a fragment set after invalidateAll still gets the full
            // rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged( BindingVariables.presenter );
        super.requestRebind();
    }

    public void invalidateAll()
    {
        synchronized ( this )
        {
            // This assignment drops pending bits, but 0x2 still passes every 0x3 test in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings()
    {
        long dirtyFlags;
        synchronized ( this )
        {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // These defaults are what gets bound when there are no headers.
        boolean headersGetImageIsNull = false;
        String headersGetBackgroundColor = null;
        ImageInfo getImage = null;
        List getRightActions = null;
        float fragmentGetRightActionsDpToPx = 0;
        boolean headersGetRightActionsIsNotNull = false;
        AEScreenBaseFragment fragment = this.fragment;
        String backgroundColor = null;
        AEScreenSwipeableHeaders headers = null;
        String headersGetDescription = null;

        if ( ( dirtyFlags & 0x3L ) != 0 )
        {
            // getScreen() is cast to AEScreenSwipeableHeaders, and any other screen type throws
            // ClassCastException; a null fragment leaves headers null.
            headers = ( fragment == null ) ? null : ( AEScreenSwipeableHeaders ) fragment.getScreen();
            if ( headers != null )
            {
                headersGetBackgroundColor = headers.getBackgoundColor();
                getImage = headers.getImage();
                getRightActions = headers.getRightActions();
            }
            // Without headers both values stay null, so the image counts as missing and the right
            // actions as absent.
            headersGetImageIsNull = getImage == null;
            headersGetRightActionsIsNotNull = getRightActions != null;
            if ( ( dirtyFlags & 0x3L ) != 0 )
            {
                if ( headersGetImageIsNull )
                {
                    // 0x4 to 0x20 go only into this local copy and record the two choices; of
                    // them, only 0x8 is tested again below.
                    dirtyFlags |= 0x8L;
                }
                else
                {
                    dirtyFlags |= 0x4L;
                }
            }
            if ( ( dirtyFlags & 0x3L ) != 0 )
            {
                if ( headersGetRightActionsIsNotNull )
                {
                    dirtyFlags |= 0x20L;
                }
                else
                {
                    dirtyFlags |= 0x10L;
                }
            }
            // Example: headers with right actions use the toolbarWithActions dimension, while null
            // headers or null actions fall back to toolbarWithoutActions. The value is read from
            // the toolbar's resources on each rebind.
            fragmentGetRightActionsDpToPx = this.toolbar.getResources().getDimension(
                    headersGetRightActionsIsNotNull ? DimenIds2.toolbarWithActions : DimenIds2.toolbarWithoutActions );
        }

        // Reached only when the image is missing, since 0x8 is set only in that case.
        if ( ( dirtyFlags & 0x8L ) != 0 )
        {
            if ( headers != null )
            {
                headersGetDescription = headers.getDescription();
            }
        }

        if ( ( dirtyFlags & 0x3L ) != 0 )
        {
            // The background colour is only applied when the headers have no image.
            if ( headersGetImageIsNull )
            {
                backgroundColor = headersGetBackgroundColor;
            }

            // Example: headers with both an image and a colour pass null here but still pass the
            // colour to the scrim below.
            ViewExtensionsKt.setBackgroundColorHex(
                    this.coordinator, backgroundColor );

            FloatBindingAdapters.setDimension(
                    this.toolbar, fragmentGetRightActionsDpToPx );

            // The scrim uses the colour directly, whether or not an image exists.
            ViewExtensionsKt.setContentScrimColorHex(
                    this.collapsingToolbar, headersGetBackgroundColor );
        }
    }
}
