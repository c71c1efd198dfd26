/*
 * Binds a helper view from AEHelperPresenter to a card showing an image, a title, a message, an
 * optional action icon and a background color. setHelper marks bit 0x1 and invalidateAll marks bit
 * 0x2. executeBindings reads the helper page, resolves the card color from the page's color string
 * or from a color resource, and pushes images, texts and color to the views. Click listeners are
 * attached only on a full invalidation. Clicks come back through onViewClicked, which dispatches
 * by listener id to the helper's primary or secondary action.
 */
package app.ui.binding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ViewBindings;
import app.flags.BindingVariables;
import app.flags.ColorIds;
import hr.telleza.android.muci.ui.adaptive.elements.AEHelperPresenter;
import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.HelperPage;
import listeners.ClickListener;

public class HelperCardBinding extends HelperViewBinding implements ClickListener.ClickCallback {

    public static final SparseIntArray sViewsWithIds = null;
    public final ConstraintLayout rootLayout;
    public final View.OnClickListener secondClickListener;
    public final View.OnClickListener firstClickListener;
    public long mDirtyFlags = -1;

    public HelperCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots, with the root layout at 1 and the other five passed to the superclass
        // constructor.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    public HelperCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[5]
                , (androidx.cardview.widget.CardView) bindings[0]
                , (android.widget.ImageView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        );
        iconImage.setTag(null);
        cardView.setTag(null);
        actionImage.setTag(null);
        rootLayout = (ConstraintLayout) bindings[1];
        rootLayout.setTag(null);
        titleText.setTag(null);
        subtitleText.setTag(null);
        setRootTag(root);
        // Listener id 2 is set on the icon image and id 1 on the root layout; onViewClicked maps
        // id 2 to the primary action and id 1 to the secondary one.
        secondClickListener = new ClickListener(this, 2);
        firstClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.model == variableId) {
            setHelper((AEHelperPresenter.HelperView) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHelper(AEHelperPresenter.HelperView helper) {
        this.helper = helper;
        synchronized (this) {
            // ORed in so a pending full invalidation (0x2) is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.model);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copied and cleared under the lock, so a setter running meanwhile queues another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AEHelperPresenter.HelperView view = helper;
        long helperDirty = dirtyFlags & 0x3L;
        StyledString title;
        String bgColor;
        ImageInfo image;
        ImageInfo actionImageInfo;
        boolean hasBgColor;
        boolean hasAction;
        String actionImageInfoGetAltInfo;
        StyledString subtitle;

        if (helperDirty != 0) {
            HelperPage model2;
            if (view != null) {
                // Without a helper, the page and every value read from it stay null.
                model2 = view.getHelperPage();
            } else {
                model2 = null;
            }
            ActionAbstract actionAbstract;
            if (model2 != null) {
                title = model2.getTitle();
                actionAbstract = model2.getAction();
                bgColor = model2.getBgColor();
                subtitle = model2.getMessage();
                image = model2.getImage();
            } else {
                image = null;
                title = null;
                actionAbstract = null;
                bgColor = null;
                subtitle = null;
            }
            if (actionAbstract != null) {
                actionImageInfo = actionAbstract.getImage();
            } else {
                actionImageInfo = null;
            }
            // hasAction depends only on whether the page has an action, even if that action has no
            // image.
            hasAction = actionAbstract != null;
            // Only null counts as no color; any other string goes to Color.parseColor below.
            hasBgColor = bgColor != null;

            if (helperDirty != 0) {
                if (hasAction) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasBgColor) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            // The action image's title becomes the icon's content description.
            actionImageInfoGetAltInfo = actionImageInfo != null ? actionImageInfo.getTitle() : null;
        } else {
            image = null;
            actionImageInfoGetAltInfo = null;
            subtitle = null;
            title = null;
            bgColor = null;
            actionImageInfo = null;
            hasAction = false;
            hasBgColor = false;
        }

        long bindDirty = 0x3L & dirtyFlags;
        // The action image is shown only when the page has an action.
        ImageInfo shownActionImage = bindDirty != 0 ? (hasAction ? actionImageInfo : null) : null;
        // Bit 0x20 is set above only when bgColor is non-null, so parseColor never gets null. For
        // example, "#FF0000" gives opaque red, and a string that is neither #RRGGBB, #AARRGGBB nor
        // a known color name throws IllegalArgumentException.
        int cardColor = (0x20L & dirtyFlags) != 0 ? Color.parseColor(bgColor) : 0;
        if (bindDirty != 0) {
            // Without a background color from the page, the card uses the default color resource.
            if (!hasBgColor) {
                cardColor = androidx.databinding.ViewDataBinding.getColorFromResource(cardView, ColorIds.helperCardBackground);
            }
        } else {
            // With nothing dirty the color stays 0, but it is never applied because the view
            // updates below are skipped.
            cardColor = 0;
        }
        if (bindDirty != 0) {
            // getBuildSdkInt returns the device's SDK level, so the description is set on any
            // device at level 4 or above.
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 4) {
                this.iconImage.setContentDescription(actionImageInfoGetAltInfo);
            }
            // The icon image shows the action's image, and the action image view shows the page's
            // own image.
            ViewBindings.bindImage(iconImage, shownActionImage, null, null, null);
            this.cardView.setCardBackgroundColor(cardColor);
            ViewBindings.bindImage(actionImage, image, null, null, null);
            ViewBindings.bindStyledText(this.titleText, title);
            ViewBindings.bindStyledText(this.subtitleText, subtitle);
        }
        // Listeners are set only on full invalidation because they do not depend on the helper.
        if ((dirtyFlags & 0x2L) != 0) {
            this.iconImage.setOnClickListener(secondClickListener);
            this.rootLayout.setOnClickListener(firstClickListener);
        }
    }

    @Override
    public final void onViewClicked(int sourceViewId, View callbackView) {
        // A null helper makes either click do nothing.
        switch (sourceViewId) {
            case 1: {
                AEHelperPresenter.HelperView view = helper;
                if (view != null) {
                    view.onSecondaryAction();
                }
                break;
            }
            case 2: {
                AEHelperPresenter.HelperView view = helper;
                if (view != null) {
                    view.onPrimaryAction();
                }
                break;
            }
        }
    }
}
