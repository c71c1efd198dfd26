package app.ui4;

/**
 * Holds four fixed view resource ids as constants; the private constructor blocks instantiation.
 */
public final class ViewIds {
  private ViewIds(){}

  public static final int viewTitle = 0x7f0a00b6;
  public static final int viewSubtitle = 0x7f0a0117;
  public static final int viewIcon = 0x7f0a055e;
  public static final int viewButton = 0x7f0a0707;
}
