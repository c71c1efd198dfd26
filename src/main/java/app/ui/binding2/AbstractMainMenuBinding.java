/*
 * Base for a main menu binding with references to a header, a title, a subtitle, an action button
 * and four menu entries: ac, id, pin and token. Each entry is a RelativeLayout button with an
 * icon, a title and a subtitle. A NextActionListener variable is set through the abstract
 * setListener that a subclass implements.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.callbacks.NextActionListener;

public abstract class AbstractMainMenuBinding extends ViewDataBinding {
	
	public final RelativeLayout acButton;
	public final ImageView acIcon;
	public final AppCompatTextView acSubtitle;
	public final AppCompatTextView acTitle;
	public final ConstraintLayout headerLayout;
	public final RelativeLayout idButton;
	public final ImageView idIcon;
	public final AppCompatTextView idSubtitle;
	public final AppCompatTextView idTitle;
	public final RelativeLayout pinButton;
	public final ImageView pinIcon;
	public final AppCompatTextView pinSubtitle;
	public final AppCompatTextView pinTitle;
	public final ImageView titleIcon;
	public final AppCompatButton actionButton;
	public final AppCompatTextView subtitle;
	public final AppCompatTextView title;
	public final ImageView token;
	public final RelativeLayout tokenButton;
	public final AppCompatTextView tokenSubtitle;
	public final AppCompatTextView tokenTitle;
	/**
	 * The only mutable field; it starts as null until setListener fills it.
	 */
	public NextActionListener listener;
	
	/**
	 * The 21 views are matched purely by position, and each entry's parameters are grouped
	 * differently from its fields. For id the icon precedes the button, for pin the button comes
	 * after the title, and tokenButton comes after titleIcon. Many arguments share a type, so a
	 * misplaced one still compiles.
	 */
	public AbstractMainMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
	                               ConstraintLayout headerLayout, RelativeLayout acButton, ImageView acIcon,
	                               AppCompatTextView acSubtitle, AppCompatTextView acTitle, ImageView idIcon,
	                               RelativeLayout idButton, AppCompatTextView idSubtitle, AppCompatTextView idTitle,
	                               ImageView pinIcon, AppCompatTextView pinSubtitle, AppCompatTextView pinTitle,
	                               RelativeLayout pinButton, ImageView token, AppCompatTextView tokenSubtitle,
	                               AppCompatTextView tokenTitle, ImageView titleIcon, RelativeLayout tokenButton,
	                               AppCompatButton actionButton,
	                               AppCompatTextView subtitle, AppCompatTextView title) {
		super(_bindingComponent, _root, _localFieldCount);
		this.headerLayout = headerLayout;
		this.acButton = acButton;
		this.acIcon = acIcon;
		this.acSubtitle = acSubtitle;
		this.acTitle = acTitle;
		this.idIcon = idIcon;
		this.idButton = idButton;
		this.idSubtitle = idSubtitle;
		this.idTitle = idTitle;
		this.pinIcon = pinIcon;
		this.pinSubtitle = pinSubtitle;
		this.pinTitle = pinTitle;
		this.pinButton = pinButton;
		this.token = token;
		this.tokenSubtitle = tokenSubtitle;
		this.tokenTitle = tokenTitle;
		this.titleIcon = titleIcon;
		this.tokenButton = tokenButton;
		this.actionButton = actionButton;
		this.subtitle = subtitle;
		this.title = title;
	}
	
	public abstract void setListener(NextActionListener listener);
}
