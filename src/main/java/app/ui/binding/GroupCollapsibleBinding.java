/*
 * Binds a CollapsiblePaymentGroupView to a collapsible group row. The icon rotates with the
 * expanded state, the right container shows or hides with animation, and the left container gets a
 * content description taken from the group's title or subtitle. setGroup stores the view model and
 * sets bit 0x2, and invalidateAll sets 0x4. The view model's expanded ObservableBoolean is watched
 * as local field 0, so a change to it sets bit 0x1 through onFieldChange.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.flags.BindingVariables;
import app.flags.ViewIds2;
import app.groupview.CollapsiblePaymentGroupView;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEGroupCollapsibleAbstract;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEGroupCollapsiblePayment;

public class GroupCollapsibleBinding extends ListItemBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Only the group title view is found by ID, into slot 4; the other slots come from tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds2.groupTitle, 4);
    }

    // dirty flags
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final LinearLayout container;


    public GroupCollapsibleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 container root, 1 left container, 2 icon, 3 right container, 4 group
        // title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    public GroupCollapsibleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Declares one local observable field, the expanded ObservableBoolean registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[3]
            , (AppCompatTextView) bindings[4]
            );

        this.iconView.setTag(null);
        this.leftContainer.setTag(null);
        this.rightContainer.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);

        // set this binding as root
        setRootTag(root);

        invalidateAll();
    }

    /**
     * Runs when the watched ObservableBoolean reports a change. Only a whole-object notification
     * (_all) sets bit 0x1 and returns true, which makes the library request a rebind; any other
     * field id is ignored.
     */
    private boolean onChangeCollapsed(ObservableBoolean Collapsed, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                this.mDirtyFlags 
                    |= 0x1L;
                return true;
            }
        }
        return false;
    }

    public void invalidateAll(){
        synchronized (this) {
            // 0x4 lies inside the 0x7 mask used in executeBindings, so a full invalidation rebinds
            // every view.
            mDirtyFlags = 0x4L;
        } requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyBehavior2;
        synchronized (this) {
            dirtyBehavior2 = mDirtyFlags;
            mDirtyFlags = 0x0L;
        }
        CollapsiblePaymentGroupView itemViewModel = viewModel;
        // Bits 0x1, 0x2 and 0x4 mean the expanded state, the view model or everything changed; any
        // one of them recomputes all three views.
        long dirtyModel = dirtyBehavior2 & 0x7L;
        float iconRotation = 0.0F;
        int styledTitlePresent = 1;
        String contentDescription = null;
        int useStyledTitle = 0;
        boolean expanded;
        int expandedFlag;
        // the higher flag bits (0x8 - 0x400) mark which values the content description still needs
        if (dirtyModel != 0L) {
            ObservableBoolean itemViewModelCollapsed1;
            if (itemViewModel != null) {
                itemViewModelCollapsed1 = itemViewModel.getExpanded();
            } else {
                itemViewModelCollapsed1 = null;
            }
            // Registering on each pass moves the listener to the current view model's
            // ObservableBoolean, or drops it when there is none.
            updateRegistration(0, itemViewModelCollapsed1);
            if (itemViewModelCollapsed1 != null) {
                expanded = itemViewModelCollapsed1.get();
            } else {
                expanded = false;
            }
            if (dirtyModel != 0L) {
                dirtyBehavior2 |= expanded ? 0x100L : 0x80L;
            }
            if (expanded) {
                expandedFlag = 1;
            } else {
                expandedFlag = 0;
            }
            // A collapsed row turns the icon by 180 degrees; an expanded row keeps 0.
            if (!expanded) {
                iconRotation = 180.0F;
            }
            // 0x400 marks expanded and 0x200 collapsed; only the collapsed case needs the subtitle
            // fetched next.
            if ((dirtyBehavior2 & 0x7L) != 0L) {
                if (expandedFlag != 0) {
                    dirtyBehavior2 |= 0x400L;
                } else {
                    dirtyBehavior2 |= 0x200L;
                }
            }
        } else {
            expandedFlag = 0;
            expanded = false;
        }

        AEGroupCollapsibleAbstract groupModel;
        String subtitle;
        int useTitle;
        // For a collapsed row the subtitle decides the text, and with no subtitle the title is
        // used instead. The model is cast to AEGroupCollapsiblePayment, so another model type
        // throws ClassCastException.
        if ((dirtyBehavior2 & 0x200L) != 0L) {
            if (itemViewModel != null) {
                groupModel = (AEGroupCollapsiblePayment) itemViewModel.getModel();
            } else {
                groupModel = null;
            }
            if (groupModel != null) {
                subtitle = groupModel.getSubtitle();
            } else {
                subtitle = null;
            }
            if (subtitle == null) {
                useTitle = 1;
            } else {
                useTitle = 0;
            }
        } else {
            groupModel = null;
            subtitle = null;
            useTitle = 0;
        }

        long dirtyTitle = dirtyBehavior2 & 0x7L;
        // An expanded row always uses the title. The choice is recorded as 0x10 for title or 0x8
        // for subtitle: collapsed with subtitle "Due" gives 0x8, while expanded, or collapsed with
        // a null subtitle, gives 0x10.
        if (dirtyTitle != 0L) {
            if (expandedFlag != 0) {
                useTitle = 1;
            }
            if (dirtyTitle != 0L) {
                if (useTitle != 0) {
                    dirtyBehavior2 |= 0x10L;
                } else {
                    dirtyBehavior2 |= 0x8L;
                }
            }
        } else {
            useTitle = 0;
        }

        StyledString styledTitle;
        // The model is fetched again because groupModel was only read above for a collapsed row.
        if ((dirtyBehavior2 & 0x18L) != 0L) {
            if (itemViewModel != null) {
                groupModel = (AEGroupCollapsiblePayment) itemViewModel.getModel();
            }
            if ((dirtyBehavior2 & 0x8L) != 0L && groupModel != null) {
                subtitle = groupModel.getSubtitle();
            }
            long dirtyStyledTitle = dirtyBehavior2 & 0x10L;
            // On the title path, a non-null styled title sets 0x40 and its value is used; a null
            // one sets 0x20 and getClosedTitle() is used instead.
            if (dirtyStyledTitle != 0L) {
                if (groupModel != null) {
                    styledTitle = groupModel.getStyledTitle();
                } else {
                    styledTitle = null;
                }
                if (styledTitle == null) {
                    styledTitlePresent = 0;
                }
                if (dirtyStyledTitle != 0L) {
                    if (styledTitlePresent != 0) {
                        dirtyBehavior2 |= 0x40L;
                    } else {
                        dirtyBehavior2 |= 0x20L;
                    }
                }
                useStyledTitle = styledTitlePresent;
            } else {
                styledTitle = null;
            }
        } else {
            styledTitle = null;
        }

        String titleText = (dirtyBehavior2 & 0x40L) != 0L && styledTitle != null ? styledTitle.getValue() : null;
        String closedTitle = (dirtyBehavior2 & 0x20L) != 0L && groupModel != null ? groupModel.getClosedTitle() : null;
        // titleText survives only on the title path (0x10); otherwise it is dropped to null.
        if ((dirtyBehavior2 & 0x10L) != 0L) {
            if (useStyledTitle == 0) {
                titleText = closedTitle;
            }
        } else {
            titleText = null;
        }

        long dirtyViews = dirtyBehavior2 & 0x7L;
        if (dirtyViews != 0L) {
            // Example: expanded with a styled title gives the styled title's value. Collapsed with
            // a subtitle gives the subtitle. Collapsed with no subtitle and no styled title gives
            // getClosedTitle().
            contentDescription = useTitle != 0 ? titleText : subtitle;
        }
        if (dirtyViews != 0L) {
            // The rotation and content-description calls are guarded by getBuildSdkInt() checks,
            // and the right container's visibility follows expanded with animation.
            if (getBuildSdkInt() >= 11) {
                this.iconView.setRotation(iconRotation);
            }
            if (getBuildSdkInt() >= 4) {
                this.leftContainer.setContentDescription(contentDescription);
            }
            ViewExtensionsKt.setVisibleAnimated(this.rightContainer, expanded);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId){
        // Local field 0 is the expanded ObservableBoolean registered in executeBindings; no other
        // local field ids are registered.
        switch (localFieldId) {
        	case 0 : {
        		return onChangeCollapsed((ObservableBoolean) object, fieldId);
        	}
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        // Accepts the model id only, and the object must be a CollapsiblePaymentGroupView.
        if ((BindingVariables.model == variableId)) {
            setGroup(((CollapsiblePaymentGroupView) object));
            return true;
        } else {
            return false;
        }
    }

    public void setGroup(@Nullable CollapsiblePaymentGroupView group) {
        // Bit 0x2 marks a new view model; the next pass also re-registers the observable taken
        // from it.
        this.viewModel = group;
        synchronized(this) {
            mDirtyFlags 
                |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.model);
        super.requestRebind();
    }
}
