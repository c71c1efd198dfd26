package app.ui.binding;

import android.view.View;

/** Shows a view while its group is expanded and hides it while collapsed. */
public final class ExpandBindings {
  private ExpandBindings() {
  }

  public static void setExpanded(View view, boolean expanded) {
    view.setVisibility(expanded ? View.VISIBLE : View.GONE);
  }
}
