/*
 * Abstract binding base holding a title text, a constraint layout root and an icon ImageView from
 * an inflated layout. The constructor passes the binding component, root and field count to
 * ViewDataBinding and then stores the three views in final fields.
 */
package app.ui.binding;


import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class TextImageBinding extends ViewDataBinding {

    public final AppCompatTextView titleText;

    public final ConstraintLayout rootLayout;

    public final ImageView iconImage;

    public TextImageBinding(Object bindingComponent, View root, int localFieldCount
            , AppCompatTextView titleText
            , ConstraintLayout rootLayout
            , ImageView iconImage
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
    }

}
