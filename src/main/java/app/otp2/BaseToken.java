/*
 * Base for the token kinds: only challenge generation is abstract, while counter and date
 * generation return DestroyableChars.EMPTY unless a subclass overrides them. bindKeys stores the
 * slot table and policy and does nothing with the key material.
 */
package app.otp2;

import app.codec.DestroyableChars;
import java.util.Date;

public abstract class BaseToken {
  public Policy policy;
  
  public SlotTable slotTable;
  
  public abstract DestroyableChars generateForChallenge(String challenge);
  
  public DestroyableChars generateForCounter(long counter) { return DestroyableChars.EMPTY; }
  
  public DestroyableChars generateForDate(Date date) { return DestroyableChars.EMPTY; }
  
  public void bindKeys(KeyMaterial keyMaterial, SlotTable slotTable, Policy policy) {
    this.slotTable = slotTable;
    this.policy = policy;
  }
}
