package hr.telleza.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class FontEditText extends EditText {

  /**
   * Whether the API supports {@link #setShowSoftInputOnFocus(boolean)}.
   */
  public static final boolean SUPPORTS_SHOW_SOFT_INPUT = supportsShowSoftInput();

  /**
   * Whether the soft input should be shown on focus.
   */
  public boolean showSoftInputOnFocus;
  /**
   * Cleared while a touch event is handled, so that the view does not report itself as a text editor.
   */
  public boolean textEditorEnabled = true;

  /**
   * Returns whether the API supports {@link #setShowSoftInputOnFocus(boolean)}.
   */
  public static boolean supportsShowSoftInput() {
    return true;
  }

  @Override
  public boolean onCheckIsTextEditor() {
    // The view reports itself as a text editor only while both flags are set.
    return showSoftInputOnFocus && textEditorEnabled;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // When the platform setter is unavailable and the soft input is off, the view stops reporting
    // itself as an editor only for the length of this touch.
    if (!showSoftInputOnFocus && !SUPPORTS_SHOW_SOFT_INPUT) {
      textEditorEnabled = false;
      boolean r = super.onTouchEvent(event);
      // The flag is set back right after the superclass call, so only this touch is affected.
      textEditorEnabled = true;
      return r;
    } else {
      return super.onTouchEvent(event);
    }
  }

  /**
   * Where supported, passes the given flag to {@link #setShowSoftInputOnFocus(boolean)} through reflection, then
   * stores the given flag.
   */
  public void setShowsSoftInputOnFocus(boolean show) {
    if (SUPPORTS_SHOW_SOFT_INPUT) {
      try {
        Method method = getClass().getMethod("setShowSoftInputOnFocus", boolean.class);
        // The platform setter is passed the given flag. The flag is also kept in
        // showSoftInputOnFocus, and reflection failures are ignored, so the flag is still stored.
        method.invoke(this, show);
      } catch (NoSuchMethodException e) {
        // Should not happen, but ignore
      } catch (InvocationTargetException e) {
        // Should not happen, but ignore
      } catch (IllegalAccessException e) {
        // Should not happen, but ignore
      }
    }
    this.showSoftInputOnFocus = show;
  }

  protected FontEditText() {
    super(null);
  }

  public FontEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
