package app.ui4;

/**
 * Holds two fixed layout resource ids; the private constructor blocks instantiation.
 */
public final class LayoutIds {
  private LayoutIds(){}

  public static final int layoutDialog = 0x7f0d018f;
  public static final int layoutItem = 0x7f0d0190;
}
