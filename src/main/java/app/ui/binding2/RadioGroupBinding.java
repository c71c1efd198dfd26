/*
 * Holds the views of a form with two radio buttons inside a RadioGroup, an image, title, subtitle,
 * description, action and error texts, and a confirm button. A subclass passes these views in
 * constructor order. The presenter field for the FormListener is public and not final; it is not
 * assigned here, so it stays null until set, and setHandler is the declared way to supply it.
 */
package app.ui.binding2;


import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.callbacks.FormListener;

public abstract class RadioGroupBinding extends ViewDataBinding {
  public final LinearLayout containerLayout;
  public final ConstraintLayout contentLayout;
  public final ImageView imageView;
  public final AppCompatRadioButton radioButtonFirst;
  public final LinearLayout optionLayout;
  public final AppCompatTextView titleText;
  public final AppCompatTextView subtitleText;
  public final AppCompatRadioButton radioButtonSecond;
  public final AppCompatTextView descriptionText;
  public final AppCompatTextView actionText;
  public final LinearLayout radioContainer;
  public final RadioGroup optionGroup;
  public final AppCompatButton confirmButton;
  public final AppCompatTextView errorText;
  public FormListener presenter;

  /**
   * Fourteen views follow the three ViewDataBinding arguments. Several parameters share a type,
   * such as the five AppCompatTextView and three LinearLayout parameters, so a swapped argument
   * still compiles; the order must match the field list.
   */
  public RadioGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerLayout, ConstraintLayout contentLayout, ImageView imageView,
      AppCompatRadioButton radioButtonFirst, LinearLayout optionLayout,
      AppCompatTextView titleText, AppCompatTextView subtitleText,
      AppCompatRadioButton radioButtonSecond, AppCompatTextView descriptionText,
      AppCompatTextView actionText, LinearLayout radioContainer, RadioGroup optionGroup,
      AppCompatButton confirmButton, AppCompatTextView errorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.radioButtonFirst = radioButtonFirst;
    this.optionLayout = optionLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.radioButtonSecond = radioButtonSecond;
    this.descriptionText = descriptionText;
    this.actionText = actionText;
    this.radioContainer = radioContainer;
    this.optionGroup = optionGroup;
    this.confirmButton = confirmButton;
    this.errorText = errorText;
  }

  public abstract void setHandler(@Nullable FormListener presenter);
}
