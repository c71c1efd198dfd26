package hr.telleza.android.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.codec.ObjectSerializer;
import app.codec2.ParcelCodec;

/**
 * A widget used to select one element from a list. The picker shows the first element of the list or the element
 * with the selected index.
 */
public class EditPicker extends FontEditText {

  public BaseAdapter adapter;
  public int textViewId;

  public int imageViewId;
  public int itemLayoutId;

  public CharSequence[] items;
  public int selectIndex;

  public CharSequence dialogTitle;
  public boolean valueMode;
  public Object[] values;          //!< item values
  public Dialog dialog;
  public boolean useValueToStringForDisplay = false;

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    // Only state built by onSaveInstanceState carries the picker fields; any other state goes
    // straight to the superclass.
    if (!(state instanceof StateSaved)) {
      super.onRestoreInstanceState(state);
    } else {
      StateSaved savedState = (StateSaved) state;
      // The fields are restored before the superclass state, so any onTextChanged fired while the
      // text is restored sees the restored index.
      selectIndex = savedState.selectIndex;
      valueMode = savedState.valueModeSaved;
      super.onRestoreInstanceState(savedState.superState);
    }
    // The items are not saved, so the text is rebuilt from whatever list is set now; with no list
    // it becomes empty.
    updateText();
  }

  @Override
  public Parcelable onSaveInstanceState() {
    // The dialog is not part of the saved state and is dropped on save.
    dialog = null;
    return new StateSaved(super.onSaveInstanceState(), valueMode, selectIndex);
  }

  /**
   * It is not allowed to edit the content of the picker, so if some input produces change to the value of the picker
   * we should restore it to the correct value. This method is used as an override to perform that behavior.
   */
  @Override
  public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
    super.onTextChanged(text, start, lengthBefore, lengthAfter);

    // Without a list or a selection within it there is no text to enforce, so free edits are kept.
    if (items == null || selectIndex < 0 || selectIndex >= items.length) {
      return;
    }
    CharSequence value = "";
    CharSequence toSet = "";
    // This picks the display text the same way updateText does, so the enforced text matches what
    // updateText would show.
    if (useValueToStringForDisplay) {
      Object selectedValue = getSelectedValue();
      if (selectedValue != null) {
        value = selectedValue.toString();
        toSet = value;
      } else if (items[selectIndex] != null) {
        value = items[selectIndex].toString();
        toSet = items[selectIndex];
      }
    } else if (items[selectIndex] != null) {
      value = items[selectIndex].toString();
      toSet = items[selectIndex];
    }
    // Text that differs from the selected display text is replaced, which undoes user edits. The
    // nested onTextChanged from setText then finds equal text and stops.
    if (!text.toString().equals(value) && (text.length() != 0 || value != null)) {
      setText(toSet);
    }
  }

  public void setDialogTitle(String dialogTitle) {
    this.dialogTitle = dialogTitle;
  }

  /**
   * Populates the view with options in the drop-down.
   *
   * @param items            a collection of objects that populate the dropdown
   * @param icons            a collection of icons that populate the dropdown
   * @param values           the values belonging to the items
   * @param layoutId         the layout resource identifier used to display the objects in the picker list per item
   * @param textViewResId    the id of the TextView within the layout identified by layoutId which should be populated
   *                         with the value of the objects in the items array.
   * @param imageViewResId   the id of the ImageView within the layout identified by layoutId which should be populated
   *                         with the icon in the icons array.
   */
  public void setList(CharSequence[] items, Drawable[] icons, Object[] values, int layoutId, int textViewResId,
      int imageViewResId) throws NullPointerException {
    // Null items are rejected before any field changes. An empty array is accepted.
    if (items == null) {
      throw new NullPointerException("EditPicker items cannot be null");
    }
    this.textViewId = textViewResId;
    imageViewId = imageViewResId;
    itemLayoutId = layoutId;
    // The adapter is built after the ids are stored because the ItemAdapter constructor reads
    // itemLayoutId and textViewId.
    adapter = new ItemAdapter(getContext(), items, icons);
    this.values = values;
    this.items = items;
    // A non-empty list selects its first item. An empty list keeps the old index, which updateText
    // then shows as empty text because it is out of range.
    if (items.length > 0) {
      selectIndex = 0;       //selektiraj prvi elem
    }
    setSelectIndex(selectIndex);
    dialog = null;
  }

  public void setList(CharSequence[] items, Object[] values, int layoutID, int textViewResId) {
    // An image view id of -1 together with null icons gives rows with only text.
    setList(items, null, values, layoutID, textViewResId, -1);
  }

  /**
   * Update the text of the picker. The displayed text depends on the selected index and the display mode.
   */
  public void updateText() {
    // Any index outside the list, including -1, shows empty text.
    if (items != null && selectIndex < items.length && selectIndex >= 0) {
      if (useValueToStringForDisplay) {
        Object selectedValue = getSelectedValue();
        if (selectedValue != null) {
          setText(selectedValue.toString());
        } else {
          setText(items[selectIndex]);
        }
      } else {
        setText(items[selectIndex]);
      }
    } else {
      setText("");
    }
  }

  public void setSelectIndex(int selectIndex) {
    this.selectIndex = selectIndex;
    updateText();
  }

  public int getSelectIndex() {
    return selectIndex;
  }

  public int getNrOfItemsInList() {
    return (items == null) ? 0 : items.length;
  }


  /**
   * The currently selected object
   */
  public Object getSelectedValue() {
    // No value is returned when the values array has no elements or nothing is selected.
    if (ObjectSerializer.count(values) == 0 || selectIndex == -1) {
      return null;
    }
    return values[selectIndex];
  }

  public static interface OnValuePickedListener {

  }

  // The listener is not stored.
  public void setOnValuePickedListener(OnValuePickedListener onValuePickedListener) {
  }

  @Override
  public void setText(CharSequence text, BufferType type) {
    super.setText(text, type);
  }

  /**
   * Sets a flag determining which "display method" to use for the picker`s text - text defined on said picker vs
   * 'value to string' method.
   * @param useValueToStringForDisplay Determines whether you`d prefer the definition on the picker or toString of the
   *                                   selected value to be used for the picker`s text.
   */
  public void setUseValueToStringForDisplay(boolean useValueToStringForDisplay) {
    this.useValueToStringForDisplay = useValueToStringForDisplay;
  }

  /**
   * Custom view holder
   */
  public class ViewHolder {

    public TextView textView;
    public ImageView imageView;
    public View itemView;

    public ViewHolder(View v) {
      itemView = v;
    }

    public void bind(CharSequence item, Drawable image, boolean hideIfNull) {
      // The views are looked up once per row and cached in the holder.
      if (textView == null) {
        textView = (TextView) itemView.findViewById(textViewId);
      }
      if (imageView == null) {
        imageView = (ImageView) itemView.findViewById(imageViewId);
      }

      textView.setText(item);

      if (imageView != null) {
        if (image != null) {
          imageView.setImageDrawable(image);
          imageView.setVisibility(View.VISIBLE);
        } else {
          imageView.setVisibility(View.INVISIBLE);
        }
      }
      // With no icons array at all, the image is removed from layout (GONE). A null icon inside an
      // existing array only hides it (INVISIBLE) and keeps its space.
      if (hideIfNull && imageView != null) {
        imageView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Custom ArrayAdapter
   */
  public class ItemAdapter extends ArrayAdapter {

    public Drawable[] icons;

    public ItemAdapter(Context context, CharSequence[] items, Drawable[] icons) {
      // The picker's itemLayoutId and textViewId are captured here, so they must be set before
      // construction.
      super(context, itemLayoutId, textViewId, items);
      this.icons = icons;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

      ViewHolder holder;
      View row = convertView;
      // Recycled rows reuse the holder kept in the row tag.
      if (row == null) {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        row = li.inflate(itemLayoutId, parent, false);
        holder = new ViewHolder(row);
        row.setTag(holder);
      } else {
        holder = (ViewHolder) row.getTag();
      }

      CharSequence item = (CharSequence) getItem(position);
      // An icons array shorter than items gives a null icon, and the image is hidden, for the
      // extra rows.
      Drawable icon = (icons != null && position < icons.length) ? icons[position] : null;

      holder.bind(item, icon, icons == null);
      return row;
    }
  }

  public static class StateSaved implements Parcelable {

    public Parcelable superState;
    public boolean valueModeSaved;
    public int selectIndex;

    public StateSaved(Parcelable superState, boolean valueModeSaved, int selectIndex) {
      this.superState = superState;
      this.valueModeSaved = valueModeSaved;
      this.selectIndex = selectIndex;
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      // The order superState, valueModeSaved, selectIndex must match the reads in
      // StateSaved(Parcel).
      ParcelCodec.writeToParcel(out, new Object[]{superState, valueModeSaved, selectIndex});
    }

    public static final Parcelable.Creator<StateSaved> CREATOR
        = new Parcelable.Creator<StateSaved>() {
      public StateSaved createFromParcel(Parcel in) {
        return new StateSaved(in);
      }

      public StateSaved[] newArray(int size) {
        return new StateSaved[size];
      }
    };

    public StateSaved(Parcel in) {
      Object[] objects = (Object[]) ParcelCodec.readFromParcel(in);
      superState = (Parcelable) objects[0];
      // The unboxing casts rely on the codec returning Boolean and Integer in these positions.
      valueModeSaved = (Boolean) objects[1];
      selectIndex = (Integer) objects[2];
    }

  }
}
