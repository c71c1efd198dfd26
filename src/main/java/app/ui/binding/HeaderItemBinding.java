/*
 * Abstract binding for a header picker item. It holds the title, subtitle and counter text views
 * as final fields and the bound item in a public field. Subclasses implement setItem to accept the
 * item.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.HeaderPickerItem;

/**
 * A ViewDataBinding subclass for HeaderItemBinding class.
 */
public abstract class HeaderItemBinding extends ViewDataBinding {

  
  public final AppCompatTextView titleText;
  
  public final AppCompatTextView subtitleText;
  
  public final AppCompatTextView counterText;
  
  public HeaderPickerItem item;
  
  /**
   * The text views arrive already resolved from the inflated layout.
   */
  public HeaderItemBinding(Object _bindingComponent, View
      _root, int _localFieldCount , AppCompatTextView titleText, AppCompatTextView subtitleText,
      AppCompatTextView counterText) {
    super(_bindingComponent, _root, _localFieldCount
        );
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.counterText = counterText;
  }
  
  public abstract void setItem(HeaderPickerItem Item);

}
