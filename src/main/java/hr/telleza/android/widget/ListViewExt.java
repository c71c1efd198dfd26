package hr.telleza.android.widget;

import android.widget.ListView;

public class ListViewExt extends ListView {

  public OnFocusChangeListener focusChangeListener;

  @Override
  public void setOnFocusChangeListener(OnFocusChangeListener l) {
    // The listener is kept only in this field and never reaches the superclass.
    focusChangeListener = l;
  }

  protected ListViewExt() {
    super(null);
  }
}
