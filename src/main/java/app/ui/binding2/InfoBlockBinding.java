/*
 * Binds a scroll-view summary screen to a Session2 model. Which layouts are visible follows the
 * model's isConnected, and three views forward clicks to the model's connect, disconnect and
 * release. The constructor maps the views, creates three click handlers and calls invalidateAll.
 * setSummaryModel or setVariable store the model and set a flag. executeBindings, run after
 * requestRebind, recomputes visibility when either flag bit is set and attaches the listeners only
 * on a full rebind. dirtyFlags, guarded by the instance lock, carries the pending work between
 * these calls.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.session3.Session2;
import app.binding.ViewBindings;
import app.ui.callback.ClickHandler;

import hr.telleza.android.jimba.mUCI.bg.R;
import app.flags.BindingVariables;

public class InfoBlockBinding extends BaseSummaryBinding implements ClickHandler.ClickCallback {

    /**
     * The ids listed here fill slots 5 and 6 of the 7. Slots 0 to 4 are the views whose binding
     * tags the constructor clears.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.title, 5);
        VIEW_IDS.put(hr.telleza.android.jimba.mUCI.bg.R.id.description, 6);
    }

    public final ScrollView rootView;
    public final View.OnClickListener secondClickListener;
    public final View.OnClickListener thirdClickListener;
    public final View.OnClickListener firstClickListener;
    /**
     * Bit 0x1 marks a new model and 0x2 a full rebind. The value -1 keeps all bits pending until
     * invalidateAll replaces it with 0x2.
     */
    public long dirtyFlags = -1;

    public InfoBlockBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, VIEW_IDS));
    }
    public InfoBlockBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[1]
            , (LinearLayout) bindings[3]
            , (AppCompatTextView) bindings[5]
            , (LinearLayout) bindings[4]
            );
        this.lastSessionLayout.setTag(null);
        this.lastSessionView.setTag(null);
        this.moreInfoLayout.setTag(null);
        this.rootView = (ScrollView) bindings[0];
        this.rootView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        this.secondClickListener = new ClickHandler(this, 2);
        this.thirdClickListener = new ClickHandler(this, 3);
        this.firstClickListener = new ClickHandler(this, 1);
        // This call comes last so the rebind it requests can attach the three listeners created
        // above.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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
    public final void onClick(int sourceId, View callbackArg_0) {
        // The cases match the ids the handlers were built with: 1 on lastSessionView, 2 on
        // moreInfoLayout and 3 on titleView, as wired in executeBindings.
        switch (sourceId) {
            case 1: {
                // summaryModel
                Session2 summaryModel = model;
                boolean summaryModelJavaLangObjectNull = false;
                // Each branch reads model once, and a click with no model set is ignored.
                summaryModelJavaLangObjectNull = (summaryModel) != (null);

                if (summaryModelJavaLangObjectNull) {
                    summaryModel.connect();
                }

                break;
            }
            case 2: {
                // summaryModel
                Session2 summaryModel_1 = model;
                boolean summaryModelJavaLangObjectNull = false;
                summaryModelJavaLangObjectNull = (summaryModel_1) != (null);

                if (summaryModelJavaLangObjectNull) {
                    summaryModel_1.disconnect();
                }

                break;
            }
            case 3: {
                // summaryModel
                Session2 summaryModel_2 = model;
                boolean summaryModelJavaLangObjectNull = false;
                summaryModelJavaLangObjectNull = (summaryModel_2) != (null);

                if (summaryModelJavaLangObjectNull) {
                    summaryModel_2.release();
                }

                break;
            }
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            // Only the viewModel id is accepted. The value is cast to Session2, so any other type
            // throws ClassCastException here.
            setSummaryModel((Session2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSummaryModel(Session2 summaryModel) {
        this.model = summaryModel;
        synchronized(this) {
            // OR keeps any pending full-rebind bit, so a model set right after construction yields
            // 0x3.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes made during this pass
            // set bits for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // summaryModel
        Session2 summaryModel = model;
        // summaryModel.isConnected()
        boolean summaryModelIsConnected = false;
        // !summaryModel.isConnected()
        boolean summaryModelIsConnectedSummaryModelIsConnect = false;

        // Mask 0x3 is true when the model changed or a full rebind is pending. With a null model,
        // isConnected stays false and its negation is true. For example, with no model,
        // lastSessionLayout receives false while moreInfoLayout and titleView receive true.
        if ((dirtyFlags & 0x3L) != 0) {
                if (summaryModel != null) {
                    summaryModelIsConnected = summaryModel.isConnected();
                }
                summaryModelIsConnectedSummaryModelIsConnect = !summaryModelIsConnected;
        }
        // The same mask is tested again, so visibility is reapplied on every pass that touches the
        // model. lastSessionLayout gets the connected state and the other two views get its
        // opposite.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindings.setVisibleOrGone(this.lastSessionLayout, summaryModelIsConnected);
            ViewBindings.setVisibleOrGone(this.moreInfoLayout, summaryModelIsConnectedSummaryModelIsConnect);
            ViewBindings.setVisibleOrGone(this.titleView, summaryModelIsConnectedSummaryModelIsConnect);
        }
        // click listeners are attached only on a full rebind
        if ((dirtyFlags & 0x2L) != 0) {
            // Listeners read model only when clicked, so a model change does not need them
            // reattached.
            this.lastSessionView.setOnClickListener(firstClickListener);
            this.moreInfoLayout.setOnClickListener(secondClickListener);
            this.titleView.setOnClickListener(thirdClickListener);
        }
    }

}
