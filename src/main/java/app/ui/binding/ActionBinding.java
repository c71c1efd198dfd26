/*
 * Base binding that holds one action model and no view references; subclasses implement setAction,
 * which is how callers fill the public action field.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import hr.telleza.services.ae.core.android.model.ActionAbstract;

public abstract class ActionBinding extends ViewDataBinding {

    public ActionAbstract action;

    public ActionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setAction(ActionAbstract action);

}
