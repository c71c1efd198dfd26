package hr.telleza.android.widget;

import android.content.Context;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import app.config.AppConstants;

/**
 * Overrides methods for expand and collapse. Only one group can be expanded and that group is collapsed when another
 * group is expanded.
 */
public class ExpandableOneItemListView extends ExpandableListView {
  
  /**
   * The value -1 means no group is expanded.
   */
  public int expandedGroup = -1;
  
  @Override
  public boolean expandGroup(int groupPos) {
    if (AppConstants.logEnabled) {
      StringBuilder sb = new StringBuilder();
      sb.append("expande=").append(groupPos).append(" latItem=").append(expandedGroup);
    }
    // Expanding the group that is already open does nothing and returns false.
    if (expandedGroup != groupPos) {
      if (expandedGroup != -1) {
        super.collapseGroup(expandedGroup);
      }
      expandedGroup = groupPos;
      return super.expandGroup(groupPos);
    }
    return false;
  }

  @Override
  public boolean collapseGroup(int groupPos) {
    if (AppConstants.logEnabled) {
      StringBuilder sb = new StringBuilder();
      sb.append("collapse=").append(groupPos).append(" latItem=").append(expandedGroup);
    }
    // groups are only collapsed internally, when another group gets expanded
    return false;
  }  
  
  @Override
  public boolean performItemClick(View view, int pos, long id) {
    if (AppConstants.logEnabled) {
      StringBuilder sb = new StringBuilder();
      sb.append("------- performItemClick").append(" v=").append(view);
      sb.append(" pos=").append(pos);
      sb.append(" id=").append(id);
    }
    
    // Flat positions above the expanded group map directly to group indexes.
    if (pos < expandedGroup) {
      boolean r = super.performItemClick(view, pos, id);
      super.collapseGroup(expandedGroup);
      expandedGroup = pos;
      return r;
      
    } else if (expandedGroup == -1) {
      expandedGroup = pos;
      return super.performItemClick(view, pos, id);
      
    } else {
      // Rows below the expanded group are shifted by its child count. For example, with group 1
      // open and 3 children, flat position 5 becomes group 2. A click on the open group's header
      // or one of its children leaves no group open.
      int origpos = pos;
      ExpandableListAdapter adapter = getExpandableListAdapter();
      int nof = adapter.getChildrenCount(expandedGroup);
      pos -= nof;

      boolean r = super.performItemClick(view, origpos, id);
      super.collapseGroup(expandedGroup);
      expandedGroup = origpos > expandedGroup + nof ? pos : -1;
      return r;
    }
  }
  
  public int getExpandedGroup() {
    return expandedGroup;
  }

  protected ExpandableOneItemListView(Context context) {
    super(context);
  }
}
