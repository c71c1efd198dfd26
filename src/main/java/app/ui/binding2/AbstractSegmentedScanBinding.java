/*
 * Base binding holding a ScrollView, a content LinearLayout, a divider view and a
 * SegmentedScanView as final fields; it declares no variables or setters.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import hr.telleza.android.jimba.mUCI.bg.widget.SegmentedScanView;

public abstract class AbstractSegmentedScanBinding extends ViewDataBinding {
	
	public final LinearLayout contentLayout;
	public final View divider;
	public final ScrollView scrollView;
	public final SegmentedScanView segmentedScan;
	
	/**
	 * A subclass supplies all four views once, and the final fields never change afterwards.
	 */
	public AbstractSegmentedScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
	                                    LinearLayout contentLayout, View divider, ScrollView scrollView,
	                                    SegmentedScanView segmentedScan) {
		super(_bindingComponent, _root, _localFieldCount);
		this.contentLayout = contentLayout;
		this.divider = divider;
		this.scrollView = scrollView;
		this.segmentedScan = segmentedScan;
	}
	
}
