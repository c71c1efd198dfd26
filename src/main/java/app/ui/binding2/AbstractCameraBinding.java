/*
 * Base for a camera screen binding. It keeps final references to the layout's views, from the
 * camera PreviewView and the photo ImageView to the header, the top and bottom bars and the card
 * text. It also declares setters for two bound variables, a CameraController and a
 * TakePhotoScreenData. A subclass passes every view to the constructor once and implements
 * setController and setData, which fill the two mutable fields.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import camera.CameraController;
import hr.fenlevik.mobile.smap.services.muci.ae.bulbank.android.model.TakePhotoScreenData;

public abstract class AbstractCameraBinding extends ViewDataBinding {
	
	public final ConstraintLayout bottomBar;
	public final CardView cardView;
	public final AppCompatTextView cardViewText;
	public final FrameLayout containerLayout;
	public final ConstraintLayout contentLayout;
	public final View frameLayout;
	public final ConstraintLayout headerLayout;
	public final AppCompatTextView hintText;
	public final AppCompatImageView icon;
	public final AppCompatTextView label;
	public final ImageView photoImage;
	public final PreviewView previewView;
	public final ConstraintLayout rootLayout;
	public final RelativeLayout topBar;
	/**
	 * Mutable, unlike the view fields; it starts as null until the subclass's setController
	 * assigns it.
	 */
	public CameraController controller;
	public TakePhotoScreenData photoData;
	
	/**
	 * Arguments are matched only by position, and their order differs from the field order. Four
	 * ConstraintLayouts and three AppCompatTextViews share types, so swapping two of them still
	 * compiles and binds the wrong view.
	 */
	public AbstractCameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
	                             ConstraintLayout bottomBar, RelativeLayout topBar, ConstraintLayout rootLayout,
	                             View frameLayout, ImageView photoImage, AppCompatTextView label,
	                             AppCompatTextView hintText, ConstraintLayout headerLayout, AppCompatImageView icon,
	                             CardView cardView, FrameLayout containerLayout, AppCompatTextView cardViewText,
	                             ConstraintLayout contentLayout, PreviewView previewView) {
		super(_bindingComponent, _root, _localFieldCount);
		this.bottomBar = bottomBar;
		this.topBar = topBar;
		this.rootLayout = rootLayout;
		this.frameLayout = frameLayout;
		this.photoImage = photoImage;
		this.label = label;
		this.hintText = hintText;
		this.headerLayout = headerLayout;
		this.icon = icon;
		this.cardView = cardView;
		this.containerLayout = containerLayout;
		this.cardViewText = cardViewText;
		this.contentLayout = contentLayout;
		this.previewView = previewView;
	}
	
	public abstract void setController(CameraController controller);
	
	public abstract void setData(TakePhotoScreenData photoData);
}
