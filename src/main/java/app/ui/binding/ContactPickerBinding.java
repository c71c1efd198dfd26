/*
 * Abstract binding for a contact picker header item, holding its label view and the header item it
 * shows. The static inflate methods inflate the contact picker item layout through the data
 * binding library and cast the result to this type. That layout must therefore produce a
 * ContactPickerBinding subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import res.LayoutIds;
import hr.telleza.android.muci.ui.actions.contactpicker.ContactPickerItem;

/**
 * A ViewDataBinding subclass for contact picker items.
 */
public abstract class ContactPickerBinding extends ViewDataBinding {

  public final AppCompatTextView label;

  public ContactPickerItem.HeaderItem pickerItem;

  public ContactPickerBinding(Object _bindingComponent,
      View _root, int _localFieldCount , AppCompatTextView label) {
    super(_bindingComponent, _root, _localFieldCount
        );
    this.label = label;
  }

  public abstract void setPickerItem(ContactPickerItem.HeaderItem PickerItem);

  public static ContactPickerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static ContactPickerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object bindingComponent) {
    // The cast throws ClassCastException if the inflated layout's binding is some other type.
    return (ContactPickerBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.contactPickerItem, root, attachToRoot, bindingComponent);
  }
}
