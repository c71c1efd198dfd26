/*
 * Abstract binding for the generate code screen layout. It holds the icon, button container, title
 * and subtitle texts, toolbar and body layout as final fields set once at construction. The bound
 * screen fragment is kept in a public field, and subclasses must implement setScreen to accept it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.muci.ui.adaptive.screens.AEScreenGenerateCodeFragment;
import hr.telleza.android.muci.ui.widget.adaptive.AEToolbarView;

/**
 * An abstract binding for the generate code screen.
 */
public abstract class GenerateCodeBinding extends ViewDataBinding {

  
  public final ImageView iconView;
  
  public final FrameLayout buttonContainer;
  
  public final AppCompatTextView titleText;
  
  public final AppCompatTextView subtitleText;
  
  public final AEToolbarView toolbar;
  
  public final LinearLayout bodyLayout;
  
  public AEScreenGenerateCodeFragment screen;
  
  /**
   * The views are passed in already resolved from the inflated hierarchy; this class does no
   * lookups of its own.
   */
  public GenerateCodeBinding(Object _bindingComponent, View
      _root, int _localFieldCount , ImageView iconView, FrameLayout buttonContainer,
      AppCompatTextView titleText, AppCompatTextView subtitleText, AEToolbarView toolbar,
      LinearLayout bodyLayout) {
    super(_bindingComponent, _root, _localFieldCount
        );
    this.iconView = iconView;
    this.buttonContainer = buttonContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
    this.bodyLayout = bodyLayout;
  }
  
  public abstract void setScreen(AEScreenGenerateCodeFragment Screen);

}
