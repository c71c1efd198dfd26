/*
 * Base for a password screen binding holding a title, a subtitle, a hint, a help button, a card
 * and a next button. It also holds an ItemListener variable named model that subclasses fill
 * through setModel.
 */
package app.ui.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import app.listener.ItemListener;

public abstract class AbstractPasswordBinding extends ViewDataBinding {
	
	public final AppCompatImageButton helpButton;
	public final CardView cardView;
	public final AppCompatTextView hintText;
	public final AppCompatButton nextButton;
	public final AppCompatTextView subtitleText;
	public final AppCompatTextView titleText;
	public ItemListener model;
	
	/**
	 * Three parameter names differ from the fields they fill: hintLabel goes to hintText, subtitle
	 * to subtitleText and title to titleText. All three are AppCompatTextViews, so only their
	 * position keeps them apart.
	 */
	public AbstractPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
	                               AppCompatTextView hintLabel, AppCompatImageButton helpButton,
	                               AppCompatTextView subtitle, CardView cardView, AppCompatButton nextButton,
	                               AppCompatTextView title) {
		super(_bindingComponent, _root, _localFieldCount);
		this.titleText = title;
		this.helpButton = helpButton;
		this.subtitleText = subtitle;
		this.cardView = cardView;
		this.nextButton = nextButton;
		this.hintText = hintLabel;
	}
	
	public abstract void setModel(ItemListener model);
}
