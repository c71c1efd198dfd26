/*
 * Carries a digit count, a locked flag and a retry count. EventTimeToken adds a check digit built
 * from retries when locked is set, and SxsToken copies all three fields to and from TokenState.
 */
package app.otp2;

public class Policy {
  public boolean locked;
  
  public int digits;
  
  public int retries;
  
  public Policy(int digits, boolean locked, int retries) {
    this.digits = digits;
    this.locked = locked;
    this.retries = retries;
  }
  
  public boolean isLocked() { return this.locked; }
  
  public int getDigits() { return this.digits; }
  
  public int getRetries() { return this.retries; }
}
