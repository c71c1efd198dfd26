package hr.telleza.android.widget;

import android.graphics.Rect;

public class NumberRangeEdit extends FontEditText {

  public static interface OnChangeListener {


  }

  public final static char[] DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

  /**
   * Entry i stands for minValue + i, so the array must cover maxValue - minValue + 1 entries for
   * updateText.
   */
  public String[] displayValues; //!< replacement strings for the values, starting at the min value
  public int minValue;
  public int maxValue;
  public int currentValue;
  public int previousValue;

  public final void applyValue(int newValue) {
    int oldValue = currentValue;
    // Out-of-range values are clamped. With range 1..12, applyValue(15) stores 12.
    if (newValue > maxValue) {
      newValue = maxValue;
    } else if (newValue < minValue) {
      newValue = minValue;
    }
    // previousValue is updated even when the value is unchanged.
    this.previousValue = oldValue;
    currentValue = newValue;
    onValueChanged();
    updateText();
  }

  public final String formatValue(int value) {
    return String.valueOf(value);
  }

  /**
   * Como Integer.parseInt, mas também reconhece as strings substitutas da escala. Com strings substitutas, em caso de
   * erro assume minValue.
   */
  public final int parseValue(String text) {
    if (displayValues == null) {
      // Without display values, non-numeric text throws NumberFormatException to the caller.
      return Integer.parseInt(text);
    }
    for (int i = 0; i < displayValues.length; i++) {
      text = text.toLowerCase(); //makes string matching case insensitive.
      // The first entry starting with the text wins, ignoring case. With {"Jan","Feb"} and min 1,
      // "f" gives 2.
      if (displayValues[i].toLowerCase().startsWith(text)) {
        return minValue + i;
      }
    }
    try {
      return Integer.parseInt(text);
    } catch (NumberFormatException e) {
      return minValue;
    }
  }

  public void onValueChanged() {
  }

  public void updateText() {
    if (displayValues == null) {
      setText(formatValue(currentValue));
    } else {
      // The display entry is indexed relative to minValue.
      setText(displayValues[currentValue - minValue]);
    }
    // The caret is moved to the end of the new text.
    setSelection(getText().length());
  }

  public final void applyText(CharSequence c) {
    int newval;
    try {
      newval = parseValue(c.toString());
    } catch (NumberFormatException e) {
      // Non-numeric text is ignored, and the text is reset to the current value.
      updateText();
      return;
    }
    // Unlike applyValue, typed values outside the range are not clamped. They are ignored, and the
    // text is reset to the current value.
    if (newval < minValue || newval > maxValue) {
      //nope
    } else if (currentValue != newval) {
      previousValue = currentValue;
      currentValue = newval;
      onValueChanged();
    }
    updateText();
  }

  /**
   * Returns the current value.
   */
  public int getCurrent() {
    // Text that has been typed but not yet applied is committed before the value is read.
    syncFromText();
    return currentValue;
  }

  public final void syncFromText() {
    String text = String.valueOf(getText());
    if ("".equals(text)) {
      // Empty text resets the value to minValue.
      applyValue(minValue);
    } else {
      applyText(text);
    }
  }

  @Override
  public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
    super.onFocusChanged(focused, direction, previouslyFocusedRect);
    // Typed text is committed when focus leaves the field.
    if (!focused) {
      syncFromText();
    }
  }

  /**
   * Sets the current value of this NumberRangeEdit.
   *
   * @param current The current value.
   */
  public void setCurrent(int current) {
    applyValue(current);
  }

  /**
   * Sets the range of this NumberRangeEdit.
   *
   * @param min The minimum value of the range.
   * @param max The maximum value of the range.
   */
  public void setRange(int min, int max) {

    minValue = min;
    maxValue = max;
    // The current value is kept if it lies inside the new range and otherwise reset to min,
    // without calling onValueChanged.
    if (currentValue < min || currentValue > max) {
      currentValue = min;
    }
    updateText();
  }

  /**
   * Sets the range of this NumberRangeEdit.
   *
   * @param min The minimum value of the range.
   * @param max The maximum value of the range.
   * @param displayedValues The values to be displayed for the range.
   */
  public void setRange(int min, int max, String[] displayedValues) {

    // Display values are stored before updateText indexes into them.
    this.displayValues = displayedValues;
    minValue = min;
    maxValue = max;
    if (currentValue < min || currentValue > max) {
      currentValue = min;
    }
    updateText();
  }

  /**
   * Accepts an on-changed listener; the listener is not stored.
   *
   * @param listener The listener.
   */
  public void setOnChangeListener(OnChangeListener listener) {
  }
}
