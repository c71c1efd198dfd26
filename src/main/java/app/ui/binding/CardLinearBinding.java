/*
 * Abstract binding base that holds a CardView and a LinearLayout container from an inflated
 * layout, plus a public RoundedGroupView model field. The constructor only stores the two views
 * after the ViewDataBinding setup.
 */
package app.ui.binding;


import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.groupview.RoundedGroupView;

public abstract class CardLinearBinding extends ViewDataBinding {

    public final CardView cardView;

    public final LinearLayout container;
    public RoundedGroupView model;

    public CardLinearBinding(Object bindingComponent, View root, int localFieldCount
            , CardView cardView
            , LinearLayout container
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.container = container;
    }

}
