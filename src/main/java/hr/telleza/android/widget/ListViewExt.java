package hr.telleza.android.widget;

import android.widget.ListView;

public class ListViewExt extends ListView {

  public OnFocusChangeListener focusChangeListener;

  @Override
  public void setOnFocusChangeListener(OnFocusChangeListener l) {
    // The listener is kept in this field and also passed to the superclass.
    focusChangeListener = l;
    super.setOnFocusChangeListener(l);
  }

  protected ListViewExt() {
    super(null);
  }
}
