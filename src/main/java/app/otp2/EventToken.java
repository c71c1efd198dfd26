/*
 * Produces counter-based responses. generateFromCounter writes the counter into the four low key
 * bytes when the seeded flag is set, and the second seed into the four high bytes when that flag
 * is set. It then computes the response for one empty challenge with time step 0. Challenge
 * generation returns EMPTY.
 */
package app.otp2;

import app.codec.DestroyableChars;

public class EventToken extends FlaggedToken {
  public EventToken(int flags) { this.flags = flags; }
  
  public DestroyableChars generateFromCounter(long secondSeed, long counter) {
    // No filler bytes are written here, so any key position not set below keeps what a new
    // KeyBuffer holds.
    String[] challenges = { "" };
    this.state = new CipherState();
    this.keyBuffer = new KeyBuffer();
    if (isSeeded()) {
      // Each shift and byte cast keeps one byte of the low 32 bits, most significant first.
      // Counter 258 (0x102) gives 0, 0, 1, 2, and bits above 31 are dropped.
      this.keyBuffer.setKeyByte(0, (byte)(int)(counter >>> 24L));
      this.keyBuffer.setKeyByte(1, (byte)(int)(counter >>> 16L));
      this.keyBuffer.setKeyByte(2, (byte)(int)(counter >>> 8L));
      this.keyBuffer.setKeyByte(3, (byte)(int)counter);
    } 
    if (usesSecondSeed()) {
      this.keyBuffer.setKeyByteHigh(0, (byte)(int)(secondSeed >> 24L));
      this.keyBuffer.setKeyByteHigh(1, (byte)(int)(secondSeed >> 16L));
      this.keyBuffer.setKeyByteHigh(2, (byte)(int)(secondSeed >> 8L));
      this.keyBuffer.setKeyByteHigh(3, (byte)(int)secondSeed);
    } 
    DestroyableChars result = computeResponse(challenges, 0L);
    return result;
  }
  
  @Override
  public DestroyableChars generateForCounter(long counter) { return generateFromCounter(0L, counter); }
  
  @Override
  public DestroyableChars generateForChallenge(String challenge) { return DestroyableChars.EMPTY; }
  
  @Override
  public void bindKeys(KeyMaterial keyMaterial, SlotTable slotTable, Policy policy) { super.bindKeys(keyMaterial, slotTable, policy); }
}
