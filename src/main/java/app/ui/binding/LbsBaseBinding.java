/*
 * Abstract binding base for the location screen layout. It holds seventeen view references, from
 * the action and delay buttons to the panels, search, details and filter list, plus the view model
 * and activity it binds to. Every view field is final and assigned once in the constructor from
 * arguments the subclass resolves. The view model and activity can be set through the abstract
 * setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.poi.map.LbsViewModel;
import hr.telleza.android.muci.ui.lbs.LBSActivity;
import hr.telleza.android.muci.ui.widget.DelayButton;
import hr.telleza.android.muci.ui.widget.FilterListView;
import hr.telleza.android.muci.ui.widget.lbs.LBSDetailsView;
import hr.telleza.android.muci.ui.widget.lbs.LBSPanelLayout;
import hr.telleza.android.muci.ui.widget.lbs.LBSSearchView;

/**
 * An abstract base class for the LbsScreenBinding binding.
 */
public abstract class LbsBaseBinding extends ViewDataBinding {

  
  public final AppCompatButton actionButton;
  
  public final ImageView imageView;
  
  public final FrameLayout frameLayout;
  
  public final View topSpacer;
  
  public final View bottomSpacer;
  
  public final FrameLayout overlayFrame;
  
  public final LBSDetailsView detailsView;
  
  public final LBSSearchView searchView;
  
  public final FragmentContainerView fragmentContainer;
  
  public final DelayButton delayButton;
  
  public final ProgressBar progressBar;
  
  public final LinearLayout contentLayout;
  
  public final SwitchCompat toggleSwitch;
  
  public final LBSPanelLayout primaryPanel;
  
  public final LBSPanelLayout secondaryPanel;
  
  public final Toolbar toolbar;
  
  public final FilterListView filterList;
  
  /**
   * Read by the subclass when binding and handling clicks; it is null until setViewModel is
   * called.
   */
  public LbsViewModel mViewModel;
  
  /**
   * Assigned through setActivity and read when the bottom spacer is clicked.
   */
  public LBSActivity mActivity;
  
  /**
   * The argument order must match the subclass's super call exactly. Several parameters share a
   * type, such as the two LBSPanelLayout and the two FrameLayout arguments, so a swap would
   * compile but bind the wrong view.
   */
  public LbsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
      , AppCompatButton actionButton, ImageView imageView, FrameLayout frameLayout
      , View topSpacer, View bottomSpacer, FrameLayout overlayFrame
      , LBSDetailsView detailsView, LBSSearchView searchView
      , FragmentContainerView fragmentContainer, DelayButton delayButton
      , ProgressBar progressBar, LinearLayout contentLayout, SwitchCompat toggleSwitch
      , LBSPanelLayout primaryPanel, LBSPanelLayout secondaryPanel, Toolbar toolbar
      , FilterListView filterList) {
    super(_bindingComponent, _root, _localFieldCount
        );
    this.actionButton = actionButton;
    this.imageView = imageView;
    this.frameLayout = frameLayout;
    this.topSpacer = topSpacer;
    this.bottomSpacer = bottomSpacer;
    this.overlayFrame = overlayFrame;
    this.detailsView = detailsView;
    this.searchView = searchView;
    this.fragmentContainer = fragmentContainer;
    this.delayButton = delayButton;
    this.progressBar = progressBar;
    this.contentLayout = contentLayout;
    this.toggleSwitch = toggleSwitch;
    this.primaryPanel = primaryPanel;
    this.secondaryPanel = secondaryPanel;
    this.toolbar = toolbar;
    this.filterList = filterList;
  }
  
  /**
   * Declared abstract so that callers holding this base type can set the model without knowing the
   * concrete binding.
   */
  public abstract void setViewModel(LbsViewModel ViewModel);

  public abstract void setActivity(LBSActivity Activity);

}
