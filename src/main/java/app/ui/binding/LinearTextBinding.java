/*
 * A collapsible details block is held here: the container layout, an optional expand label and the
 * CollapsibleDetailsGroupView view model, which nothing in this class assigns.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.groupview.CollapsibleDetailsGroupView;

/**
 * Goal of this class is providing a reference to the elements for the binder
 */
public abstract class LinearTextBinding extends androidx.databinding.ViewDataBinding {

	@NonNull
	public final LinearLayout container;

	@Nullable
	public final AppCompatTextView lblExpand;
	
	@Nullable
	public CollapsibleDetailsGroupView viewModel;


	public LinearTextBinding(Object bindinObject, View root, int localFieldCount, LinearLayout container
			, AppCompatTextView label) {

			super(bindinObject, root, localFieldCount);

		this.container = container;
		// The label argument is stored as lblExpand and may be null.
		this.lblExpand = label;
	}
}
