/*
 * Holds secret characters in a DestroyableChars instead of the editor's text. The text buffer
 * receives only their line breaks, while onDraw paints the characters and onMeasure sets the width
 * through SecureTextView helpers. Content changes go through setCharArray, because setText ignores
 * its argument. A long click copies the characters to the clipboard service through reflection.
 */
package hr.telleza.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.Toast;

import app.codec.DestroyableChars;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Secure EditText for viewing/editing secure data.
 */

public class SecureEditText extends FontEditText implements View.OnLongClickListener {

  public DestroyableChars charArray;
  public boolean dirty;
  public Rect contentRect = new Rect();
  public Rect drawRect = new Rect();

  public DestroyableChars getCharArray() {
    return charArray;
  }

  @Override
  public int length() {
    // A null or destroyed array counts as empty, so its data is never read here.
    return charArray == null || charArray.isDestroyed() ? 0 : charArray.length();
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The superclass draws only the line-break text; the characters are painted over it.
    SecureTextView.drawText(this, canvas, charArray, drawRect, contentRect);
  }

  @Override
  @SuppressWarnings("deprecation")
  public boolean onLongClick(View v) {
    Context context = getContext();
    // Copies only non-empty content, and shows the toast only when copying succeeded.
    if (charArray.length() > 0 && copyToClipboard(context.getSystemService(Context.CLIPBOARD_SERVICE))) {
      Toast.makeText(context, context.getString(android.R.string.copy), Toast.LENGTH_SHORT).show();
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    Paint textPaint = getPaint();

    // Height stays from the superclass pass; the width is replaced by the measured width of the
    // characters plus padding.
    int desired = SecureTextView.measureWidth(charArray, textPaint, widthMeasureSpec, getPaddingLeft(), getPaddingRight());

    setMeasuredDimension(desired, getMeasuredHeight());
  }

  /**
   * Set secure char array display text field.
   */
  public void setCharArray(DestroyableChars charArray) {
    setCharArray(charArray, true);
  }

  /**
   * Set secure char array display text field.
   */
  public void setCharArray(DestroyableChars newCharArray, boolean destroyCurrent) {
    // Destroys the old array only when asked and when it differs from the new one, so passing the
    // current array again keeps it usable.
    if (charArray != null && destroyCurrent && charArray != newCharArray) {
      charArray.destroy();
    }
    if (newCharArray == null) {
      // Null becomes the shared empty array, so charArray stays non-null after this call.
      charArray = DestroyableChars.EMPTY;
    } else {
      charArray = newCharArray;
    }
    dirty = false;
    updateDisplayText();
  }

  /**
   * Manual updating should not be done via this method, use {@link #setCharArray(DestroyableChars)} for that.
   */
  @Deprecated
  @Override
  public void setText(CharSequence text, BufferType type) {
    updateDisplayText();
  }

  // Only the line breaks go into the underlying text; the characters themselves are drawn in onDraw.
  public final void updateDisplayText() {
    StringBuilder sb = new StringBuilder(256);
    // Example: a, newline, b gives one newline; content without any newline gives a single
    // newline. A null or destroyed array leaves the buffer empty.
    if (charArray != null && !charArray.isDestroyed()) {
      for (char c : charArray.getValue()) {
        if (c == '\n') {
          sb.append(c);
        }
      }
      if (sb.length() == 0) {
        sb.append('\n');
      }
    }
    // Calls the superclass setter directly, since this class's setText ignores its argument.
    super.setText(sb.toString(), BufferType.NORMAL);
  }

  public final boolean copyToClipboard(Object service) {
    try {
      // Any method named setPrimaryClip selects the ClipData path, otherwise setText is used; any
      // exception from either path returns false.
      Method[] methods = service.getClass().getMethods();
      for (Method m : methods) {
        if ("setPrimaryClip".equals(m.getName())) {
          copyViaClipData(service, m);
          return true;
        }
      }
      copyViaSetText(service);
      return true;
    } catch (Exception e) {
      return false;
    }
  }

  public final void copyViaClipData(Object service, Method method)
      throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    // ClipData is looked up by name, and the clip label passed is null.
    Class<?> clipDataClass = Class.forName("android.content.ClipData");
    Method newPlainText = clipDataClass.getMethod("newPlainText", new Class[] {CharSequence.class, CharSequence.class});
    Object clip = newPlainText.invoke(null, null, new String(charArray.getValue()));
    service.getClass().getMethod("setPrimaryClip", new Class<?>[] {clipDataClass}).invoke(service, new Object[] {clip});
  }

  @SuppressWarnings("deprecation")
  public final void copyViaSetText(Object service)
      throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
    Method m1 = service.getClass().getMethod("setText", new Class[] {CharSequence.class});
    // The characters are handed over as a new String.
    m1.invoke(service, new Object[] {new String(charArray.getValue())});
  }
}
