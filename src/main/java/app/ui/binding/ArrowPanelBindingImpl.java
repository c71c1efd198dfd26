/*
 * Binds a point-of-interest panel from the PoiItem in viewModel. It writes an open or closed
 * status into titleText, the name through a format resource into priceText, and the formatted
 * distance with the address into valueText. The other nineteen views are found by id and only
 * passed to the base class. setViewModel() and invalidateAll() set bits in dirtyFlags and request
 * a rebind. executeBindings() snapshots and clears those bits and rewrites all three texts when
 * either low bit is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.flags.BindingVariables;
import app.flags.StringResources;
import app.flags.ViewIds2;
import poi.PoiItem;
import hr.telleza.android.muci.ui.widget.lbs.AnimatedArrowView;

public class ArrowPanelBindingImpl extends ProductDetailBinding {
    /**
     * Maps a view id to its slot in the array that mapBindings fills. Slots 0 to 3 are absent
     * here; those are the root and the three texts written by executeBindings().
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 1 means viewModel changed and bit 2 means full rebind. The start value of -1 is replaced
     * by the constructor's invalidateAll().
     */
    public long dirtyFlags = -1;
    public final FrameLayout rootLayout;

    // view ids mapped to their positions in the bindings array
    static {
        sViewsWithIds.put(ViewIds2.scrollView, 4);
        sViewsWithIds.put(ViewIds2.contentLayout, 5);
        sViewsWithIds.put(ViewIds2.secondLabel, 6);
        sViewsWithIds.put(ViewIds2.firstDivider, 7);
        sViewsWithIds.put(ViewIds2.fifthLabel, 8);
        sViewsWithIds.put(ViewIds2.secondSpace, 9);
        sViewsWithIds.put(ViewIds2.firstSpace, 10);
        sViewsWithIds.put(ViewIds2.fourthLabel, 11);
        sViewsWithIds.put(ViewIds2.viewSwitcher, 12);
        sViewsWithIds.put(ViewIds2.secondDivider, 13);
        sViewsWithIds.put(ViewIds2.fifthSpace, 14);
        sViewsWithIds.put(ViewIds2.sixthSpace, 15);
        sViewsWithIds.put(ViewIds2.secondRow, 16);
        sViewsWithIds.put(ViewIds2.firstLabel, 17);
        sViewsWithIds.put(ViewIds2.thirdSpace, 18);
        sViewsWithIds.put(ViewIds2.thirdLabel, 19);
        sViewsWithIds.put(ViewIds2.fourthSpace, 20);
        sViewsWithIds.put(ViewIds2.firstRow, 21);
        sViewsWithIds.put(ViewIds2.arrowView, 22);
    }

    public ArrowPanelBindingImpl(DataBindingComponent bindingComponent, View viewRoot) {
        // 23 slots: the root at 0, the three written texts at 1 to 3, and the nineteen id-mapped
        // views at 4 to 22.
        this(bindingComponent, viewRoot, ViewDataBinding
                .mapBindings(bindingComponent, viewRoot, 23, null, sViewsWithIds));
    }

    public ArrowPanelBindingImpl(DataBindingComponent bindingComponent, View viewRoot, Object[] objects) {
        // The argument order follows the base constructor, not the slot numbers. Each cast must
        // match the view at that slot or construction throws ClassCastException.
        super(bindingComponent, viewRoot, 0, (AnimatedArrowView) objects[22], (ConstraintLayout) objects[5],
                (NestedScrollView) objects[4], (View) objects[7], (View) objects[13],
                (AppCompatTextView) objects[1], (AppCompatTextView) objects[17], (AppCompatTextView) objects[2],
                (AppCompatTextView) objects[6], (LinearLayout) objects[21], (AppCompatTextView) objects[3],
                (AppCompatTextView) objects[19], (AppCompatTextView) objects[11], (ViewSwitcher) objects[12],
                (AppCompatTextView) objects[8], (LinearLayout) objects[16], (Space) objects[10],
                (Space) objects[9], (Space) objects[18], (Space) objects[20], (Space) objects[14],
                (Space) objects[15]);
        this.rootLayout = (FrameLayout) objects[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.priceText.setTag(null);
        this.valueText.setTag(null);
        setRootTag(viewRoot);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Locked because setters and executeBindings() write dirtyFlags under the same lock.
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BindingVariables.viewModel == variableId) {
            // Throws ClassCastException for a value that is not a PoiItem. Ids other than
            // viewModel return false.
            setViewModel((PoiItem) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(PoiItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with 2. That value still passes the (flags & 3) test, so a
            // dropped bit 1 loses no update.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        String status;
        String formattedTitle;
        String text;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        // Read once, after the lock is released. A setViewModel call during binding sets a new bit
        // and requests another pass.
        PoiItem poiItem = viewModel;
        if ((flags & 3L) != 0) {
            boolean isOpen = false;
            String address = null;
            String title = null;
            String distance = null;
            // With a null item the texts are still written. isOpen stays false, so the closed
            // status is shown, and both format calls receive null for the name, distance and
            // address.
            if (poiItem != null) {
                isOpen = poiItem.isOpen();
                title = poiItem.getName();
                address = poiItem.getAddress();
                distance = app.icons.PoiUtilsKt.formatDistance(poiItem.getDistance());
            }
            if ((flags & 3L) != 0) {
                flags = flags | (isOpen ? 8L : 4L);
            }
            // Each string resource is read through the view it will be written to. Any view's
            // Resources would give the same string.
            status = titleText.getResources().getString(isOpen ? StringResources.statusOpen : StringResources.statusClosed);
            text = priceText.getResources().getString(StringResources.titleFormat);
            formattedTitle = String.format(text, new Object[]{title});
            text = valueText.getResources().getString(StringResources.distanceFormat);
            // The distance format receives the formatted distance as its first argument and the
            // address as its second.
            text = String.format(text, new Object[]{distance, address});
        } else {
            formattedTitle = null;
            status = null;
            text = null;
        }
        // Both branches above define all three locals, so the texts are rewritten whenever bit 1
        // or 2 was set and left alone otherwise.
        if ((flags & 3)  != 0) {
            TextViewBindingAdapter.setText(titleText, status);
            TextViewBindingAdapter.setText(priceText, formattedTitle);
            TextViewBindingAdapter.setText(valueText, text);
        }
    }
}
