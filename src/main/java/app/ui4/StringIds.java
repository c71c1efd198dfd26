package app.ui4;

/**
 * Holds one fixed string resource id; the private constructor blocks instantiation.
 */
public final class StringIds {
  private StringIds(){}

  public static final int stringErrorMessage = 0x7f140153;
}
