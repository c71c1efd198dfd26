/*
 * Abstract binding base that keeps an ActionImageView and a MeasureWidthTextView from an inflated
 * layout, plus a public ImageModel field. The constructor passes the binding component, root and
 * field count to ViewDataBinding and then stores both views in final fields.
 */
package app.ui.binding;


import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.components.ImageModel;
import hr.telleza.android.muci.ui.widget.ActionImageView;
import hr.telleza.android.muci.ui.widget.MeasureWidthTextView;

public abstract class ActionTextBinding2 extends ViewDataBinding {

    public final ActionImageView actionImage;

    public final MeasureWidthTextView measuredText;
    public ImageModel model;

    public ActionTextBinding2(Object bindingComponent, View root, int localFieldCount
            , ActionImageView actionImage
            , MeasureWidthTextView measuredText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.actionImage = actionImage;

        this.measuredText = measuredText;
    }

}
