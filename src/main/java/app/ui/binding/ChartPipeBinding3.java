package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ViewBindings;
import app.chart.PipeHorizontalWidget;
import app.flags.BindingVariables;
import app.flags.ViewIds2;
import app.model.BaseElementView;
import hr.telleza.android.muci.ui.widget.chart.ChartPipeHorizontalView;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEChartPipeHorizontal;

/**
 * Binds a PipeHorizontalWidget to the horizontal pipe chart row. The title and subtitle come from
 * the widget's AEChartPipeHorizontal model.
 */
public class ChartPipeBinding3 extends ChartPipeBinding2
{

    public static final SparseIntArray sViewsWithIds;

    static
    {
        final SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        // Slot 3 holds the chart view, which the constructor passes to the superclass.
        viewsWithIds.put( ViewIds2.chartPipe, 3 );
    }

    /**
     * Views used with databinding.
     */
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * Long value indicates 64 bits, which are used to indicate whether some data has been updated or not.
     */
    public long mDirtyFlags = -1L;

    public ChartPipeBinding3( @Nullable DataBindingComponent bindingComponent, @NonNull View root )
    {
        // 4 is one more than the highest bindings index read below, which is 3.
        this( bindingComponent, root,
                ViewDataBinding.mapBindings( bindingComponent, root, 4, null, sViewsWithIds ) );
    }

    public ChartPipeBinding3( DataBindingComponent bindingComponent, View root, Object[] bindings )
    {
        super( bindingComponent, root, 0
                , ( ChartPipeHorizontalView ) bindings[3] // horizontal pipe chart
        );
        /*
         * Take the views from the mapped bindings and clear their tags.
         */
        this.container = ( LinearLayout ) bindings[0];
        this.container.setTag( null );
        this.titleText = ( AppCompatTextView ) bindings[1];
        this.titleText.setTag( null );
        this.subtitleText = ( AppCompatTextView ) bindings[2];
        this.subtitleText.setTag( null );
        setRootTag( root );
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings()
    {
        /*
         * Bindings are pending while any dirty flag is set.
         */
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
        // Always returns false, for any field id.
        return false;
    }

    @Override
    public boolean setVariable( int variableId, @Nullable Object variable )
    {
        boolean variableSet = true;
        if ( BindingVariables.viewModel == variableId )
        {
            setModel( ( PipeHorizontalWidget ) variable );
        }
        else
        {
            // Any id other than viewModel is reported back as not handled.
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
            // This is an assignment, not an OR, so pending bits are replaced. 0x2 alone still
            // passes every 0x3 test in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public void setModel( PipeHorizontalWidget model )
    {
        this.viewModel = model;
        synchronized ( this )
        {
            // 0x1 marks a new model. The OR keeps an earlier 0x2, so 0x2 | 0x1 = 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged( BindingVariables.viewModel );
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
            // Flags are read and cleared under the lock. A change flagged after this point makes
            // hasPendingBindings() return true again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        /*
         * Get model from extended class.
         */
        BaseElementView model = viewModel;

        StyledString titleStyledString = null;
        StyledString subtitleStyledString = null;

        if ( ( dirtyFlags & 0x3L ) != 0 )
        {
            // With a null model or chart, both strings stay null, and null is still passed to
            // bindStyledText.
            AEChartPipeHorizontal chart = ( model == null ) ? null : ( AEChartPipeHorizontal ) model.getModel();
            if ( chart != null )
            {
                titleStyledString = chart.getFirstStyledString();
                subtitleStyledString = chart.getSecondStyledString();
            }
        }

        /*
         * Bind view to the present data.
         */
        if ( ( dirtyFlags & 0x3L ) != 0 )
        {
            ViewBindings.bindStyledText(
                    this.titleText, titleStyledString );
        }
        if ( ( dirtyFlags & 0x3L ) != 0 )
        {
            ViewBindings.bindStyledText(
                    this.subtitleText, subtitleStyledString );
        }
    }
}
