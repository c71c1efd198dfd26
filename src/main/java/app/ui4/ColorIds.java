/*
 * Holds color resource ids as int constants: four fixed values and one read from a generated R
 * class.
 */
package app.ui4;

public final class ColorIds {
  private ColorIds(){}

  public static final int colorBackground = 0x7f06038c;
  public static final int colorAccent = 0x7f06039b;
  public static final int colorText = 0x7f06039c;
  public static final int colorDivider = 0x7f06039e;
  public static final int defaultColor = hr.telleza.android.jimba.mUCI.bg.R.color.dr_defaultColor;
}
