/*
 * Holds one application's DES and triple-DES key bytes and a lastTime value. clear zeroes each
 * present array before dropping the reference, so any other holder of the same array also sees
 * zeros.
 */
package app.otp2;

import java.util.Arrays;

public class KeyMaterial {
  public byte[] desKey;
  
  public byte[] tripleDesKey;
  
  public boolean hasTripleDes;
  
  public long lastTime;
  
  public void clear() {
    if (this.desKey != null) {
      Arrays.fill(this.desKey, (byte)0);
      this.desKey = null;
    } 
    if (this.tripleDesKey != null) {
      Arrays.fill(this.tripleDesKey, (byte)0);
      this.tripleDesKey = null;
    } 
  }
}
