/*
 * Base for an error screen binding that holds the title, message, image and action button views.
 * It also holds a NextActionListener variable that subclasses fill through setListener.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.callbacks.NextActionListener;

public abstract class AbstractErrorBinding extends ViewDataBinding {
	
	public final AppCompatButton actionButton;
	public final AppCompatTextView errorMessage;
	public final ImageView imageView;
	public final AppCompatTextView title;
	public NextActionListener listener;
	
	/**
	 * The message comes before the title here; both are AppCompatTextViews, so swapping them still
	 * compiles.
	 */
	public AbstractErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
	                            AppCompatTextView errorMessage, ImageView imageView,
	                            AppCompatButton actionButton, AppCompatTextView title) {
		super(_bindingComponent, _root, _localFieldCount);
		this.errorMessage = errorMessage;
		this.imageView = imageView;
		this.actionButton = actionButton;
		this.title = title;
	}
	
	public abstract void setListener(NextActionListener listener);
}
